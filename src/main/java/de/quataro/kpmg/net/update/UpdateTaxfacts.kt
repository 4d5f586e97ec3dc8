/*
 * Runs a taxfacts sync as numbered steps driven by a counter. update() checks
 * UpdateRepository.canUpdate, marks the run started and calls executeUpdate(), which picks the
 * next step from updateStep. Categories and then articles are requested since the stored api
 * timestamp, without blocking, and each request's completion callback calls executeUpdate() to
 * continue. The server timestamp is taken from the category response and saved only in the final
 * step, followed by onUpdated. The counter, image directory, callback and timestamp live in the
 * object and carry over between update() calls.
 */
package de.quataro.kpmg.net.update

import android.util.Log

import de.quataro.kpmg.db.repository.SearchRepository
import de.quataro.kpmg.db.repository.TaxfactsRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.ApiService
import de.quataro.kpmg.net.helper.DownloadHelper
import de.quataro.kpmg.utils.Languages

import io.reactivex.schedulers.Schedulers

import java.io.File

object UpdateTaxfacts {
    private val LOG_TAG = this::class.java.name

    /**
     * Invoked once per finished run, only in the final step.
     */
    private var onUpdated: (() -> Unit)? = null
    /**
     * Zero when idle. After a categories error it drops back to 0, and after an articles error to
     * 1, so the next run repeats that request.
     */
    private var updateStep = 0
    private var imagesDir: File? = null
    /**
     * Set only from the categories response. The articles response leaves it unchanged.
     */
    private var lastResponseTimestamp: Long = 0L

    /**
     * The directory and callback are stored before canUpdate is checked, so they are replaced even
     * when the run is postponed.
     */
    fun update(imagesDir: File?, onUpdated: (() -> Unit)? = null) {
        Log.d(LOG_TAG, "Start txfacts update")
        this.imagesDir = imagesDir
        this.onUpdated = onUpdated
        UpdateRepository.find(UpdateRepository.TAXFACTS).apply {
            Log.d(LOG_TAG, "Last update: ${this?.apiTimestamp}")
            Log.d(LOG_TAG, "Last executed update: ${this?.executedDate}")
            Log.d(LOG_TAG, "Last started update: ${this?.startedDate}")
        }
        val canStart = UpdateRepository.canUpdate(UpdateRepository.TAXFACTS)
        if (canStart) {
            UpdateRepository.setStarted(UpdateRepository.TAXFACTS)
            executeUpdate()
        } else Log.d(LOG_TAG, "Update will start later")
    }

    // Steps through categories, then articles, then stores the response timestamp
    private fun executeUpdate() {
        // Step 1 fetches categories, step 2 fetches articles, and step 3 saves the timestamp and
        // resets the counter to 0. The counter advances only from a completion callback, and an
        // error steps it back, so the next update() call repeats the failed step.
        updateStep++
        when (updateStep) {
            // Reached from update(), or again after a categories error has stepped the counter
            // back.
            1 -> fetchCategories()
            2 -> fetchArticles()
            else -> {
                // Back to 0 so the next update() starts again with categories.
                updateStep = 0
                // Stores the time captured from the category response, so the next run asks for
                // changes since then.
                UpdateRepository.setApiTimestamp(
                    UpdateRepository.TAXFACTS,
                    lastResponseTimestamp
                )
                onUpdated?.invoke()
            }
        }
    }


    /**
     * Taxfacts categories
     * */

    private fun fetchCategories() {
        Log.d(LOG_TAG, "Try to get taxfacts categories")
        ApiService.getApiService()
            .taxfactsCategoryList(
                Languages.getCurrentLanguage(), UpdateRepository.getApiTimestamp(
                    UpdateRepository.TAXFACTS
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe(
                { categories ->
                    Log.d(LOG_TAG, "Received category list count: ${categories.size}")
                    // Captured in onNext, before the categories are written.
                    lastResponseTimestamp = ApiService.LAST_RESPONSE_TIMESTAMP
                    // Marked executed once categories arrive, even if articles fail later.
                    UpdateRepository.setExecuted(UpdateRepository.TAXFACTS)
                    for (item in categories) {
                        // The repository callback only logs. Nothing here waits for it before the
                        // completion callback moves on.
                        TaxfactsRepository.update(item) {
                            it?.let {
                                Log.d(LOG_TAG, "Category created: ${it.uid}")
                                Log.d(LOG_TAG, "Subcategories count: ${it.subcategories.size}")
                            }
                        }
                    }
                },
                { onError ->
                    updateStep--
                    Log.e(LOG_TAG, onError.message ?: "onError")
                },
                {
                    Log.d(LOG_TAG, "Categories update completed")
                    // Only the completion callback moves to the next step; onNext never does, and
                    // onError steps back to repeat this one.
                    executeUpdate()
                }
            )
    }


    /**
     * Taxfacts articles
     * */

    private fun fetchArticles() {
        Log.d(LOG_TAG, "Try to get taxfacts articles")
        ApiService.getApiService()
            .taxfactsArticleList(
                Languages.getCurrentLanguage(), UpdateRepository.getApiTimestamp(
                    UpdateRepository.TAXFACTS
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe(
                { articles ->
                    Log.d(LOG_TAG, "Received list count: ${articles.size}")
                    // Each article's image is downloaded in turn on the single scheduler thread
                    // before that article is saved.
                    for (item in articles) {
                        val image =
                            DownloadHelper.downloadImage(
                                DownloadHelper.DownloadData(
                                    item.uid,
                                    item.image,
                                    "tax",
                                    imagesDir
                                )
                            )
                        // A missing download result becomes an empty string, as in the news
                        // update.
                        if (image != null) item.image = image
                        else item.image = ""
                        TaxfactsRepository.update(item) { entity ->
                            entity?.let {
                                Log.d(LOG_TAG, "Article updated! Uid: (${it.uid})")
                                // Indexes the article for search with its title and text, empty
                                // tags and the saved entity's timestamp.
                                val data = SearchRepository.SearchResultsData(
                                    uid = item.uid,
                                    type = SearchRepository.TAXFACTS,
                                    title = item.title,
                                    text = item.text,
                                    tags = "",
                                    it.timestamp
                                )
                                SearchRepository.update(data) { result ->
                                    Log.d(LOG_TAG, "Search result updated: ${result.uid}")
                                }
                            }
                        }
                    }
                },
                { onError ->
                    updateStep--
                    Log.e(LOG_TAG, onError.message ?: "onError")
                },
                {
                    Log.d(LOG_TAG, "Articles update completed")
                    // Moves to the final step, which saves the timestamp and notifies.
                    executeUpdate()
                }
            )
    }


}
