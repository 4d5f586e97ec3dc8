/*
 * Property reference to NewsEntity.liked. get and set cast the receiver to NewsEntity, and set
 * accepts only a non-null Boolean.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntityLikedField : MutablePropertyReference1Impl(NewsEntity::class.java, "liked", "getLiked()Z",
        0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).liked

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).liked = value as Boolean
    }
}
