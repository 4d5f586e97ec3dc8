/*
 * Sets an object-link property of a managed NewsEntity from a RealmAny holding a realm object. It
 * works as a callback over a captured object reference, property key, update policy and copy
 * cache. The value is first resolved to an object owned by the target's realm. It is then handed
 * through a native transport that is allocated for this one call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

class NewsEntitySetObjectValue10(
  private val obj: RealmObjectReference<NewsEntity>,
  private val key: PropertyKey,
  private val updatePolicy: UpdatePolicy,
  private val cache: UnmanagedToManagedObjectCache,
) : Function1<RealmAny, Unit> {
  public override operator fun invoke(realmValue: RealmAny): Unit {
    var realmObject: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
    // Fails early when the target object is no longer usable, before any copy or write is
    // attempted.
    obj.checkValid()
    val mediator = obj.mediator
    val owner = obj.owner
    // Unmanaged objects are copied into the realm; managed ones must belong to the same realm version
    if (realmObject != null) {
      val objectReference = realmObject.realmObjectReference
      if (objectReference != null) {
        if (objectReference.owner != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
      } else {
        realmObject = copyToRealm(mediator, owner.asValidLiveRealmReference(), realmObject, updatePolicy, cache)
      }
    }
    val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
    // If the RealmAny held no object, realmObject is null and a null reference is passed on to the
    // transport.
    RealmObjectHelper.setValueTransportByKey(obj, key, allocator.realmObjectTransport(realmObject?.realmObjectReference))
    // The transport's memory must stay allocated while setValueTransportByKey reads it, so it is
    // freed only afterwards.
    allocator.free()
  }
}
