/*
 * Gives get and set access to VideoEntity.text as a mutable property reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityTextFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "text", "getText()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).text

    /**
     * Throws if the value is null or not a String.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).text = value as String
    }
}
