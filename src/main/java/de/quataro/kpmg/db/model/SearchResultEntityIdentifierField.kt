/*
 * Wraps SearchResultEntity.identifier in a KMutableProperty1 object whose get and set take untyped
 * arguments.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchResultEntityIdentifierField : MutablePropertyReference1Impl(
    SearchResultEntity::class.java, "identifier", "getIdentifier()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as SearchResultEntity).identifier

    /**
     * Throws unless receiver is a SearchResultEntity and value is a non-null String.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SearchResultEntity).identifier = value as String
    }
}
