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
public class TeamMemberEntityListSetter43(
    private val reference: RealmObjectReference<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        // The property is set to a list and then cleared, so inserting at index 0 leaves exactly
        // the new contents: old [a, b, c] and new [x] give [x], not [x, b, c].
        val realmListPtr: NativePointer<RealmListT> = RealmInterop.realm_set_list(reference.objectPointer, PropertyKey(key))
        RealmInterop.realm_list_clear(realmListPtr)
        // Elements come from the captured value, not from realmValue; a value that is not a
        // RealmAny throws ClassCastException here.
        return realmAnyListOperator(reference.mediator, reference.owner, realmListPtr, false, false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
