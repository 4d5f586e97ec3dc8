/*
 * Realm object for one taxfacts article, keyed by uid, holding a timestamp, a category uid, text
 * fields and an image value.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

class TaxfactsArticleEntity() : RealmObject {
    @PrimaryKey
    var uid: Int = 0
    var timestamp: Long = 0
    /**
     * The uid of the category that the article belongs to.
     */
    var pid: Int = 0
    var title: String = ""
    var text: String = ""
    var sorting: Int = 0
    var image: String = ""

    /**
     * All other fields keep their defaults.
     */
    constructor(uid: Int, timestamp: Long) : this() {
        this.uid = uid
        this.timestamp = timestamp
    }
}
