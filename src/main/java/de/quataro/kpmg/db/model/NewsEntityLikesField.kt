/*
 * Property reference to NewsEntity.likes. set accepts any Number and narrows it with toInt, so a
 * Long 5 is stored as 5.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntityLikesField : MutablePropertyReference1Impl(NewsEntity::class.java, "likes", "getLikes()I",
        0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).likes

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).likes = (value as Number).toInt()
    }
}
