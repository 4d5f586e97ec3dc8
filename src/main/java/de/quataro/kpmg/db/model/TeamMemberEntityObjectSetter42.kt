/*
 * Writes the object held in a RealmAny into one object property of a managed object, identified by
 * its property key. The target reference is checked first. The incoming object is then resolved to
 * a managed one: a managed object from another owner is rejected, an unmanaged one is copied in,
 * and null stays null. The resolved reference is wrapped in a transport from a short-lived
 * allocator, written by key, and the allocator is then freed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.UnmanagedToManagedObjectCache
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * A callback that stores the object held by a [RealmAny] in the property [key] of the object behind [reference].
 * Unmanaged objects are copied into the realm first, using [updatePolicy] and [cache].
 */
public class TeamMemberEntityObjectSetter42(
    private val reference: RealmObjectReference<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: UnmanagedToManagedObjectCache
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
        // Runs before any copy, so an unmanaged value is never imported for a target that fails
        // this check.
        reference.checkValid()
        val mediator = reference.mediator
        val owner = reference.owner
        val managedValue: BaseRealmObject? = if (value != null) {
            val valueReference = value.realmObjectReference
            if (valueReference != null) {
                // Managed objects must belong to the same realm version
                if (valueReference.owner != owner) {
                    // Comparing owners catches a managed object read from a different realm
                    // instance or version than the target.
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                value
            } else {
                // The object is copied into the target's owner using the given update policy and
                // cache, and the managed copy is what gets linked.
                copyToRealm(mediator, owner.asValidLiveRealmReference(), value, updatePolicy, cache)
            }
        } else {
            // A RealmAny holding no object gives a null reference below, which is passed on as the
            // transport value.
            null
        }
        val managedReference = managedValue?.realmObjectReference
        val allocator: MemTrackingAllocator = JvmMemTrackingAllocator()
        RealmObjectHelper.setValueTransportByKey(reference, PropertyKey(key), allocator.realmObjectTransport(managedReference))
        // The transport lives in the allocator's memory, so it is freed only after the write has
        // returned.
        allocator.free()
    }
}
