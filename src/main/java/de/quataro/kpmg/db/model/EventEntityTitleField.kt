/*
 * Exposes EventEntity.title as a mutable property reference whose get and set cast the receiver
 * and access title directly.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntityTitleField : MutablePropertyReference1Impl(EventEntity::class.java, "title", "getTitle()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).title
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).title = value as String
    }
}
