package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

/**
 * Scalar property setter of a [VideoEntity], writing the value by property key.
 */
class VideoEntitySetScalarValue(
    private val obj: RealmObjectReference<VideoEntity>,
    private val key: Long,
) : (RealmValue) -> Unit {
    override fun invoke(realmValue: RealmValue) {
        // The key is wrapped in PropertyKey on each call, and the RealmValue transport is passed
        // to the object unconverted.
        RealmObjectHelper.setValueTransportByKey(obj, PropertyKey(key), realmValue)
    }
}
