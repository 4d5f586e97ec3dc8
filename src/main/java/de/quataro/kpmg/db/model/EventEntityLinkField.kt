/*
 * Exposes EventEntity.link as a mutable property reference whose get and set cast the receiver and
 * touch link directly.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntityLinkField : MutablePropertyReference1Impl(EventEntity::class.java, "link", "getLink()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).link
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).link = value as String
    }
}
