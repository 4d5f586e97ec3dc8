/*
 * Replaces a list property of a stored video object, as a callback taking a RealmAny. It opens the
 * native list by property key, clears it, then inserts every element of the held list.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyListOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.internal.interop.PropertyKey

class VideoEntityListSetter(private val obj: RealmObjectReference<VideoEntity>, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Any {
  override fun invoke(realmValue: RealmAny): Any {
      val list = RealmInterop.realm_set_list(obj.objectPointer, PropertyKey(key))
      // Remove all existing values before adding the values from the assigned list.
      RealmInterop.realm_list_clear(list)
      // Inserting at index 0 into the emptied list keeps the source order, and whatever insertAll
      // yields is returned.
      return realmAnyListOperator(obj.mediator, obj.owner, list, false, false).insertAll(0, (value as RealmAny).asList(), updatePolicy, cache)
  }
}
