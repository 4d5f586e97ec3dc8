/*
 * Replaces a dictionary property of a managed EventEntity with the entries of the stored value:
 * invoke looks up the native dictionary by property key, empties it, then copies each entry in
 * through a RealmAny map operator.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.types.RealmAny

public class EventEntitySetRealmDictionaryValue(
    public val obj: RealmObjectReference<EventEntity>,
    public val key: Long,
    public val value: Any,
    public val updatePolicy: UpdatePolicy,
    public val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
    override fun invoke(it: RealmAny) {
            val nativePtr: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
        // Clearing first leaves only the new entries instead of merging them with the old ones.
        RealmInterop.realm_dictionary_clear(nativePtr)
        // value must be a RealmAny holding a dictionary, or the cast fails; updatePolicy and cache
        // are handed on to putAll.
        realmAnyMapOperator(obj.mediator, obj.owner, nativePtr, false, false).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
