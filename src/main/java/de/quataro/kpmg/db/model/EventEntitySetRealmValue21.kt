/*
 * Passes a RealmValue that callers have already converted straight to the EventEntity property
 * named by key, with no copying or owner checks.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.PropertyKey

// Writes an already converted value to the property.
class EventEntitySetRealmValue21(
    private val obj: RealmObjectReference<EventEntity>,
    private val key: Long,
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
    }
}
