/*
 * Sets a list property of an EventEntity from a RealmAny captured at construction. It fetches the
 * native list, empties it, wraps it in a RealmAny list operator and inserts the elements with the
 * given update policy.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.internal.interop.PropertyKey

// Replaces the stored list with the elements of the captured RealmAny value.
class EventEntitySetRealmListValue19(
    private val obj: RealmObjectReference<EventEntity>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        val realmList = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
        RealmInterop.realm_list_clear(realmList)
        val innerList = realmAnyListOperator(obj.mediator, obj.owner, realmList, false, false)
        val list = (value as RealmAny).asList()
        // Inserting at index 0 of the emptied list keeps the source order, so [a, b] is stored as
        // [a, b].
        return innerList.insertAll(0, list, updatePolicy, cache)
    }
}
