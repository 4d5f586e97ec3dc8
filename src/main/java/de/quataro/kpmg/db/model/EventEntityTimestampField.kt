/*
 * Gives get and set access to EventEntity.timestamp through a mutable property reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntityTimestampField : MutablePropertyReference1Impl(EventEntity::class.java, "timestamp", "getTimestamp()J", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).timestamp
    }

    /**
     * Any Number is converted with toLong, so an Int 1000 is stored as 1000L and a Double 2.7 as
     * 2L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).timestamp = (value as Number).toLong()
    }
}
