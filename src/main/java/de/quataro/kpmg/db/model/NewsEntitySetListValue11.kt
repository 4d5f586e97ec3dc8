/*
 * Writes a RealmAny list into a list property of a managed NewsEntity when invoked, using the
 * object reference, key, value, update policy and cache captured at construction. It returns
 * whatever the insert reports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny

class NewsEntitySetListValue11(
  private val obj: RealmObjectReference<NewsEntity>,
  private val key: PropertyKey,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: UnmanagedToManagedObjectCache,
) : Function1<RealmAny, Any> {
  public override operator fun invoke(realmValue: RealmAny): Any {
    // Replaces the stored list with the elements of the RealmAny list value
    val ptr = RealmInterop.realm_set_list(obj.objectPointer, key)
    // Clearing before inserting at index 0 leaves only the new elements, which would otherwise sit
    // in front of the old ones.
    RealmInterop.realm_list_clear(ptr)
    val innerList = realmAnyListOperator(obj.mediator, obj.owner, ptr, false, false)
    return innerList.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
  }
}
