/*
 * Writes an already-converted native RealmValue straight into the property with the stored key on
 * the referenced EventEntity, without conversion or copying.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

public class EventEntitySetRealmValue(
    public val obj: RealmObjectReference<EventEntity>,
    public val key: Long
) : (RealmValue) -> Unit {
    override fun invoke(it: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), it)
    }
}
