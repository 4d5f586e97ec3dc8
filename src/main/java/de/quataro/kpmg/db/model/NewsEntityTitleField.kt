/*
 * Property reference to NewsEntity.title. get reads it from a receiver cast to NewsEntity, and set
 * accepts only a non-null String.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntityTitleField : MutablePropertyReference1Impl(NewsEntity::class.java, "title",
        "getTitle()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).title

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).title = value as String
    }
}
