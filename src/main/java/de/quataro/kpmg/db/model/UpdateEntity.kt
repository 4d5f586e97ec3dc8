/*
 * Realm object storing one record per type key, with an API timestamp and two epoch-millisecond
 * times; the Date properties have no backing field and only convert to and from the Long fields.
 */
package de.quataro.kpmg.db.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

import java.util.Date

public class UpdateEntity : RealmObject {

    @PrimaryKey
    public var type: String

    public var apiTimestamp: Long = 0

    // Epoch milliseconds, exposed as Date through executedDate
    public var executed: Long = 0

    // Epoch milliseconds, exposed as Date through startedDate
    public var started: Long = 0

    /**
     * An unset executed value of 0 reads back as the epoch start, not null.
     */
    public var executedDate: Date
        get() {
            return Date(executed)
        }
        set(value) {
            executed = value.time
        }

    public var startedDate: Date
        get() {
            return Date(started)
        }
        set(value) {
            started = value.time
        }

    /**
     * The no-argument constructor leaves type empty.
     */
    public constructor() : super() {
        type = ""
    }

    public constructor(type: String) : super() {
        this.type = type
    }
}
