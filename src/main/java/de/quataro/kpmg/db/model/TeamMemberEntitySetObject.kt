/*
 * Assigns a Realm object, or null, to an object property of a managed TeamMemberEntity, given the
 * value as a RealmAny. A value that already has a Realm reference is linked directly, but only if
 * it has the same owner as this object. A value without one is first copied into the Realm with
 * the stored update policy and cache, and its new reference is used. The resulting reference is
 * written through a native transport value held in a tracked allocator that is freed after the
 * write.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

internal class TeamMemberEntitySetObject internal constructor(
    public val obj: RealmObjectReference<TeamMemberEntity>,
    public val key: PropertyKey,
    public val updatePolicy: UpdatePolicy,
    public val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : Function1<RealmAny, Unit> {

    public override operator fun invoke(realmValue: RealmAny) {
        val value: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)

        // Runs the validity check before any copy or write happens.
        obj.checkValid()
        val mediator = obj.mediator
        val realm = obj.owner
        // A RealmAny holding no object gives a null reference, which is passed on to the transport
        // as is.
        val valueRef = when {
            value != null -> {
                // A managed object has to belong to the same Realm version as this object
                val valueRef = value.realmObjectReference

                if (valueRef != null) {
                    // Owner equality ties the link to the same Realm reference; a value from any
                    // other one fails here with IllegalArgumentException, before anything is
                    // written.
                    require(valueRef.owner == realm) { "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                            "up-to-date version of the object in the given context before importing\n" +
                            "it." }
                    valueRef
                } else {
                    // Non-managed objects - copy them into Realm
                    copyToRealm(mediator, realm.asValidLiveRealmReference(), value, updatePolicy, cache)
                    .realmObjectReference
                }
            }

            else -> null
        }

        // The transport is built in this allocator, so it is freed only after the write has used
        // it, or has thrown.
        val allocator = JvmMemTrackingAllocator()
        try {
            RealmObjectHelper.setValueTransportByKey(obj, key, allocator.realmObjectTransport(valueRef))
        } finally {
            allocator.free()
        }
    }

}
