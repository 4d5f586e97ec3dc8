/*
 * Overwrites a list property of a managed EventEntity: the native list found by property key is
 * emptied and then refilled from the stored value.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.interop.RealmListT
import io.realm.kotlin.types.RealmAny

public class EventEntitySetRealmListValueSecond(
    public val obj: RealmObjectReference<EventEntity>,
    public val key: Long,
    public val value: Any,
    public val updatePolicy: UpdatePolicy,
    public val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any? {
    override fun invoke(it: RealmAny): Any? {
            val nativePtr: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Emptying first matters because insertAll at index 0 would otherwise keep every old
        // element after the new ones.
        RealmInterop.realm_list_clear(nativePtr)
        // The cast requires value to be a RealmAny wrapping a list; updatePolicy and cache pass
        // through to insertAll, whose result is returned.
        return realmAnyListOperator(obj.mediator, obj.owner, nativePtr, false, false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
