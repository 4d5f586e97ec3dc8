/*
 * Property reference to NewsEntity.text. get reads it from a receiver cast to NewsEntity, and set
 * accepts only a non-null String.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntityTextField : MutablePropertyReference1Impl(NewsEntity::class.java, "text",
        "getText()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).text

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).text = value as String
    }
}
