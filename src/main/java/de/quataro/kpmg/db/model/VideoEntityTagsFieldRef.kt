/*
 * Reads and writes VideoEntity.tags through a mutable property reference, casting the receiver to
 * VideoEntity.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityTagsFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "tags", "getTags()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).tags

    /**
     * A null or non-String value makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).tags = value as String
    }
}
