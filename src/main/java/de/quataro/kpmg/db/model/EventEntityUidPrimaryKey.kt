/*
 * Exposes uid through its own mutable property reference object, with get and set matching
 * EventEntityUidField.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntityUidPrimaryKey : MutablePropertyReference1Impl(EventEntity::class.java, "uid", "getUid()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).uid
    }

    /**
     * Narrowing with toInt wraps large values, so 2147483648L becomes -2147483648.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).uid = (value as Number).toInt()
    }
}
