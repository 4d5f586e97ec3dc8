/*
 * Exposes SearchResultEntity.uid as a KMutableProperty1 object whose setter accepts any Number.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SearchResultEntityUidField : MutablePropertyReference1Impl(
    SearchResultEntity::class.java, "uid", "getUid()I", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as SearchResultEntity).uid

    /**
     * toInt keeps only the low 32 bits of a Long, so 4294967297L stores 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SearchResultEntity).uid = (value as Number).toInt()
    }
}
