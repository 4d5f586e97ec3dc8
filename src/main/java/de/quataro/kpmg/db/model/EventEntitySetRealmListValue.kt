/*
 * Replaces a list property of a managed EventEntity with the elements of the stored value by
 * looking up the native list by property key, clearing it and inserting the new elements.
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

public class EventEntitySetRealmListValue(
    public val obj: RealmObjectReference<EventEntity>,
    public val key: Long,
    public val value: Any,
    public val updatePolicy: UpdatePolicy,
    public val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Any? {
    override fun invoke(it: RealmAny): Any? {
            val nativePtr: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        // Without this clear, inserting at index 0 would place the new elements ahead of the old
        // ones instead of replacing them.
        RealmInterop.realm_list_clear(nativePtr)
        // value must be a RealmAny holding a list; the result of insertAll is what invoke returns.
        return realmAnyListOperator(obj.mediator, obj.owner, nativePtr, false, false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
