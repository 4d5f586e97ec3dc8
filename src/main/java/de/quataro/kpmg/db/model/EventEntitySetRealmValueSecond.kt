/*
 * Stores a ready native RealmValue into the EventEntity property identified by key, passing it
 * unchanged to the object helper.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class EventEntitySetRealmValueSecond(
    public val obj: RealmObjectReference<EventEntity>,
    public val key: Long
) : (RealmValue) -> Unit {
    override fun invoke(it: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), it)
    }
}
