/*
 * Exposes SearchResultEntity.timestamp as a KMutableProperty1 object with untyped get and set.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchResultEntityTimestampField : MutablePropertyReference1Impl(
    SearchResultEntity::class.java, "timestamp", "getTimestamp()J", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as SearchResultEntity).timestamp

    /**
     * Accepts any Number through toLong: Int 5 gives 5L, and Double 2.9 gives 2L.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SearchResultEntity).timestamp = (value as Number).toLong()
    }
}
