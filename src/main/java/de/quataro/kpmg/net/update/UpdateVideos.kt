/*
 * Brings the stored videos up to date with the API in two stages. One request returns the ids
 * changed since the stored videos timestamp, and the details for those ids are then fetched in
 * chunks. For each video the thumbnail is downloaded, the video is saved, and its title, text and
 * tags are written to the search index; the onUpdated listener is notified for each chunk. The
 * timestamp of the id list response is saved only if every detail chunk succeeded, which is why
 * the shared fetchFailed flag is reset each time a list result arrives.
 */
package de.quataro.kpmg.net.update

import android.util.Log
import de.quataro.kpmg.db.repository.SearchRepository
import de.quataro.kpmg.db.repository.SearchRepository.SearchResultsData
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.db.repository.VideoRepository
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
 * Updates changed or new videos
 */
object UpdateVideos {

    private val LOG_TAG = this::class.java.name
    private const val UPDATE_CHUNK_SIZE = 30 // Get details in chunks incl. all images

    private var imagesDir: File? = null
    private var lastResponseTimestampOnList: Long = 0
    /**
     * Set when a detail request of the current run fails, so the api timestamp is kept.
     */
    private var fetchFailed = false
    private var onUpdated: (() -> Unit)? = null

    fun update(imagesDir: File?, onUpdated: (() -> Unit)? = null) {
        Log.d(LOG_TAG, "Start videos update")
        this.imagesDir = imagesDir
        this.onUpdated = onUpdated

        val entity = UpdateRepository.find(UpdateRepository.VIDEOS)
        Log.d(LOG_TAG, "Last update: ${entity?.apiTimestamp}")
        Log.d(LOG_TAG, "Last executed update: ${entity?.executedDate}")
        Log.d(LOG_TAG, "Last started update: ${entity?.startedDate}")

        if (!UpdateRepository.canUpdate(UpdateRepository.VIDEOS)) {
            Log.d(LOG_TAG, "Update will start later")
            return
        }

        UpdateRepository.setStarted(UpdateRepository.VIDEOS)
        fetchList()
    }

    private fun fetchList() {
        ApiService.getApiService().videosList(Languages.getCurrentLanguage(),
            UpdateRepository.getApiTimestamp(UpdateRepository.VIDEOS))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread()) // Single returned
            .subscribe({ list ->
                Log.d(LOG_TAG, "Received list count: ${list.size}")
                Log.d(LOG_TAG, "Last response timestamp: ${ApiService.LAST_RESPONSE_TIMESTAMP}")

                // Taken from the list response before any detail request, and held in a field
                // until fetchDetails decides whether to save it.
                lastResponseTimestampOnList = ApiService.LAST_RESPONSE_TIMESTAMP
                fetchFailed = false
                UpdateRepository.setExecuted(UpdateRepository.VIDEOS)

                fetchDetails(list)
            }, {
                // A failed list request ends the run: no details are fetched and the timestamp is
                // left unchanged.
                Log.e(LOG_TAG, it.message ?: "onError")
            })
    }

    private fun fetchDetails(list: List<Int>) {
        // For example, 65 ids give chunks of 30, 30 and 5, and each chunk is sent as one
        // comma-separated id string. blockingSubscribe waits for each chunk before the next
        // starts, so this method returns only after every request has been handled.
        list.chunked(UPDATE_CHUNK_SIZE) { sublist ->
            val chunkedItems = sublist.joinToString(separator = ",")

            ApiService.getApiService()
                .videosDetails(Languages.getCurrentLanguage(), chunkedItems)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .blockingSubscribe({ items ->

                Log.d(LOG_TAG, "Received items count: ${items.size}")

                // Thumbnails download one after another inside the subscriber. Each item's
                // thumbnail field is replaced by the download result, or cleared on null, before
                // the item is saved.
                items.forEachIndexed { index, item ->
                    val image = DownloadHelper.downloadImage(DownloadData(item.uid, item.thumbnail, "v", imagesDir))
                    item.thumbnail = image ?: ""
                    VideoRepository.update(item) { updated ->
                        if (updated != null) {
                            Log.d(LOG_TAG, "Video updated (${updated.uid})")
                            // Update search data
                            val data = SearchResultsData(item.uid, SearchRepository.VIDEOS, item.title, item.text, item.tags, updated.timestamp)
                            // The search entry carries the saved record's timestamp, not one from
                            // the response.
                            SearchRepository.update(data) { search ->
                                Log.d(LOG_TAG, "Search result updated: ${search.uid}")
                            }
                        }

                        if (items.size == index + 1) {
                            Log.d(LOG_TAG, "Notify after database update completed")
                            // This callback runs inside the save's transaction, so the listener is
                            // called after a delay, as UpdateEvents does, to read the committed item.
                            updatedEvent(500)
                        }
                    }
                }
                // Called right after the loop, so the listener runs once for each successful
                // chunk, even when the chunk is empty. When the last save's callback has fired,
                // the listener runs again 500 ms later.
                updatedEvent()
            }, {
                // Later chunks still run; the flag only stops the timestamp from being saved at
                // the end.
                fetchFailed = true
                Log.e(LOG_TAG, it.message ?: "onError")
            })
        }

        Log.d(LOG_TAG, "All video details received!")
        // Reached only after all chunks have been handled, and also when the list is empty. After a
        // failed chunk the timestamp is kept, so the next run asks for the same videos again.
        if (!fetchFailed) UpdateRepository.setApiTimestamp(UpdateRepository.VIDEOS, lastResponseTimestampOnList)
    }

    /**
     * With a positive delay, the listener runs later in a new IO coroutine scope that is bound to
     * no lifecycle. With 0, it runs at once on the calling thread.
     */
    private fun updatedEvent(afterDelay: Long = 0) {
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
