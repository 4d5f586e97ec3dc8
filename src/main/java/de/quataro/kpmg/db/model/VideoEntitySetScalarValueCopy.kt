package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Scalar property setter of a [VideoEntity], writing the value by property key.
 */
class VideoEntitySetScalarValueCopy(
    private val obj: RealmObjectReference<VideoEntity>,
    private val key: Long,
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        // Behaves exactly like VideoEntitySetScalarValue; keep both in step if the write by
        // property key changes.
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
    }
}
