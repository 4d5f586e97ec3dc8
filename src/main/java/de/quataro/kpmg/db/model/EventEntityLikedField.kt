/*
 * Reads and writes EventEntity.liked through a mutable property reference, casting the receiver to
 * EventEntity each time.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntityLikedField : MutablePropertyReference1Impl(EventEntity::class.java, "liked", "getLiked()Z", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).liked
    }

    /**
     * A value that is not a Boolean fails the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).liked = value as Boolean
    }
}
