package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.copyToRealm
import io.realm.kotlin.internal.interop.JvmMemTrackingAllocator
import io.realm.kotlin.internal.interop.MemTrackingAllocator
import io.realm.kotlin.internal.interop.RealmObjectInterop
import io.realm.kotlin.internal.realmObjectReference
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.internal.interop.PropertyKey

// Stores the object held by a RealmAny, copying unmanaged objects into the realm first.
class EventEntitySetRealmObject2(
    private val `$receiver`: RealmObjectReference<EventEntity>,
    private val `$index`: Long,
    private val `$updatePolicy`: UpdatePolicy,
    private val `$cache`: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val obj: BaseRealmObject? = realmValue.asRealmObject(BaseRealmObject::class)
        val realmReference = `$receiver`
        val index = `$index`
        val updatePolicy = `$updatePolicy`
        val cache = `$cache`
        val realmReference2 = realmReference
        // The validity check runs before the owner is read or anything is copied into the realm.
        realmReference2.checkValid()
        val mediator = realmReference2.mediator
        val realmReference3 = realmReference2.owner
        val insertingReference: RealmObjectReference<*>?
        var obj2 = obj
        if (obj2 != null) {
            val referenceInNewRealm = obj2.realmObjectReference
            if (referenceInNewRealm != null) {
                // A managed object whose owner is any realm reference other than the receiver's
                // throws rather than being linked.
                if (referenceInNewRealm.owner != realmReference3) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // An unmanaged object has no reference yet, so it is copied into the live realm
                // with the caller's policy and cache.
                val realmReference4 = realmReference3.asValidLiveRealmReference()
                val any = obj2
                val realmUpdatePolicy = updatePolicy
                val realmObjectCache = cache
                val copiedObj = copyToRealm(mediator, realmReference4, any, realmUpdatePolicy, realmObjectCache)
                obj2 = copiedObj
            }
        } else {
            // A RealmAny holding no object leaves a null reference, which is passed on to the
            // transport.
            obj2 = null
        }
        val rhsRealmObject = obj2
        insertingReference = rhsRealmObject?.realmObjectReference
        val realmReference5 = realmReference2
        val realmObjReference: RealmObjectInterop? = insertingReference
        val alloc: MemTrackingAllocator = JvmMemTrackingAllocator()
        val realmObjectTransport = alloc.realmObjectTransport(realmObjReference)
        RealmObjectHelper.setValueTransportByKey(realmReference5, PropertyKey(index), realmObjectTransport)
        // Freed only after the write, because the transport was allocated from this allocator.
        alloc.free()
    }
}
