/*
 * Provides a mutable property reference for EventEntity.sorting that casts the receiver and reads
 * or writes sorting.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object EventEntitySortingField : MutablePropertyReference1Impl(EventEntity::class.java, "sorting", "getSorting()I", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as EventEntity).sorting
    }

    /**
     * Any Number is narrowed with toInt, so a Long 12 is stored as 12.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as EventEntity).sorting = (value as Number).toInt()
    }
}
