/*
 * Sets an object-link property of an EventEntity to the object inside a RealmAny. A managed object
 * must share the target's owner. An unmanaged one is first copied into the live realm with the
 * update policy and cache, and the resulting managed reference is written as a transport value.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.internal.interop.PropertyKey

// Stores the object held by a RealmAny, copying unmanaged objects into the realm first.
class EventEntitySetRealmObject22(
    private val obj: RealmObjectReference<EventEntity>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        var value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
        // Fails if the target is no longer valid, before any copying happens.
        obj.checkValid()
        val mediator = obj.mediator
        val owner = obj.owner
        if (value != null) {
            val referenceInNewRealm = value.realmObjectReference
            if (referenceInNewRealm != null) {
                // A managed object from a different owner is refused rather than linked.
                if (referenceInNewRealm.owner != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                value = copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
            }
        }
        // The allocator backs the native transport only for this write and is freed after it; a
        // null value clears the link.
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), allocator.realmObjectTransport(value?.realmObjectReference))
        allocator.free()
    }
}
