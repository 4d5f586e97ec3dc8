/*
 * Keeps one UpdateEntity per content type in Realm with the API timestamp, the start time and the
 * finish time of the last refresh, and decides whether a new refresh may begin. Each setter reads
 * the current entity inside its write transaction, builds a new one for the same type, carries
 * over the fields it does not change and copies it with UpdatePolicy.ALL. setApiTimestamp,
 * setExecuted and setStarted launch on an IO coroutine and return before the write lands, so a
 * canUpdate right after them may still see the old values.
 */
package de.quataro.kpmg.db.repository

import android.util.Log
import de.quataro.kpmg.db.model.UpdateEntity
import io.realm.kotlin.TypedRealm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.query
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object UpdateRepository {

    val LOG_TAG = UpdateRepository::class.java.name

    /**
     * Seconds, multiplied by 1000 in canUpdate because the stored times are epoch milliseconds.
     */
    val EXECUTE_INTERVAL = 60 * 60 * 2 // 120 Min. interval (in second)
    val WAIT_INTERVAL = 60 * 5 // 5 Min. till restart after timeout or so (in second)

    val NEWS = "news"
    val EVENTS = "events"
    val VIDEOS = "videos"
    val TEAM = "team"
    val TAXFACTS = "taxfacts"
    val IMPRINT = "imprint"
    val imagesDir = "content_images"

    // A setter passes its write transaction, so it reads the row it is about to replace.
    fun find(type: String, realm: TypedRealm = BaseRepository.getRealm()): UpdateEntity? {
        return realm.query<UpdateEntity>("type == $0", type).first().find()
    }

    /**
     * A missing entity yields 0, the same value a reset writes.
     */
    fun getApiTimestamp(type: String): Long {
        val element = find(type)
        if (null != element)  {
            return element.apiTimestamp
        }
        return 0
    }

    fun setApiTimestamp(type: String, timestamp: Long) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            BaseRepository.getRealm().writeBlocking {
                // Read inside the transaction, so a setter running at the same time is not undone.
                val element = find(type, this)
                val item = UpdateEntity(type)

                item.apiTimestamp = timestamp
                item.started = if (null != element) element.started else 0
                item.executed = if (null != element) element.executed else 0
                copyToRealm(item, UpdatePolicy.ALL)
            }
        }
    }

    fun setExecuted(type: String, reset: Boolean = false) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            BaseRepository.getRealm().writeBlocking {
                val element = find(type, this)
                val item = UpdateEntity(type)
                item.apiTimestamp = if (null != element) element.apiTimestamp else 0
                item.started = if (null != element) element.started else 0

                // A reset stores 0, so in canUpdate 0 + 7,200,000 ms lies far in the past and the
                // interval check passes.
                item.executed = if (!reset) Date().time else 0
                copyToRealm(item, UpdatePolicy.ALL)
            }
        }
    }

    fun setStarted(type: String, reset: Boolean = false) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            BaseRepository.getRealm().writeBlocking {
                val element = find(type, this)
                val item = UpdateEntity(type)
                item.apiTimestamp = if (null != element) element.apiTimestamp else 0
                item.executed = if (null != element) element.executed else 0

                item.started = if (!reset) Date().time else 0
                copyToRealm(item, UpdatePolicy.ALL)
            }
        }
    }

    /**
     * Unlike the other setters, this writes on the calling thread and blocks until done.
     */
    fun resetStartedAndExecuted(type: String) {
        BaseRepository.getRealm().writeBlocking {
            val element = find(type, this)
            val item = UpdateEntity(type)
            item.apiTimestamp = if (null != element) element.apiTimestamp else 0

            item.executed = 0
            item.started = 0
            copyToRealm(item, UpdatePolicy.ALL)
        }
    }

    /**
     * Example: executed one hour ago gives executed + 7,200,000 ms, still after now, so false. A
     * start within the last five minutes also gives false, so a refresh in progress is not started
     * twice.
     */
    fun canUpdate(type: String): Boolean {
        val ref = Date()
        val element = find(type)
        if (null == element) {  // no data -> update possible (no intervals etc.)
            return true
        }

        // check interval
        var latestRun = (element.executed + (EXECUTE_INTERVAL * 1000))
        if (latestRun > ref.time) {
            return false
        }

        // check side to not start twice when in creation staged
        latestRun = (element.started + (WAIT_INTERVAL * 1000))
        if (latestRun > ref.time) {
            return false
        }

        return true
    }

    fun resetUpdateTimestamps() {
        Log.d(LOG_TAG, "Reset timestamps")
        // IMPRINT is not in this list, so its times survive a reset.
        val types = listOf(
            NEWS,
            EVENTS,
            VIDEOS,
            TEAM,
            TAXFACTS
        )
        for (type in types) {
            resetStartedAndExecuted(type)
        }
    }
}
