/*
 * Writes an already converted transport value into a video object's property, addressed by its
 * numeric key, through Realm's object helper.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.RealmValue
import io.realm.kotlin.internal.interop.PropertyKey

class VideoEntityValueSetter(private val obj: RealmObjectReference<VideoEntity>, private val key: Long) : (RealmValue) -> Unit {
  override fun invoke(it: RealmValue) {
      RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), it)
  }
}
