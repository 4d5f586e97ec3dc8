/*
 * Builds and drives the news list. It queries stored news and wires an adapter whose row callbacks
 * open, share or like an item. It attaches the adapter to the list on the main thread, then
 * refreshes from the network when online. Each repository callback replaces the adapter's data
 * with a fresh query result and toggles the empty-state message by item count. loadData must run
 * first so the adapter exists before any reload targets it.
 */
package de.quataro.kpmg.ui.news

import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.db.repository.NewsRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.update.UpdateNews
import de.quataro.kpmg.ui.base.webview.WebviewActivity
import de.quataro.kpmg.ui.base.webview.WebviewTemplateVariables
import de.quataro.kpmg.utils.AnalyticsLog
import de.quataro.kpmg.utils.CommonUtils
import de.quataro.kpmg.utils.Connectivity


import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsDataManager(private val context: Context, private val listView: RecyclerView, private val messageView: TextView) {

    private val LOG_TAG = NewsDataManager::class.java.name
    /**
     * Null until loadData's query callback creates it, and again after deinit; updates through it
     * do nothing then.
     */
    private var adapter: NewsListAdapter? = null


    fun loadData() {

        val imagesDir = context.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        NewsRepository.findList { data ->

            Log.d(LOG_TAG, "News items found: ${data.size}")

            adapter = NewsListAdapter(data)
            adapter?.imagesDir = imagesDir

            adapter?.onItemClick = { entity ->
                Log.d(LOG_TAG, "Cell clicked (news uid: ${entity.uid})")
                openNews(entity)
            }

            // Sends the item as HTML mail content, with a styled rendering of the same body in
            // EXTRA_TEXT; a null text becomes an empty body after the prefix.
            adapter?.onShareButtonClick = { entity ->
                Log.d(LOG_TAG, "Share button clicked (news uid: ${entity.uid})")

                val subject = "${context.getString(R.string.share_mail_subject_add)}: ${entity.title}"
                val bodyText = "${context.getString(R.string.share_mail_body_add)} ${entity.text ?: ""}"
                val bodyHtml = "<html><body>${bodyText}</body></html>"

                val shareIntent = Intent(android.content.Intent.ACTION_SEND)
                shareIntent.type = "text/html"
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(bodyHtml, Html.FROM_HTML_MODE_LEGACY))
                shareIntent.putExtra(Intent.EXTRA_HTML_TEXT, bodyHtml)
                context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_mail)))
            }

            // Likes go out only while online; offline taps do nothing. After the server call the
            // whole list is re-queried, but only the tapped row is rebound, using the position
            // captured when the row was bound.
            adapter?.onLikeButtonClick = { entity, position ->
                Log.d(LOG_TAG, "Like button clicked (news uid: ${entity.uid})")

                if(Connectivity.isOnline(context)) {
                    UpdateNews.like(entity) { newEntity ->

                        Log.d(LOG_TAG, "Manager: News liked (${newEntity.uid}): ${newEntity.liked} (${newEntity.likes})")

                        NewsRepository.findList { data ->

                            Log.d(LOG_TAG, "Reload list from realm")
                            CoroutineScope(Dispatchers.Main).launch {
                                adapter?.updateDataSet(data, position)
                            }
                        }
                    }
                }
            }

            CoroutineScope(Dispatchers.Main).launch {
                listView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                listView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                listView.adapter = adapter
                showMessageView(data.size)

                // The update starts only after the adapter is attached, so its reload lands in
                // this adapter.
                tryUpdate()
            }
        }
    }

    /**
     * Returns at once when offline. Otherwise it downloads news into the images directory and,
     * when done, re-queries the list and refreshes every row plus the empty-state message.
     */
    fun tryUpdate() {

        if(Connectivity.isOnline(context) == false) return

        val imagesDir = context.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        UpdateNews.update(imagesDir) {
            Log.d(LOG_TAG, "Updating...")

            NewsRepository.findList { data ->
                CoroutineScope(Dispatchers.Main).launch {
                    adapter?.updateDataSet(data)
                    showMessageView(data.size)
                }
            }
        }
    }

    fun showMessageView(length: Int) {
        // Zero items shows the message. For example, 3 items hide it with INVISIBLE, which keeps
        // its layout space.
        messageView.visibility = if (length > 0) View.INVISIBLE else View.VISIBLE
    }

    private fun openNews(entity: NewsEntity) {

        val imagesDir = context.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        val variables = WebviewTemplateVariables().apply {
            add("title", entity.title)
            add("date", CommonUtils.dateToString(entity.date))
            // An empty image name yields a null variable rather than a path; otherwise an image
            // named a.jpg becomes <imagesDir>/a.jpg.
            add("image", if (entity.image.isNotEmpty()) "${imagesDir?.absolutePath}/${entity.image}" else null)
            add("text", entity.text ?: "")
        }

        val intent = Intent(context, NewsDetailsActivity::class.java)
        intent.putExtra(WebviewActivity.EXTRAS_PARAM_VARIABLES, variables)
        context.startActivity(intent)

        AnalyticsLog.screen("News-Details")
        AnalyticsLog.item("news", entity.uid.toString(), entity.title, "text")
    }

    /**
     * Detaches the adapter from the view and drops it, so later reloads from pending callbacks
     * skip the adapter.
     */
    fun deinit() {
        listView.adapter = null
        adapter = null
    }
}
