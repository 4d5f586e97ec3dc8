/*
 * Gives get and set access to EventEntity.likes as a mutable property reference.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntityLikesField : MutablePropertyReference1Impl(EventEntity::class.java, "likes", "getLikes()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).likes
    }

    /**
     * Any Number is accepted and narrowed with toInt, so a Double 4.9 is stored as 4.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).likes = (value as Number).toInt()
    }
}
