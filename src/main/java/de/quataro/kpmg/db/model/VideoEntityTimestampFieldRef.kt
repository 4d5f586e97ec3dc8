/*
 * Reads and writes VideoEntity.timestamp through a mutable property reference with a Long getter
 * signature.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityTimestampFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "timestamp", "getTimestamp()J", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).timestamp

    /**
     * Any Number is converted by toLong, so 5 becomes 5L and 1.9 becomes 1.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).timestamp = (value as Number).toLong()
    }
}
