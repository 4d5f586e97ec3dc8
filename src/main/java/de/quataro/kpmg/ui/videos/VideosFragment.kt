/*
 * Shows a list of videos read from the local database and refreshes it from the network when the
 * device is online. Binding and views are set up in onCreateView, then loadData reads the stored
 * videos, builds the adapter and posts the list setup to the main thread. Only after that setup
 * does tryUpdate run the network update and re-read the database to replace the adapter's data. A
 * message view is shown whenever the list is empty, and the binding is cleared in onDestroyView.
 */
package de.quataro.kpmg.ui.videos

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.quataro.kpmg.databinding.FragmentVideosBinding
import de.quataro.kpmg.db.model.VideoEntity
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.db.repository.VideoRepository
import de.quataro.kpmg.net.update.UpdateVideos
import de.quataro.kpmg.utils.AnalyticsLog
import de.quataro.kpmg.utils.Connectivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideosFragment : Fragment() {

    private var _binding: FragmentVideosBinding? = null
    /**
     * Throws if read before inflation or after onDestroyView, so async callbacks check _binding
     * instead.
     */
    private val binding get() = _binding!!

    private val LOG_TAG = VideosFragment::class.java.name

    private var listViewAdapter: VideosListAdapter? = null
    private var listView: RecyclerView? = null
    private var messageView: TextView? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        Log.d(LOG_TAG, "Create fragment")

        _binding = FragmentVideosBinding.inflate(inflater, container, false)
        val root: View = binding.root

        listView = binding.listView
        messageView = binding.messageView
        // Must come after listView and messageView are assigned, because the posted setup reads
        // them.
        loadData()

        AnalyticsLog.screen("Videos-List")

        AnalyticsLog.item("videos", "list", "Videos-List", "list")

        return root
    }

    private fun loadData() {
        // Get storage to store videos thumbnails
        val imagesDir = context?.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        // Find videos in DB
        VideoRepository.findList { videos ->
            listViewAdapter = VideosListAdapter(videos).apply {
                this.imagesDir = imagesDir
            }
            listViewAdapter?.let { adapter ->
                adapter.onItemClick = { video ->
                    Log.d(LOG_TAG, "Cell clicked (video uid: " + video.uid + ")")
                    // Open video
                    openVideo(video)
                }
            }

            // Work from the repository callback is posted to the main thread because it touches
            // views and the adapter.
            CoroutineScope(Dispatchers.Main).launch {
                // A view that is gone by now, because the user has left, is not set up or updated.
                if (_binding == null) return@launch
                listView?.apply {
                    addItemDecoration(
                            DividerItemDecoration(
                                    this@VideosFragment.context,
                                    DividerItemDecoration.VERTICAL
                            )
                    )
                    layoutManager = LinearLayoutManager(
                            this@VideosFragment.context,
                            LinearLayoutManager.VERTICAL,
                            false
                    )
                    // Set after the layout manager, so the first layout already has a vertical
                    // linear layout.
                    adapter = listViewAdapter
                }

                showMessageView(videos.size)

                // Runs only once listViewAdapter exists; its refresh callback skips the update
                // while the adapter is still null.
                tryUpdate()
            }
        }
    }

    /**
     * requireContext throws when the fragment is not attached, so callers need an attached
     * fragment.
     */
    internal fun tryUpdate() {
        // Check for network connection
        // When offline, no update is attempted and the list keeps what the database already holds.
        if (!Connectivity.isOnline(requireContext())) {
            return
        }

        // Get storage to store videos thumbnails
        val imagesDir = context?.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        // Update videos
        UpdateVideos.update(imagesDir) {
            Log.d(LOG_TAG, "Updating...")
            // Find videos in DB
            VideoRepository.findList { videos ->
                CoroutineScope(Dispatchers.Main).launch {
                    // Unlike loadData, this path does not check _binding before touching the
                    // adapter and message view.
                    listViewAdapter?.updateDataSet(videos)
                    showMessageView(videos.size)
                }
            }
        }
    }

    private fun openVideo(video: VideoEntity) {
        val uri: Uri = Uri.parse(video.url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // A link without a scheme has no app to open it.
        try {
            // With no activity nothing is started, yet the analytics events below are still
            // logged.
            activity?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(LOG_TAG, "No app for video link: ${video.url}")
        }
        // Log analytics events
        AnalyticsLog.screen("Video-Details")
        AnalyticsLog.item(
                "videos",
                video.uid.toString(),
                video.title,
                "list"
        )
    }

    internal fun showMessageView(videosCount: Int) {
        // Show message view if there is not any data to show
        messageView?.visibility = if (videosCount > 0) View.INVISIBLE else View.VISIBLE
    }

    override fun onDestroyView() {
        Log.d(LOG_TAG, "Destroy view on fragment")
        super.onDestroyView()
        // Cleared after super so later callbacks see a null binding and skip view setup.
        _binding = null
    }
}
