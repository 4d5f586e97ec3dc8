/*
 * Defines a Realm-stored news item keyed by uid, holding its moment as epoch milliseconds in
 * timestamp.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.Date

class NewsEntity() : RealmObject {

    @PrimaryKey var uid: Int = 0
    var timestamp: Long = 0
    /**
     * Each read builds a new Date from timestamp, so changing the returned Date leaves the stored
     * value unchanged; setting it overwrites timestamp.
     */
    var date: Date
        get() = Date(timestamp)
        set(value) {
            timestamp = value.time
        }
    var title: String = ""
    var subtitle: String = ""
    var text: String? = null
    var image: String = ""
    var likes: Int = 0
    var liked: Boolean = false

    constructor(uid: Int, timestamp: Long) : this() {
        this.uid = uid
        this.timestamp = timestamp
    }
}
