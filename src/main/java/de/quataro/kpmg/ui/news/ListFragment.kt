/*
 * Hosts one list view that shows either news or events, switching between them with two button
 * groups. It restores the last choice from Settings. Only the manager for the active mode is kept:
 * each load tears down the other manager before building its own on the shared listView and
 * messageView. The binding must exist before either load runs. The binding, both managers and the
 * activity-level menu provider are all released in onDestroyView.
 */
package de.quataro.kpmg.ui.news

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import de.quataro.kpmg.R
import de.quataro.kpmg.databinding.FragmentNewsEventsBinding
import de.quataro.kpmg.ui.base.webview.WebviewActivity
import de.quataro.kpmg.ui.base.webview.WebviewTemplateVariables
import de.quataro.kpmg.ui.info.InfoActivity
import de.quataro.kpmg.utils.AnalyticsLog
import de.quataro.kpmg.utils.Settings

class ListFragment : Fragment()
{
    private val LOG_TAG = ListFragment::class.java.name

    private var _binding: FragmentNewsEventsBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView, where _binding is set
     * and then cleared.
     */
    private val binding get() = _binding!!

    /**
     * loadNews and loadEvents each null out the other field, so the fragment never keeps both
     * managers alive.
     */
    private var newsDataManager: NewsDataManager? = null
    private var eventsDataManager: EventsDataManager? = null
    private var menuProvider: MenuProvider? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        Log.d(LOG_TAG,  "Create fragment")

        // Must come before loadNews or loadEvents, which read listView, messageView and the switch
        // buttons through binding.
        _binding = FragmentNewsEventsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // Init options menu

        initOptionsMenu()

        // Load news / events

        if (Settings(requireContext()).isNewsActive())
            // Restores the mode saved by saveNewsActive; in every other case events are shown.
            loadNews()
        else
            loadEvents()

        // Add buttons handlers

        binding.switchButtons.buttonEventsOnNews.setOnClickListener {
            // This button sits on the news button group and switches to events; the handler below
            // does the reverse.
            Log.d(LOG_TAG, "Button events click")
            loadEvents()
        }

        binding.switchButtons.buttonNewsOnEvents.setOnClickListener {
            Log.d(LOG_TAG, "Button news click")
            loadNews()
        }

        return root
    }

    private fun loadNews()
    {
        Log.d(LOG_TAG, "Loading news")

        AnalyticsLog.screen("News-List")
        AnalyticsLog.item("news", "list", "News-List", "list")

        // Hide events buttons

        binding.switchButtons.buttonsEvents.visibility = View.INVISIBLE
        // INVISIBLE rather than GONE keeps the hidden group's layout space, so the list does not
        // shift when switching.
        binding.switchButtons.buttonsNews.visibility = View.VISIBLE

        // Update settings

        Settings(requireContext()).saveNewsActive()

        // Clear events manager

        if (eventsDataManager != null)
        {
            // The old manager is deinit'd before a new one takes over the same list and message
            // views.
            eventsDataManager!!.deinit()
            eventsDataManager = null
        }

        // Load news

        newsDataManager = NewsDataManager(requireContext(), binding.listView, binding.messageView)
        // Loading starts only after the manager is stored, so onDestroyView can deinit it even
        // while loading.
        newsDataManager!!.loadData()
    }

    private fun loadEvents()
    {
        Log.d(LOG_TAG, "Loading events")

        AnalyticsLog.screen("Events-List")
        AnalyticsLog.item("events", "list", "Events-List", "list")

        // Hide news buttons

        binding.switchButtons.buttonsNews.visibility = View.INVISIBLE
        binding.switchButtons.buttonsEvents.visibility = View.VISIBLE

        // Update settings

        Settings(requireContext()).saveEventsActive()

        // Clear news manager

        if (newsDataManager != null)
        {
            newsDataManager!!.deinit()
            newsDataManager = null
        }

        // Load events

        eventsDataManager = EventsDataManager(requireContext(), binding.listView, binding.messageView)
        eventsDataManager!!.loadData()
    }

    private fun initOptionsMenu()
    {
        menuProvider = object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clearing first leaves only the info menu items, whatever the menu held before.
                menu.clear()
                menuInflater.inflate(R.menu.info_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                Log.d(LOG_TAG, "Menu button clicked")
                // Every menu item, whatever its id, opens the info screen.
                openInfo()
                return false
            }
        }

        // Registered on the activity, so it would outlive this view; onDestroyView removes it.
        activity?.addMenuProvider(menuProvider!!)
    }

    private fun openInfo()
    {
        val intent = Intent(activity, InfoActivity::class.java)
        // Passes a freshly built WebviewTemplateVariables under the key WebviewActivity defines.
        intent.putExtra(WebviewActivity.EXTRAS_PARAM_VARIABLES, WebviewTemplateVariables())
        activity?.startActivity(intent)
    }

    override fun onResume() {
        super.onResume()

        Log.d(LOG_TAG, "Resume fragment")
    }

    override fun onDestroyView() {
        Log.d(LOG_TAG, "Destroy view on fragment")

        super.onDestroyView()

        // Cleared after super so later calls to binding fail instead of touching a destroyed view.
        _binding = null

        // Deinit data managers

        if (newsDataManager != null)
        {
            newsDataManager!!.deinit()
            newsDataManager = null
        }

        if (eventsDataManager != null)
        {
            eventsDataManager!!.deinit()
            eventsDataManager = null
        }

        if (menuProvider != null)
        {
            // Without this removal, each recreation of the view would add one more provider to the
            // activity.
            activity?.removeMenuProvider(menuProvider!!)
            menuProvider = null
        }
    }
}
