package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmValue

// Writes an already converted value to the property.
class `EventEntity$special$$inlined$setValue$io_realm_kotlin_library$25`(
    private val `$receiver`: RealmObjectReference<EventEntity>,
    private val `$index`: Long,
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        val realmReference = `$receiver`
        val key = `$index`
        // The value is written exactly as given, so any conversion to the property's stored type
        // has to happen before this call.
        RealmObjectHelper.`setValueTransportByKey_WQPMd18$io_realm_kotlin_library`(realmReference, key, realmValue)
    }
}
