/*
 * Writes a ready RealmValue into the NewsEntity property chosen by the captured key, leaving all
 * conversion to the caller and setValueTransportByKey.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

class NewsEntitySetValue13(
  private val obj: RealmObjectReference<NewsEntity>,
  private val key: PropertyKey,
) : Function1<RealmValue, Unit> {
  public override operator fun invoke(realmValue: RealmValue): Unit {
    RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
  }
}
