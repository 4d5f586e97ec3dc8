/*
 * Writes a RealmValue that the caller has already built to one property of a managed
 * TeamMemberEntity, with the object and property key fixed at construction and only the value
 * supplied on each call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.quataro.kpmg.db.model

import io.realm.kotlin.internal.RealmObjectHelper
import io.realm.kotlin.internal.RealmObjectReference
import io.realm.kotlin.internal.interop.PropertyKey
import io.realm.kotlin.internal.interop.RealmValue

internal class TeamMemberEntitySetTransport internal constructor(
    public val obj: RealmObjectReference<TeamMemberEntity>,
    public val key: PropertyKey
) : Function1<RealmValue, Unit> {

    public override operator fun invoke(realmValue: RealmValue) {
        RealmObjectHelper.setValueTransportByKey(obj, key, realmValue)
    }

}
