/*
 * Runs the events list. It reads stored events into an EventsListAdapter, wires the adapter's
 * click, share and like callbacks, attaches the adapter to the RecyclerView and shows a message
 * view when the list is empty. loadData must run first, because tryUpdate and the like callback
 * only refresh an adapter that already exists. Once the list is attached, tryUpdate fetches newer
 * events when online and refreshes the adapter from the repository. Every view change is posted to
 * Dispatchers.Main, and deinit detaches the adapter.
 */
package de.quataro.kpmg.ui.news

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.EventEntity
import de.quataro.kpmg.db.repository.EventRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.update.UpdateEvents
import de.quataro.kpmg.utils.AnalyticsLog
import de.quataro.kpmg.utils.Connectivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventsDataManager(
    var context: Context,
    var listView: RecyclerView,
    private var messageView: TextView
) {

    private val LOG_TAG = EventsDataManager::class.java.name

    /**
     * Stays null until loadData's repository callback runs, and becomes null again after deinit;
     * every refresh path uses adapter?. and so does nothing while it is null.
     */
    internal var adapter: EventsListAdapter? = null

    fun loadData() {
        // tryUpdate passes the same private directory to UpdateEvents.update, so the adapter and
        // the updater both use it.
        val imagesDirectory = context.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        EventRepository.findList { realmResults ->
            Log.d(LOG_TAG, "News items found: " + realmResults.size)

            adapter = EventsListAdapter(realmResults).apply {
                imagesDir = imagesDirectory

                onItemClick = { item ->
                    Log.d(LOG_TAG, "Cell clicked (event uid: " + item.uid + ")")
                    openEvent(item)
                }

                onShareButtonClick = { item ->
                    Log.d(LOG_TAG, "Share button clicked (event uid: " + item.uid + ")")

                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type  = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, item.link)

                    context.startActivity(
                        Intent.createChooser(shareIntent, context.getString(R.string.share_event_link))
                    )
                }

                // A like works only when online; offline the tap is ignored and gives no feedback.
                onLikeButtonClick = { item, index ->
                    Log.d(LOG_TAG, "Like button clicked (news uid: " + item.uid + ")")

                    if (Connectivity.isOnline(context)) {
                        UpdateEvents.like(item) { event ->
                            Log.d(LOG_TAG, "Manager: Event liked (" + event.uid + "): " + event.liked + " (" + event.likes + ")")

                            // After a like, the whole list is read again from the repository
                            // instead of patching one item, and the tapped index is passed along
                            // with the new results.
                            EventRepository.findList { resutls ->
                                // Reload realm result
                                Log.d(LOG_TAG, "Reload list from realm")

                                CoroutineScope(Dispatchers.Main).launch {
                                    adapter?.updateDataSet(resutls, index)
                                }
                            }
                        }
                    }
                }
            }

            // The adapter is attached before tryUpdate runs, so the update callback has an adapter
            // to refresh.
            CoroutineScope(Dispatchers.Main).launch {
                listView.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
                listView.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false))
                listView.adapter = adapter

                showMessageView(realmResults.size)

                // Try to update the event list
                tryUpdate()
            }
        }
    }

    /**
     * When offline this returns at once and the stored list stays on screen unchanged.
     */
    internal fun tryUpdate() {
        if (!Connectivity.isOnline(context)) {
            return
        }

        val imagesDirectory = context.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        UpdateEvents.update(imagesDirectory, {
            Log.d(LOG_TAG, "Updating...")
            EventRepository.findList { realmResults ->
                CoroutineScope(Dispatchers.Main).launch {
                    adapter?.updateDataSet(realmResults)
                    // The message is shown or hidden again for the new count, so an update that
                    // leaves 0 events makes it visible.
                    showMessageView(realmResults.size)
                }
            }
        })
    }

    internal fun showMessageView(resultCount: Int) {
        // For example, 3 results make the message INVISIBLE, which keeps its layout space, and 0
        // results make it VISIBLE.
        messageView.visibility = (if (resultCount > 0) View.INVISIBLE else View.VISIBLE)
    }

    private fun openEvent(item: EventEntity) {
        val uri = Uri.parse(item.link)
        val browseIntent = Intent(Intent.ACTION_VIEW, uri)
        // A link without a scheme has no app to open it.
        try {
            context.startActivity(browseIntent)
        } catch (e: ActivityNotFoundException) {
            Log.e(LOG_TAG, "No app for event link: ${item.link}")
        }

        // These analytics calls come after the try/catch, so they are logged even when no app
        // opened the link.
        AnalyticsLog.screen("Event-Details")
        AnalyticsLog.item("events", item.uid.toString(), item.title, "text")
    }

    /**
     * If the view is no longer needed, the adapter and the list
     * datasource need to get cleaned up
     */
    fun deinit() {
        // This removes the adapter from the RecyclerView as well as clearing the field; after
        // this, update callbacks that arrive later find adapter null and change nothing.
        listView.adapter = null
        adapter = null
    }

}
