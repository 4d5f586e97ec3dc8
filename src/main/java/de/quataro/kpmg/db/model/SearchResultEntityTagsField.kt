/*
 * Wraps SearchResultEntity.tags as a KMutableProperty1 object. set throws unless receiver is a
 * SearchResultEntity and value is a non-null String.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchResultEntityTagsField : MutablePropertyReference1Impl(
    SearchResultEntity::class.java, "tags", "getTags()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as SearchResultEntity).tags

    override fun set(receiver: Any?, value: Any?) {
        (receiver as SearchResultEntity).tags = value as String
    }
}
