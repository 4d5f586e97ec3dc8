package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.util.Date

/**
 * This class implements the RealmObject interface from the Realm Library
 * and thus represents the model of the SearchResultEntity
 * and its required save fields.
 */
@Suppress("PropertyName")
open class SearchResultEntity : RealmObject {
    /**
     * Identifier gets concatenated from type and uid
     */
    @PrimaryKey
    var identifier: String

    /**
     * Timestamp in milliseconds
     */
    var timestamp: Long

    /**
     * Type of the search result
     */
    var type: String

    /**
     * Uid of the search result
     */
    var uid: Int

    /**
     * Neither constructor sets these, so they start empty.
     */
    var title: String = ""
    var text: String = ""
    var tags: String = ""

    /**
     * Holds the timestamp date as Date object
     */
    var date: Date
        set(value) {
            // Date has no backing field and only reads and writes timestamp, so setting it stores
            // the milliseconds.
            timestamp = value.time
        }
        get() = Date(timestamp)

    /**
     * Empty constructor needed to satisfy the RealmObject class
     */
    constructor() {
        uid = 0
        timestamp = 0
        type = ""
        identifier = ""
    }

    /**
     * Constructor for providing relevant information about the SearchResult
     * as uid, type and timestamp
     */
    constructor(uid: Int, type: String, timestamp: Long) {
        // As the primary key, this allows one record per type and uid pair; e.g. type "news" and
        // uid 7 give "news-7".
        identifier = "$type-$uid"
        this.uid = uid
        this.type = type
        this.timestamp = timestamp
    }
}
