/*
 * Realm-stored record keyed by an integer uid, rendered as text through its name alone.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class TeamRegionEntity() : RealmObject {
    @PrimaryKey
    var uid: Int = 0

    var name: String = ""

    /**
     * Sets only the key; name stays empty until assigned separately.
     */
    constructor(uid: Int) : this() {
        this.uid = uid
    }

    override fun toString(): String = name
}
