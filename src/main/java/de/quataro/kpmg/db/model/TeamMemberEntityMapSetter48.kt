@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmMapT
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.RealmAny

/**
 * A callback that replaces the dictionary in the property [key] of the object behind [reference] with the
 * dictionary held by [value], using [updatePolicy] and [cache] for contained objects.
 */
public class TeamMemberEntityMapSetter48(
    private val reference: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        // Clearing first makes this a full replacement: old {a: 1, b: 2} and new {a: 3} leave {a:
        // 3} only.
        val realmMapPtr: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(reference.objectPointer, PropertyKey(key))
        RealmInterop.realm_dictionary_clear(realmMapPtr)
        // Entries are read from the captured value, not from realmValue; a non-RealmAny value
        // throws ClassCastException.
        realmAnyMapOperator(reference.mediator, reference.owner, realmMapPtr, false, false).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
