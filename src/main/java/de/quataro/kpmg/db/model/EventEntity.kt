/*
 * Realm-persisted event keyed by uid, storing its time as epoch milliseconds in timestamp and
 * exposing it as a Date through date.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.Date

open class EventEntity(
    @PrimaryKey
    var uid: Int,
    var timestamp: Long
) : RealmObject {
    /**
     * Empty constructor for Realm, setting uid and timestamp to zero.
     */
    constructor() : this(0, 0L)

    var title: String = ""
    var subtitle: String = ""
    var link: String = ""
    var image: String = ""
    var likes: Int = 0
    var liked: Boolean = false
    var sorting: Int = 0

    /**
     * Not stored itself: each get builds a new Date from timestamp, and a set writes back
     * milliseconds, so Date(1000) stores 1000.
     */
    var date: Date
        get() = Date(timestamp)
        set(value) {
            timestamp = value.time
        }
}
