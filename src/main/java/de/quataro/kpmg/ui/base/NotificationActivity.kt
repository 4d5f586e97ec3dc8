/*
 * Base for activities opened from a push notification. handleNotification reads a type and an id
 * from the activity's intent through MessagingHelper, fetches the matching news item or event into
 * the private images directory, and then opens a news detail web view or the event's link.
 * onCreate does not call it, so subclasses must call it themselves after their own setup. The open
 * steps start activities from a coroutine on Dispatchers.Main, so they run on the main thread
 * whichever thread delivers the fetch callback.
 */
package de.quataro.kpmg.ui.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import de.quataro.kpmg.db.model.EventEntity
import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.helper.MessagingHelper
import de.quataro.kpmg.net.update.UpdateEvents
import de.quataro.kpmg.net.update.UpdateNews
import de.quataro.kpmg.ui.base.webview.WebviewActivity
import de.quataro.kpmg.ui.base.webview.WebviewTemplateVariables
import de.quataro.kpmg.ui.news.NewsDetailsActivity
import de.quataro.kpmg.utils.CommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class NotificationActivity : BaseActivity() {

    override var LOG_TAG = NotificationActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "Create activity")
        super.onCreate(savedInstanceState)
    }

    /**
     * When there is no intent, no notification item, or a type other than NEWS or EVENTS, nothing
     * happens.
     */
    fun handleNotification() {
        this.intent?.let {
            MessagingHelper.notificationItemFromIntent(it)?.let { intentItem ->
                when (intentItem.type) {
                    MessagingHelper.NEWS -> {
                        Log.d(LOG_TAG, "News from notification: ${intentItem.id}")
                        this.loadNews(intentItem.id.toInt()) { entity ->
                            if (entity != null) {
                                Log.d(LOG_TAG, "Open news from loaded entity: ${entity.uid}")
                                this.openNews(entity)
                            }
                        }
                    }
                    MessagingHelper.EVENTS -> {
                        Log.d(LOG_TAG, "Events from notification: ${intentItem.id}")
                        this.loadEvent(intentItem.id.toInt()) { entity ->
                            if (entity != null) {
                                Log.d(LOG_TAG, "Open event from loaded entity: ${entity.uid}")
                                this.openEvent(entity)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun loadNews(uid: Int, result: (entity: NewsEntity?) -> Unit) {
        Log.d(LOG_TAG, "Load news: ${uid}")
        val dir = getDir(UpdateRepository.imagesDir, MODE_PRIVATE)
        // When the fetch yields null, result is never called, so nothing opens and the user sees
        // no error.
        UpdateNews.fetchNews(uid, dir) { entity ->
            if (entity != null) {
                result(entity)
            }
        }
    }

    private fun openNews(entity: NewsEntity) {
        val dir = getDir(UpdateRepository.imagesDir, MODE_PRIVATE)
        val vars = WebviewTemplateVariables()
        vars.add("title", entity.title)
        vars.add("date", CommonUtils.dateToString(entity.date))
        // For example, an image named a.jpg becomes "<images dir path>/a.jpg", while an empty name
        // gives a null variable.
        vars.add("image", if (entity.image.isEmpty()) null else "${dir?.absolutePath}/${entity.image}")
        // A null text becomes an empty string, so the template always receives a text value.
        vars.add("text", entity.text ?: "")
        CoroutineScope(Dispatchers.Main).launch {
            Intent(this@NotificationActivity, NewsDetailsActivity::class.java).also {
                // NewsDetailsActivity receives the template variables under the WebviewActivity
                // extras key.
                it.putExtra(WebviewActivity.EXTRAS_PARAM_VARIABLES, vars)
                startActivity(it)
            }
        }
    }

    private fun loadEvent(uid: Int, result: (entity: EventEntity?) -> Unit) {
        Log.d(LOG_TAG, "Load event: ${uid}")
        val dir = getDir(UpdateRepository.imagesDir, MODE_PRIVATE)
        UpdateEvents.fetchEvent(uid, dir) { entity ->
            if (entity != null) {
                result(entity)
            }
        }
    }

    private fun openEvent(entity: EventEntity) {
        val uri = Uri.parse(entity.link)
        CoroutineScope(Dispatchers.Main).launch {
            Intent(Intent.ACTION_VIEW, uri).also {
                // A link without a scheme has no app to open it.
                try {
                    startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    // A failure is only logged, and the user is not told that the link could not
                    // be opened.
                    Log.e(LOG_TAG, "No app for event link: ${entity.link}")
                }
            }
        }
    }
}
