/*
 * Reads and writes VideoEntity.views through a mutable property reference with an Int getter
 * signature.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityViewsFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "views", "getViews()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).views

    /**
     * Any Number is accepted, and toInt truncates 2.7 to 2.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).views = (value as Number).toInt()
    }
}
