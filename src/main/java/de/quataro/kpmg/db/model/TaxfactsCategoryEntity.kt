/*
 * Realm-persisted category record, keyed by uid, holding display fields and a nested list of child
 * categories of the same type.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class TaxfactsCategoryEntity() : RealmObject {
    /**
     * Every object starts with uid 0, so unset uids would share one primary key.
     */
    @PrimaryKey
    var uid: Int = 0
    var pid: Int = 0
    var title: String = ""
    var layout: Int = 0
    var sorting: Int = 0
    var icon: String = ""
    var subcategories:RealmList<TaxfactsCategoryEntity> = realmListOf()

    /**
     * Sets only uid and keeps the empty primary constructor that Realm needs.
     */
    constructor(uid: Int) : this() {
        this.uid = uid
    }
}
