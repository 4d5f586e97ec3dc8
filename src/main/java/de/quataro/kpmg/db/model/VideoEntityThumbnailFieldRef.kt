/*
 * Reads and writes VideoEntity.thumbnail through a mutable property reference with a String getter
 * signature.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

@Suppress("UNCHECKED_CAST")
internal object VideoEntityThumbnailFieldRef :
    MutablePropertyReference1Impl(VideoEntity::class.java, "thumbnail", "getThumbnail()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as VideoEntity).thumbnail

    /**
     * The cast to String throws for null or for any other type.
     */
    override fun set(receiver: Any?, value: Any?): Unit {
        (receiver as VideoEntity).thumbnail = value as String
    }
}
