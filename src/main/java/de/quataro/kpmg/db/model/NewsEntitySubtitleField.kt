/*
 * Property reference to NewsEntity.subtitle. get and set cast the receiver to NewsEntity, and set
 * requires a non-null String value.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntitySubtitleField : MutablePropertyReference1Impl(NewsEntity::class.java, "subtitle",
        "getSubtitle()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).subtitle

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).subtitle = value as String
    }
}
