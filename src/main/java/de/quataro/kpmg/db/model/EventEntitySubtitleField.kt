/*
 * Exposes EventEntity.subtitle as a mutable property reference whose get and set cast the receiver
 * and access subtitle directly.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntitySubtitleField : MutablePropertyReference1Impl(EventEntity::class.java, "subtitle", "getSubtitle()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).subtitle
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).subtitle = value as String
    }
}
