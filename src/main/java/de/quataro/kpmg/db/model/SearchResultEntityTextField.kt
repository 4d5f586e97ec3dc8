/*
 * Exposes SearchResultEntity.text through a KMutableProperty1 object, casting the untyped receiver
 * and value before reading or assigning the property.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchResultEntityTextField : MutablePropertyReference1Impl(
    SearchResultEntity::class.java, "text", "getText()Ljava/lang/String;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as SearchResultEntity).text

    override fun set(receiver: Any?, value: Any?) {
        (receiver as SearchResultEntity).text = value as String
    }
}
