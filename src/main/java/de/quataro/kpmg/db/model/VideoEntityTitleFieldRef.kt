/*
 * Gives get and set access to VideoEntity.title as a mutable property reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityTitleFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).title

    /**
     * A null or non-String value makes the cast throw.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).title = value as String
    }
}
