/*
 * Realm-stored video record keyed by uid, whose date is kept in timestamp as epoch milliseconds
 * and converted to and from java.util.Date by getDate and setDate.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.Date

class VideoEntity : RealmObject {
    @PrimaryKey
    var uid: Int = 0
    var timestamp: Long = 0

    /**
     * Returns a new Date each call, so changing it leaves timestamp unchanged; use setDate
     * instead.
     */
    fun getDate(): Date = Date(timestamp)

    fun setDate(date: Date) {
        timestamp = date.time
    }

    var title: String = ""
    var text: String = ""
    var url: String = ""
    var category: String = ""
    var tags: String = ""
    var thumbnail: String = ""
    var duration: Int = 0
    var views: Int = 0

    constructor()

    constructor(uid: Int, timestamp: Long) {
        this.uid = uid
        this.timestamp = timestamp
    }
}
