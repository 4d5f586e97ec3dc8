// Uses Realm's internal API.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Same as SearchResultEntitySetValueTransport1: stores a prepared RealmValue in the property
 * identified by key on obj.
 */
internal class SearchResultEntitySetValueTransport13(
    private val obj: RealmObjectReference<SearchResultEntity>,
    private val key: PropertyKey,
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        // Any check on realmValue is left to setValueTransportByKey, since this class adds none.
        RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
    }
}
