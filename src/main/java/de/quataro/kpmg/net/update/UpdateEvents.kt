/*
 * Synchronizes events from the server into the local database in one run. update asks
 * UpdateRepository whether the events section may run, marks it started, and fetchList requests
 * the uids changed since the stored api timestamp. On the list's observer thread, details are
 * fetched in chunks, their images downloaded and saved to EventRepository and SearchRepository,
 * then the account's likes and the per-event like counts are applied, each step blocking until its
 * request ends. The server timestamp captured with the list is stored only if none of those
 * requests failed, so a failed run asks for the same changes again.
 */
package de.quataro.kpmg.net.update

import android.util.Log
import de.quataro.kpmg.db.model.EventEntity
import de.quataro.kpmg.db.repository.EventRepository
import de.quataro.kpmg.db.repository.SearchRepository
import de.quataro.kpmg.db.repository.SearchRepository.SearchResultsData
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.ApiService
import de.quataro.kpmg.net.helper.DownloadHelper
import de.quataro.kpmg.net.helper.DownloadHelper.DownloadData
import de.quataro.kpmg.utils.Languages
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 *  Update Events
 */
object UpdateEvents {

    internal val LOG_TAG: String = UpdateEvents::class.java.name

    /**
     * Server timestamp read from ApiService right after the list response, before the detail and
     * like requests run; written as the new api timestamp only at the end of a run without
     * failures.
     */
    private var lastResponseTimestampOnList: Long = 0
    /**
     * Set when a detail or like request of the current run fails, so the api timestamp is kept and
     * the next run asks for the same changes again.
     */
    private var fetchFailed = false
    /**
     * Caps how many uids go into one eventsDetails request.
     */
    private const val UPDATE_CHUNK_SIZE = 30 // elements per chunk
    /**
     * Set by update and used by fetchDetails as the target for downloaded images; fetchEvent takes
     * its own directory instead.
     */
    private var imagesDir: File? = null
    /**
     * Stored by update and read by updatedEvent when it fires, so a delayed notification calls
     * whichever callback the latest update call left here; nothing is called when it is null.
     */
    internal var onUpdated: (() -> Unit)? = null

    /**
     *  Start update process with events list fetched from server
     *
     * @param imagesDir: Directory for downloaded images
     * @param onUpdated: Event updated callback
     */
    fun update(imagesDir: File?, onUpdated: (() -> Unit)? = null) {

        Log.d(LOG_TAG, "Start events update")

        this.imagesDir = imagesDir
        this.onUpdated = onUpdated

        // Check update timestamps
        val entity = UpdateRepository.find(UpdateRepository.EVENTS)
        Log.d(LOG_TAG, "Last update: ${entity?.apiTimestamp}")
        Log.d(LOG_TAG, "Last executed update: ${entity?.executedDate}")
        Log.d(LOG_TAG, "Last started update: ${entity?.startedDate}")

        // When canUpdate refuses, nothing is marked started and no request is sent.
        if (!UpdateRepository.canUpdate(UpdateRepository.EVENTS)) {
            Log.d(LOG_TAG, "Update will start later")
            return
        }

        // Marked started before the request; a failed list request does not undo this, it only
        // logs.
        UpdateRepository.setStarted(UpdateRepository.EVENTS)

        // Fetch items list
        fetchList()
    }

    /**
     *  Update events list from the server
     */
    private fun fetchList() {

        // The stored api timestamp limits the list to uids changed since the last successful run.
        val singleSubscribe = ApiService.getApiService().eventsList(
            Languages.getCurrentLanguage(),
            UpdateRepository.getApiTimestamp(UpdateRepository.EVENTS)
        )
        // The response is handled on a fresh thread, which the blocking detail and like requests
        // below then occupy until all three steps finish.
        singleSubscribe
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(
                {
                    Log.d(LOG_TAG, "Received list count: ${it.size}")
                    Log.d(LOG_TAG, "Last response timestamp: ${ApiService.LAST_RESPONSE_TIMESTAMP}")

                    lastResponseTimestampOnList = ApiService.LAST_RESPONSE_TIMESTAMP // save server timestamp for updating
                    // Reset per run so a failure from an earlier run does not hold back this run's
                    // timestamp.
                    fetchFailed = false

                    // The executed date is recorded as soon as the list arrives, even if later
                    // detail or like requests fail.
                    UpdateRepository.setExecuted(UpdateRepository.EVENTS)

                    // Iterate and update all entries
                    fetchDetails(it)
                    // Both like requests still send the old api timestamp, because the new one is
                    // stored only after them.
                    fetchAccountLikes() // update likes
                    fetchLikes() // update all like counters

                    // Set api timestamp for last events update from API to Like and Details updates,
                    // unless one of those requests failed
                    if (!fetchFailed) UpdateRepository.setApiTimestamp(UpdateRepository.EVENTS, lastResponseTimestampOnList)

                },
                {
                    // On a list error neither the executed date nor the api timestamp changes.
                    Log.e(LOG_TAG, it.message ?: "onError")
                })
    }


