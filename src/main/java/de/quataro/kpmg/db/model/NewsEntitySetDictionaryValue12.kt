/*
 * Writes a RealmAny dictionary into a dictionary property of a managed NewsEntity when invoked as
 * a callback. The object reference, property key, value, update policy and copy cache are fixed at
 * construction, and invoke does the whole write. The suppression lets it call Realm's internal
 * interop API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny

class NewsEntitySetDictionaryValue12(
  private val obj: RealmObjectReference<NewsEntity>,
  private val key: PropertyKey,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: UnmanagedToManagedObjectCache,
) : Function1<RealmAny, Unit> {
  public override operator fun invoke(realmValue: RealmAny): Unit {
    // Replaces the stored dictionary with the entries of the RealmAny dictionary value
    val ptr = RealmInterop.realm_set_dictionary(obj.objectPointer, key)
    // Clearing first leaves only the new entries, because keys missing from the new dictionary
    // would otherwise survive.
    RealmInterop.realm_dictionary_clear(ptr)
    val innerMap = realmAnyMapOperator(obj.mediator, obj.owner, ptr, false, false)
    innerMap.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
  }
}
