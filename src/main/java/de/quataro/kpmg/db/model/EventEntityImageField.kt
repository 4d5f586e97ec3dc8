/*
 * Exposes EventEntity.image as a mutable property reference whose get and set cast the receiver to
 * EventEntity and access image directly.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntityImageField : MutablePropertyReference1Impl(EventEntity::class.java, "image", "getImage()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).image
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).image = value as String
    }
}
