@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.RealmAny

/**
 * A callback that replaces the list in the property [key] of the object behind [reference] with the list held by
 * [value], using [updatePolicy] and [cache] for contained objects.
 */
public class TeamMemberEntityListSetter47(
    private val reference: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        // Setting and clearing first means insertAll at index 0 yields only the new elements: old
        // [a, b] and new [c] give [c].
        val realmListPtr: NativePointer<RealmListT> = RealmInterop.realm_set_list(reference.objectPointer, PropertyKey(key))
        RealmInterop.realm_list_clear(realmListPtr)
        // The list is read from the captured value, not from realmValue; a non-RealmAny value
        // throws ClassCastException.
        return realmAnyListOperator(reference.mediator, reference.owner, realmListPtr, false, false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
