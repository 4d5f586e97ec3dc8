// Uses Realm's internal API.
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
 * Callable that rewrites the list stored under key on obj with the elements of the captured value,
 * and returns the insertAll result.
 */
internal class SearchResultEntitySetListValue11(
    private val obj: RealmObjectReference<SearchResultEntity>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache,
) : (RealmAny) -> Any {
    /**
     * Ignores realmValue. The captured value must be a RealmAny holding a list, and a null or
     * other type throws at the cast.
     */
    override fun invoke(realmValue: RealmAny): Any {
        val emptyList: NativePointer<RealmListT> = RealmInterop.realm_set_list(obj.objectPointer, key)
        RealmInterop.realm_list_clear(emptyList)
        // Inserting at index 0 into the freshly cleared list keeps value's element order, so [a,
        // b, c] is stored as [a, b, c].
        return realmAnyListOperator(obj.mediator, obj.owner, emptyList, false, false)
            .insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
