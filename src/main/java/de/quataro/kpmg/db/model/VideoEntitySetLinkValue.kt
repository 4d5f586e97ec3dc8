/*
 * Sets a VideoEntity link property from a RealmAny. invoke turns the argument into an object
 * managed by the owner's realm reference, copying an unmanaged one in, then writes it by property
 * key through a native transport; a null object writes a null link.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.Mediator
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.RealmReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Link property setter of a [VideoEntity]. Unmanaged objects are copied into the realm first;
 * managed objects must belong to the same realm version.
 */
class VideoEntitySetLinkValue(
    private val obj: RealmObjectReference<VideoEntity>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val value = realmValue.asRealmObject(BaseRealmObject::class)
        // Checks that the owning object is still valid before its mediator and owner reference are
        // read.
        obj.checkValid()
        val mediator: Mediator = obj.mediator
        val owner: RealmReference = obj.owner
        val managedValue = if (value != null) {
            val valueReference = value.realmObjectReference
            if (valueReference != null) {
                // Owner references are compared directly, so a managed object from another realm
                // version is rejected rather than linked.
                if (valueReference.owner != owner) {
                    throw IllegalArgumentException(
                        "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                    )
                }
                value
            } else {
                // An unmanaged object is copied in with the given update policy and cache, and the
                // returned managed copy is what gets linked.
                copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
            }
        } else {
            null
        }
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        try {
            RealmObjectHelper.setValueTransportByKey(
                obj,
                PropertyKey(key),
                allocator.realmObjectTransport(managedValue?.realmObjectReference)
            )
        } finally {
            // Freed in finally so the transport memory is released even when the write throws.
            allocator.free()
        }
    }
}
