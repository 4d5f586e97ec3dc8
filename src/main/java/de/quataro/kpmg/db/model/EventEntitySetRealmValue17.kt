package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.PropertyKey

// Writes an already converted value to the property.
class EventEntitySetRealmValue17(
    private val `$receiver`: RealmObjectReference<EventEntity>,
    private val `$index`: Long,
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        val realmReference = `$receiver`
        val key = `$index`
        // The value is written exactly as given, so any conversion to the property's stored type
        // has to happen before this call.
        RealmObjectHelper.setValueTransportByKey(realmReference, PropertyKey(key), realmValue)
    }
}
