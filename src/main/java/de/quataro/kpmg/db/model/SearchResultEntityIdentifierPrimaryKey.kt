/*
 * Provides a second KMutableProperty1 object over SearchResultEntity.identifier, with code
 * identical to SearchResultEntityIdentifierField.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchResultEntityIdentifierPrimaryKey : MutablePropertyReference1Impl(
    SearchResultEntity::class.java, "identifier", "getIdentifier()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as SearchResultEntity).identifier

    /**
     * A null or non-String value throws at the cast, before any assignment happens.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SearchResultEntity).identifier = value as String
    }
}
