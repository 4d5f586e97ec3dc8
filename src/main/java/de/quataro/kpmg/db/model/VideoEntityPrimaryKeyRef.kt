/*
 * Reads and writes VideoEntity.uid through a mutable property reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityPrimaryKeyRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "uid", "getUid()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).uid

    /**
     * Any Number is accepted and narrowed with toInt, so 7L stores 7.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).uid = (value as Number).toInt()
    }
}
