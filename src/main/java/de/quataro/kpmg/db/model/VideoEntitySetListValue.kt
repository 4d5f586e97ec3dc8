/*
 * Replaces a VideoEntity list property in place: invoke opens the native list at the property key,
 * empties it, wraps it in a RealmAny list operator and inserts every element of the value given at
 * construction starting at index 0, returning what insertAll returns.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * List property setter of a [VideoEntity]: clears the stored list and inserts all elements of the value.
 */
@Suppress("UNCHECKED_CAST")
class VideoEntitySetListValue(
    private val obj: RealmObjectReference<VideoEntity>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        return with(obj) {
            val nativePointer = RealmInterop.realm_set_list(
                objectPointer,
                PropertyKey(key)
            )
            // Without the clear, the new elements would be inserted ahead of the old ones, which
            // would stay in the list.
            RealmInterop.realm_list_clear(nativePointer)
            realmAnyListOperator(
                mediator,
                owner,
                nativePointer,
                false,
                false
            )
        }.insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
    }
}
