/*
 * Reads and writes VideoEntity.uid through a mutable property reference, casting the receiver to
 * VideoEntity.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityUidFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "uid", "getUid()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).uid

    /**
     * Any Number is narrowed with toInt, so 12L stores 12.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).uid = (value as Number).toInt()
    }
}
