/*
 * Sets a dictionary property of an EventEntity from a RealmAny captured at construction. It
 * fetches the native dictionary, empties it, wraps it in a RealmAny map operator and copies the
 * entries in with the given update policy.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.internal.interop.PropertyKey

// Replaces the stored dictionary with the entries of the captured RealmAny value.
class EventEntitySetRealmDictionaryValue16(
    private val obj: RealmObjectReference<EventEntity>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val realmDictionary = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Clearing first drops any keys that are missing from the new map.
        RealmInterop.realm_dictionary_clear(realmDictionary)
        val innerMap = realmAnyMapOperator(obj.mediator, obj.owner, realmDictionary, false, false)
        // Throws ClassCastException when value is not a RealmAny.
        val map = (value as RealmAny).asDictionary()
        innerMap.putAll(map, updatePolicy, cache)
    }
}
