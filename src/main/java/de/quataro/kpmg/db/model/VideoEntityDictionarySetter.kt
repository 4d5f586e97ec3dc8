/*
 * Replaces a dictionary property of a stored video object, as a callback taking a RealmAny. It
 * opens the property's native dictionary by key, empties it, then copies in all entries of the
 * held value.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny
import io.realm.kotlin.internal.interop.PropertyKey

class VideoEntityDictionarySetter(private val obj: RealmObjectReference<VideoEntity>, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<BaseRealmObject, BaseRealmObject>) : (RealmAny) -> Unit {
  override fun invoke(realmValue: RealmAny) {
      val dictionary = RealmInterop.realm_set_dictionary(obj.objectPointer, PropertyKey(key))
      // Remove all existing values before adding the values from the assigned dictionary.
      RealmInterop.realm_dictionary_clear(dictionary)
      // The constructor's value is used, not the invoke argument; a value that isn't a RealmAny
      // throws at the cast.
      realmAnyMapOperator(obj.mediator, obj.owner, dictionary, false, false).putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
  }
}
