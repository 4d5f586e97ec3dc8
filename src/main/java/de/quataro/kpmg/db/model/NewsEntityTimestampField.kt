/*
 * Property reference to NewsEntity.timestamp. set accepts any Number and widens it with toLong, so
 * an Int 42 is stored as 42L.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntityTimestampField : MutablePropertyReference1Impl(NewsEntity::class.java, "timestamp",
        "getTimestamp()J", 0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).timestamp

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).timestamp = (value as Number).toLong()
    }
}
