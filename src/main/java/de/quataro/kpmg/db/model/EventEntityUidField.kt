/*
 * Reads and writes EventEntity.uid through a mutable property reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntityUidField : MutablePropertyReference1Impl(EventEntity::class.java, "uid", "getUid()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).uid
    }

    /**
     * A Long is narrowed with toInt and wraps outside the Int range, so 4294967297L is stored as
     * 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).uid = (value as Number).toInt()
    }
}
