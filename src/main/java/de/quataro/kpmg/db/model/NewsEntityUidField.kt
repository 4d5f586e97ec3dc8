/*
 * Property reference to NewsEntity.uid, the property the primary key reference also uses. set
 * narrows any Number with toInt.
 */
package de.quataro.kpmg.db.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object NewsEntityUidField : MutablePropertyReference1Impl(NewsEntity::class.java, "uid", "getUid()I", 0) {
    public override fun get(receiver: Any?): Any? = (receiver as NewsEntity).uid

    public override fun set(receiver: Any?, value: Any?) {
        (receiver as NewsEntity).uid = (value as Number).toInt()
    }
}
