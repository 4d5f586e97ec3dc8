// Uses Realm's internal API.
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
 * Callable that rewrites the dictionary stored under key on obj with the entries of the captured
 * value. It uses updatePolicy and cache for the copy.
 */
internal class SearchResultEntitySetDictionaryValue12(
    private val obj: RealmObjectReference<SearchResultEntity>,
    private val key: PropertyKey,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache,
) : (RealmAny) -> Unit {
    /**
     * The realmValue argument is ignored and only the captured value is read. That value must be a
     * RealmAny holding a dictionary, and a null or other type throws at the cast.
     */
    override fun invoke(realmValue: RealmAny) {
        val emptyDictionary: NativePointer<RealmMapT> = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
        // Clearing first means the property ends up with exactly value's entries, with nothing
        // left from before.
        RealmInterop.realm_dictionary_clear(emptyDictionary)
        realmAnyMapOperator(obj.mediator, obj.owner, emptyDictionary, false, false)
            .putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
