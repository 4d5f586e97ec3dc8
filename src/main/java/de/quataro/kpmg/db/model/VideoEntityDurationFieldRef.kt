/*
 * Reads and writes VideoEntity.duration through a mutable property reference with an Int getter
 * signature.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityDurationFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "duration", "getDuration()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).duration

    /**
     * Any Number is narrowed by toInt, so 3000000000L becomes -1294967296.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).duration = (value as Number).toInt()
    }
}
