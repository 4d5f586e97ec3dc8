/*
 * Replaces a VideoEntity dictionary property in place: invoke opens the native dictionary at the
 * property key, empties it, wraps it in a RealmAny map operator and puts in every entry of the
 * value given at construction, passing on the update policy and cache.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.realmAnyMapOperator
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmAny

/**
 * Dictionary property setter of a [VideoEntity]: clears the stored dictionary and puts all entries of the value.
 */
@Suppress("UNCHECKED_CAST")
class VideoEntitySetDictionaryValue(
    private val obj: RealmObjectReference<VideoEntity>,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<BaseRealmObject, BaseRealmObject>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        return with(obj) {
            val nativePointer = RealmInterop.realm_set_dictionary(
                objectPointer,
                PropertyKey(key)
            )
            // Clearing first keeps keys that are absent from the new value from surviving the
            // write.
            RealmInterop.realm_dictionary_clear(nativePointer)
            realmAnyMapOperator(
                mediator,
                owner,
                nativePointer,
                false,
                false
            )
        }.putAll((value as RealmAny).asDictionary(), updatePolicy, cache)
    }
}
