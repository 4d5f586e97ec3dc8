/*
 * Exposes SearchResultEntity.type as a KMutableProperty1 object. Passing null, or a receiver or
 * value of the wrong type, throws at the cast.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchResultEntityTypeField : MutablePropertyReference1Impl(
    SearchResultEntity::class.java, "type", "getType()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as SearchResultEntity).type

    override fun set(receiver: Any?, value: Any?) {
        (receiver as SearchResultEntity).type = value as String
    }
}
