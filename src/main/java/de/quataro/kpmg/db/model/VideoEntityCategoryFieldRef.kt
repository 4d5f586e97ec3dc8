/*
 * Reads and writes VideoEntity.category through a mutable property reference, casting the untyped
 * receiver to VideoEntity.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityCategoryFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "category", "getCategory()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).category

    /**
     * A null or non-String value makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).category = value as String
    }
}
