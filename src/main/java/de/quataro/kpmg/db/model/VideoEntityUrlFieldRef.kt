/*
 * Reads and writes VideoEntity.url through a mutable property reference with a String getter
 * signature.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityUrlFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "url", "getUrl()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).url

    /**
     * Throws if the value is null or not a String.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).url = value as String
    }
}