    /**
     *   Fetch events with full details from server
     *
     */
    private fun fetchDetails(eventsList: List<Int>) {
        Log.d(LOG_TAG, "Fetching events details")
        // Each chunk becomes one comma-joined request, e.g. 65 uids give requests with 30, 30 and
        // 5 ids; blockingSubscribe makes the chunks run one after another on the caller's thread.
        eventsList.chunked(UPDATE_CHUNK_SIZE) {

            // save data to repository by chunks
            ApiService.getApiService().eventsDetails(
                Languages.getCurrentLanguage(),
                it.joinToString(",")
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .blockingSubscribe({
                    Log.d(LOG_TAG, "Received items count: ${it.size}")
                    it.forEachIndexed { index, event ->

                        // Download event image
                        val eventImage = DownloadHelper.downloadImage(
                            DownloadData(
                                event.uid,
                                event.image,
                                "e",
                                imagesDir
                            )
                        )
                        // A failed or missing download leaves an empty image path rather than the
                        // server value.
                        event.image = eventImage ?: ""

                        // Save item to database
                        EventRepository.update(event) { entityData ->
                            if (entityData != null) {
                                // The search entry is refreshed only when the repository returns a
                                // saved entity, using that entity's timestamp.
                                Log.d(LOG_TAG, "Event updated! Uid: (${entityData.uid})")

                                // Update search result
                                SearchRepository.update(
                                    SearchResultsData(
                                        event.uid,
                                        SearchRepository.EVENTS,
                                        event.title,
                                        event.subtitle,
                                        "",
                                        entityData.timestamp
                                    )
                                ) {
                                    Log.d(LOG_TAG, "Search result updated")
                                }
                            }

                            // notify after last loop iteration
                            if (it.size == index + 1) {
                                // Here it is the response list of the current chunk, not the uid
                                // chunk, so the delayed notify is queued once per chunk, by the
                                // last event's save callback.
                                Log.d(LOG_TAG, "Notify after database update completed")
                                updatedEvent(500)
                            }
                        }
                    }

                    // Immediate notify per chunk, in addition to the delayed one queued by the
                    // last save callback.
                    updatedEvent()
                }, {
                    // A failed chunk keeps the api timestamp from advancing, but the remaining
                    // chunks are still requested.
                    fetchFailed = true
                    Log.e(LOG_TAG, it.message ?: "onError")
                })
        }

        // Logged after every chunk has finished, whether or not some of them failed.
        Log.d(LOG_TAG, "All events details received!")
    }


    /**
     *  Fetch and update all likes for the account
     */
    fun fetchAccountLikes() {

        Log.d(LOG_TAG, "Fetching account likes for events")
        // Sends the stored api timestamp; blockingSubscribe keeps the caller waiting until the
        // likes are applied or the request fails.
        ApiService.getApiService().eventsLikeAccountList(
            Languages.getCurrentLanguage(),
            UpdateRepository.getApiTimestamp(UpdateRepository.EVENTS)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .blockingSubscribe({
                Log.d(LOG_TAG, "Received likes list count: ${it.size}")
                it.forEachIndexed { index, account ->
                    val liked = account.liked == 1
                    EventRepository.updateLike(account.uid, liked) { event ->
                        Log.d(LOG_TAG, "Event like updated for: ${event?.uid}! Liked: $liked")

                        // notify after last loop iteration
                        if (it.size == index + 1) {
                            // it is the whole likes response, so only the last entry's callback
                            // queues this 500 ms notify.
                            updatedEvent(500)
                        }
                    }
                }
            }, {
                // Marks the run as failed so fetchList keeps the old api timestamp.
                fetchFailed = true
                Log.e(LOG_TAG, it.message ?: "onError")
            })

        Log.d(LOG_TAG, "All event likes for the account received!")

        // Fires immediately even when the request failed or returned no entries.
        updatedEvent()
    }


    /**
     *  Fetch and update all likes for events count for each one
     *
     */
    fun fetchLikes() {

        Log.d(LOG_TAG, "Fetching all events likes")
        // Same flow as fetchAccountLikes, but applies the server's like count for each uid.
        ApiService.getApiService().eventsLikeList(
            Languages.getCurrentLanguage(),
            UpdateRepository.getApiTimestamp(UpdateRepository.EVENTS)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .blockingSubscribe({
                Log.d(LOG_TAG, "Received likes list count: ${it.size}")
                it.forEachIndexed { index, likeCount ->
                    EventRepository.updateLikeCount(likeCount.uid, likeCount.count) { event ->
                        if (event != null) {
                            Log.d(LOG_TAG, "News like count updated for ${event.uid}: ${likeCount.count}")
                        }

                        // notify after last loop iteration
                        if (it.size == index + 1) {
                            // Only the callback of the last entry in the response queues the
                            // delayed notify.
                            updatedEvent(500)
                        }
                    }
                }
            }, {
                // This failure also keeps the old api timestamp for the next run.
                fetchFailed = true
                Log.e(LOG_TAG, it.message ?: "onError")
            })

        Log.d(LOG_TAG, "Update likes on news for the account received!")

        // Runs whether or not the request succeeded.
        updatedEvent()
    }


    /**
     *  Send request for liking and update repository object
     */
    fun like(entity: EventEntity, updated: ((EventEntity) -> Unit)? = null) {
        // Not blocking: the local like is applied only after the server request succeeds; on error
        // nothing changes and updated is never called.
        ApiService.getApiService().eventsLike(
            Languages.getCurrentLanguage(),
            entity.uid
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe({

                // updated is skipped when the repository returns no entity.
                EventRepository.like(entity) { entityUpdated ->
                    entityUpdated?.let { updated?.invoke(it) }
                }
            }, {
                Log.e(LOG_TAG, it.message ?: "onError")
            })
    }


    /**
     *  Update single event by uid
     *
     * @param uid: Event uid
     * @param result: Called with the updated entity
     */
    fun fetchEvent(uid: Int, imagesDir: File?, result: (EventEntity) -> Unit) {

        // Requests one uid through the same details endpoint; the image goes to the given
        // imagesDir, not the stored one, and onUpdated is not called.
        ApiService.getApiService().eventsDetails(Languages.getCurrentLanguage(), uid.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe({
                // With an empty response or a failed request, result is never invoked.
                if (it.isNotEmpty()) {
                    val event = it[0]

                    // Download image
                    val eventImage = DownloadHelper.downloadImage(
                        DownloadData(
                            event.uid,
                            event.image,
                            "e",
                            imagesDir
                        )
                    )
                    event.image = eventImage ?: ""

                    EventRepository.update(event) { entityData ->
                        if (entityData != null) {
                            Log.d(LOG_TAG, "News updated! Uid: (${entityData.uid})")

                            // Update search result
                            SearchRepository.update(
                                SearchResultsData(
                                    event.uid,
                                    SearchRepository.EVENTS,
                                    event.title,
                                    event.subtitle ?: "",
                                    "",
                                    entityData.timestamp
                                )
                            ) { searchResult ->
                                Log.d(LOG_TAG, "Search result updated: ${searchResult.uid}")
                            }

                            // Called right after the search update is issued, and only when the
                            // save returned an entity.
                            result.invoke(entityData)
                        }
                    }
                }
            }, {
                Log.e(LOG_TAG, it.message ?: "onError")
            })
    }

    /**
     *  Run callback
     *  If delay provided, run after delay on IO Dispatcher
     */
    private fun updatedEvent(afterDelay: Long = 0L) {
        // A positive delay, e.g. 500 from a last save callback, launches a new coroutine on
        // Dispatchers.IO that waits that many milliseconds and then calls onUpdated; zero or a
        // negative value calls it at once on the current thread.
        if (afterDelay > 0) {
            CoroutineScope(Dispatchers.IO).launch {
                delay(afterDelay)
                Log.d(LOG_TAG, "Updated event after delay: $afterDelay")
                onUpdated?.invoke()
            }
        } else {
            Log.d(LOG_TAG, "Updated event")
            onUpdated?.invoke()
        }
    }

}
