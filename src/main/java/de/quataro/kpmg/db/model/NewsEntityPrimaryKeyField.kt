/*
 * Property reference bound to the uid property of NewsEntity. set accepts any Number and stores it
 * through toInt, so 3.9 becomes 3.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntityPrimaryKeyField : MutablePropertyReference1Impl(NewsEntity::class.java, "uid", "getUid()I",
        0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).uid

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).uid = (value as Number).toInt()
    }
}
