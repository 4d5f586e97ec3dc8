/*
 * Wraps SearchResultEntity.title in a KMutableProperty1 object. get returns the current title, and
 * set casts value to a non-null String.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchResultEntityTitleField : MutablePropertyReference1Impl(
    SearchResultEntity::class.java, "title", "getTitle()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as SearchResultEntity).title

    override fun set(receiver: Any?, value: Any?) {
        (receiver as SearchResultEntity).title = value as String
    }
}
