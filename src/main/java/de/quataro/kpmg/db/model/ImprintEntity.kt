/*
 * Realm object for one imprint section, keyed by uid, with title, text and a sorting value; the
 * secondary constructor sets only the key.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class ImprintEntity() : RealmObject {
    @PrimaryKey
    var uid: Int = 0
    var title: String = ""
    var text: String = ""
    var sorting: Int = 0

    constructor(uid: Int) : this() {
        this.uid = uid
    }
}
