/*
 * Property reference to NewsEntity.image. get reads it from a receiver cast to NewsEntity, and set
 * writes it, requiring a non-null String value.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntityImageField : MutablePropertyReference1Impl(NewsEntity::class.java, "image",
        "getImage()Ljava/lang/String;", 0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).image

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).image = value as String
    }
}
