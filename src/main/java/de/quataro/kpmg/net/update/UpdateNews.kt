/*
 * Keeps the local news store in step with the server. update() asks UpdateRepository whether a run
 * may start, marks it started, and fetchList() requests the ids of news changed since the stored
 * api timestamp. When the list arrives, the code records the executed time and then runs details,
 * account likes and all likes in turn, each blocking on its request, all on the list's observer
 * thread. Details go through saveItem, which downloads the image, writes NewsRepository and then
 * the search index. The callback, image directory, timestamp and failure flag live in the object
 * and are shared across runs.
 */
package de.quataro.kpmg.net.update

import android.util.Log

import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.db.repository.NewsRepository
import de.quataro.kpmg.db.repository.SearchRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.ApiService
import de.quataro.kpmg.net.helper.DownloadHelper
import de.quataro.kpmg.net.model.News
import de.quataro.kpmg.utils.Languages

import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object UpdateNews {

    internal val LOG_TAG = this::class.java.name

    /**
     * Callback from the latest update() call. updatedEvent() may invoke it several times per run,
     * on whichever thread reaches it.
     */
    private var onUpdated: (() -> Unit)? = null
    /**
     * Server time copied right after the list response and held until the details and likes calls
     * have returned.
     */
    private var lastResponseTimestampOnList: Long = 0L
    // Set when a detail or like request of the current run fails, so the api timestamp is kept.
    private var fetchFailed = false
    /**
     * Directory handed to saveItem for downloaded images. A null value is passed on to
     * DownloadHelper as it is.
     */
    private var imagesDir: File? = null

    /**
     * Maximum number of ids per details request, so 65 ids become requests of 30, 30 and 5.
     */
    private const val UPDATE_CHUNK_SIZE = 30

    /**
     * The directory and callback are stored before the canUpdate check, so they are replaced even
     * when the run is postponed.
     */
    fun update(imagesDir: File?, onUpdated: (() -> Unit)? = null) {
        Log.d(LOG_TAG, "Start news update")
        this.imagesDir = imagesDir
        this.onUpdated = onUpdated
        // The find result may be null and is only logged here.
        UpdateRepository.find(UpdateRepository.NEWS).apply {
            Log.d(LOG_TAG, "Last update: ${this?.apiTimestamp}")
            Log.d(LOG_TAG, "Last executed update: ${this?.executedDate}")
            Log.d(LOG_TAG, "Last started update: ${this?.startedDate}")
        }
        val canStart = UpdateRepository.canUpdate(UpdateRepository.NEWS)
        if (canStart) {
            UpdateRepository.setStarted(UpdateRepository.NEWS)
            fetchList()
        } else Log.d(LOG_TAG, "Update will start later")

    }

    /**
     * Get list and details
     * */

    private fun fetchList() {
        // subscribe does not block, so update() returns before the list arrives. The success
        // handler runs on a new thread, and the blocking calls it makes keep that thread busy
        // until they finish.
        ApiService.getApiService()
            .newsList(
                Languages.getCurrentLanguage(),
                UpdateRepository.getApiTimestamp(UpdateRepository.NEWS)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe(
                { items ->
                    Log.d(LOG_TAG, "Received list count: ${items.size}")
                    Log.d(LOG_TAG, "Last response timestamp: ${ApiService.LAST_RESPONSE_TIMESTAMP}")
                    // Copied at once, before the following requests run.
                    lastResponseTimestampOnList = ApiService.LAST_RESPONSE_TIMESTAMP
                    // Reset for each run because the object keeps the flag between runs.
                    fetchFailed = false
                    // Marked executed as soon as the list is received, even if a later step fails.
                    UpdateRepository.setExecuted(UpdateRepository.NEWS)
                    fetchDetails(items)
                    fetchAccountLikes()
                    fetchLikes()
                    // Written only after the blocking details and likes calls above have returned.
                    // Those calls therefore still send the previous run's timestamp, and the next
                    // run asks for changes since this list response. After a failed request it is
                    // not written, so the next run asks for the same changes again.
                    if (!fetchFailed) UpdateRepository.setApiTimestamp(
                        UpdateRepository.NEWS,
                        lastResponseTimestampOnList
                    )
                },
                { onError ->
                    Log.e(LOG_TAG, onError.message ?: "onError")
                }
            )
    }

    /**
     * Each chunk waits in blockingSubscribe before the next one is requested, so at most one
     * details request is open at a time. A failing chunk sets fetchFailed, and the remaining
     * chunks are still requested.
     */
    private fun fetchDetails(items: List<Int>) {
        Log.d(LOG_TAG, "Fetching news details")
        items.chunked(UPDATE_CHUNK_SIZE) { chunk ->
            val uids = chunk.joinToString(",")
            ApiService.getApiService()
                .newsDetails(Languages.getCurrentLanguage(), uids)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.single())
                .blockingSubscribe({ news ->
                    Log.d(LOG_TAG, "Received items count: ${news.size}")
                    // The saveItem callback notifies only for the last item of the chunk, when its
                    // database write reports back.
                    news.forEachIndexed { index, item ->
                        saveItem(item, imagesDir) { entity ->
                            if (news.size == index + 1) {
                                Log.d(LOG_TAG, "Notify after database update completed")
                                updatedEvent()
                            }
                        }
                    }
                    // Also notifies as soon as the loop has passed, so one chunk can produce two
                    // events.
                    updatedEvent()
                }, { onError ->
                    fetchFailed = true
                    Log.e(LOG_TAG, onError.message ?: "onError")
                })
        }
        // Logged even when some chunks failed.
        Log.d(LOG_TAG, "All news details received!")
    }


    /**
     * Get account likes and all likes
     * */

    private fun fetchAccountLikes() {
        Log.d(LOG_TAG, "Fetching account likes for news")
        // Writes each news item's own like flag for the account.
        ApiService.getApiService()
            .newsLikeAccountList(
                Languages.getCurrentLanguage(),
                UpdateRepository.getApiTimestamp(
                    UpdateRepository.NEWS
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .blockingSubscribe({ liked ->
                Log.d(LOG_TAG, "Received likes list count: ${liked.size}")
                // Only a liked value of 1 counts as liked. Any other value stores false.
                liked.forEachIndexed { index, item ->
                    val isLiked = item.liked == 1
                    NewsRepository.updateLike(item.uid, isLiked) { entity ->
                        entity?.let {
                            Log.d(LOG_TAG, "News like updated for: ${it.uid}! Liked: $isLiked")
                        }
                        // After the last item's repository callback, notifies again 500 ms later.
                        // An empty list never reaches this and leaves only the direct event below.
                        if (liked.size == index + 1) {
                            updatedEvent(500L)
                        }
                    }
                }
            }, { onError ->
                fetchFailed = true
                Log.e(LOG_TAG, onError.message ?: "onError")
            })
        Log.d(LOG_TAG, "All news likes for the account received!")
        // Runs after the blocking call has returned, whether it succeeded or failed.
        updatedEvent()
    }

    /**
     * Same flow as fetchAccountLikes, but it stores the total like count of each news item.
     */
    private fun fetchLikes() {
        Log.d(LOG_TAG, "Fetching all news likes")
        ApiService.getApiService()
            .newsLikeList(
                Languages.getCurrentLanguage(),
                UpdateRepository.getApiTimestamp(
                    UpdateRepository.NEWS
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .blockingSubscribe({ liked ->
                Log.d(LOG_TAG, "Received likes list count: ${liked.size}")
                liked.forEachIndexed { index, item ->
                    NewsRepository.updateLikeCount(
                        item.uid,
                        item.count
                    ) { entity ->
                        entity?.let {
                            Log.d(
                                LOG_TAG,
                                "News like count updated for ${it.uid}: ${item.count}"
                            )
                        }
                        // Delayed event after the last count has been written, as in
                        // fetchAccountLikes.
                        if (liked.size == index + 1) {
                            updatedEvent(500L)
                        }
                    }
                }
            }, { onError ->
                fetchFailed = true
                Log.e(LOG_TAG, onError.message ?: "onError")
            })
        Log.d(LOG_TAG, "Update likes on news for the account received!")
        // Fires even after an error or an empty list.
        updatedEvent()
    }


    /**
     * Set news like
     * */

    fun like(
        entity: NewsEntity,
        updated: ((NewsEntity) -> Unit)? = null
    ) {
        // The server request comes first, and the local entity changes only in onNext. A failed
        // request leaves the database alone and never calls updated.
        ApiService.getApiService()
            .newsLike(Languages.getCurrentLanguage(), entity.uid)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe({
                // Passes the updated entity from the repository to the caller's optional callback.
                NewsRepository.like(entity) { updatedEntity ->
                    updated?.invoke(updatedEntity)
                }
            }, { onError ->
                Log.e(LOG_TAG, onError.message ?: "onError")
            })
    }


    /**
     * get news by uid
     * */


    fun fetchNews(uid: Int, imagesDir: File?, result: (NewsEntity?) -> Unit) {
        // The result callback is never called when the response list is empty or the request fails,
        // and only the first item is saved.
        ApiService.getApiService()
            .newsDetails(Languages.getCurrentLanguage(), uid.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({ news ->
                if (news.isNotEmpty()) {
                    val newsItem = news[0]
                    // Uses the imagesDir given to this call, not the one stored by update().
                    saveItem(newsItem, imagesDir, result)
                }
            }, { onError ->
                Log.e(LOG_TAG, onError.message ?: "onError")
            })
    }

    /**
     * The image is downloaded on the calling thread before the database write. item.image is then
     * overwritten with the download result, or with an empty string when that is null.
     */
    private fun saveItem(item: News, imagesDir: File?, result: (NewsEntity?) -> Unit) {
        val image = DownloadHelper.downloadImage(
            DownloadHelper.DownloadData(item.uid, item.image, "n", imagesDir)
        )
        item.image = image ?: ""
        NewsRepository.update(item) { newsEntity ->
            newsEntity?.let {
                Log.d(LOG_TAG, "News updated! Uid: (${it.uid})")
                // The search entry takes the title and text, with null text stored as empty. Tags
                // are empty, and the timestamp comes from the saved entity.
                val data = SearchRepository.SearchResultsData(
                    uid = item.uid,
                    type = SearchRepository.NEWS,
                    title = item.title,
                    text = item.text ?: "",
                    tags = "",
                    it.timestamp
                )
                SearchRepository.update(data) { result ->
                    Log.d(LOG_TAG, "Search result updated: ${result.uid}")
                }
            }
            // Invoked even when the repository returned null, so callers receive a null entity in
            // that case.
            result.invoke(newsEntity)
        }
    }


    /**
     * With a positive delay, the callback runs later in a coroutine launched on a new IO scope.
     * With zero or a negative delay, it runs at once on the caller's thread.
     */
    private fun updatedEvent(afterDelay: Long = 0L) {
        if (afterDelay > 0L) {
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
