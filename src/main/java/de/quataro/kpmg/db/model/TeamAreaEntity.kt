/*
 * Realm-stored record keyed by an integer uid, with a name that toString returns by itself.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class TeamAreaEntity : RealmObject {
    /**
     * Realm needs this empty constructor to create objects; uid stays 0.
     */
    constructor() {
        this.uid = 0
    }

    constructor(uid: Int) {
        this.uid = uid
    }

    @PrimaryKey
    var uid: Int = 0
    var name: String = ""

    override fun toString(): String {
        return name
    }
}
