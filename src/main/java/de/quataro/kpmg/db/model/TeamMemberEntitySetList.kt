/*
 * Replaces a list property of a managed TeamMemberEntity with the elements of a list held in a
 * RealmAny, packaged as a function the caller invokes; the object, property key, new value, update
 * policy and cache are all fixed at construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

internal class TeamMemberEntitySetList internal constructor(
    public val obj: RealmObjectReference<TeamMemberEntity>,
    public val key: PropertyKey,
    public val value: Any?,
    public val updatePolicy: UpdatePolicy,
    public val cache: MutableMap<BaseRealmObject, BaseRealmObject>
) : Function1<RealmAny, Any> {

    public override operator fun invoke(realmAny: RealmAny): Any {
        // Gets a native pointer to a list held by the property.
        val nativePointer = RealmInterop.realm_set_list(obj.objectPointer, key)
        // Clearing first means the list ends up holding only the new elements, not old ones plus
        // new.
        RealmInterop.realm_list_clear(nativePointer)
        // Inserting at index 0 keeps the order of the source list; value must be a RealmAny
        // holding a list or the cast or asList throws, and the insert's result is returned.
        return realmAnyListOperator(
            obj.mediator,
            obj.owner,
            nativePointer,
            false,
            false
        ).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }

}
