/*
 * Shows team members from the local Realm store, filtered by the region and area saved in
 * Settings, and lets the user open a contact dialog per member or change the filter from the
 * options menu. Each TeamRepository.findAll call returns members plus region and area lists, which
 * are kept for the filter dialog. The first query builds the adapter and sets up the RecyclerView,
 * then starts a network update if the device is online. That update and any filter change rerun
 * the same query and swap the adapter's data.
 */
package de.quataro.kpmg.ui.team

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.quataro.kpmg.R
import de.quataro.kpmg.databinding.FragmentTeamListBinding
import de.quataro.kpmg.db.model.TeamAreaEntity
import de.quataro.kpmg.db.model.TeamMemberEntity
import de.quataro.kpmg.db.model.TeamRegionEntity
import de.quataro.kpmg.db.repository.TeamRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.update.UpdateTeam
import de.quataro.kpmg.ui.team.filter.TeamFilterDialogBuilder
import de.quataro.kpmg.ui.team.filter.TeamMemberOptionsDialogBuilder
import de.quataro.kpmg.utils.AnalyticsLog
import de.quataro.kpmg.utils.Connectivity
import de.quataro.kpmg.utils.Settings

import io.realm.kotlin.query.RealmResults

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TeamListFragment : Fragment() {

    private lateinit var settings: Settings

    private val LOG_TAG: String = this::class.java.name

    private var _binding: FragmentTeamListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws, so
     * async code checks _binding instead.
     */
    private val binding get() = _binding!!
    var listView: RecyclerView? = null
    var listViewAdapter: TeamListAdapter? = null
    private var messageView: TextView? = null

    /**
     * Refreshed by every findAll callback and passed to the filter dialog; null until the first
     * query returns.
     */
    private var regionList: RealmResults<TeamRegionEntity>? = null
    private var areaList: RealmResults<TeamAreaEntity>? = null

    private var menuProvider: MenuProvider? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(LOG_TAG, "Create fragment")
        _binding = FragmentTeamListBinding.inflate(inflater, container, false)
        val view = binding.root

        listView = binding.listView
        messageView = binding.messageView

        // Must be set before initOptionsMenu and loadData, because both query paths read the
        // selected region and area from it.
        settings = Settings(requireContext())

        initOptionsMenu()

        loadData()

        AnalyticsLog.item("team", "list", "Team-List", "list")

        return view

    }

    private fun loadData() {

        // get directory for images
        var dir: File? = null
        context?.let {
            // Stays null if the fragment is already detached; the adapter then gets a null images
            // directory.
            dir = it.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)
        }

        // query team members
        TeamRepository.findAll(settings.getSelectedRegion(), settings.getSelectedArea()) { member, region, area ->
            regionList = region
            areaList = area
            listViewAdapter = TeamListAdapter(member)

            listViewAdapter?.imagesDir = dir
            // Tapping a row opens the contact options dialog for that member.
            listViewAdapter?.onItemClick = { entity ->
                Log.d(
                    LOG_TAG,
                    "Cell clicked (news uid: ${entity.uid})"
                )
                showMemberOptionsDialog(entity)
            }

            // View work is posted to the main dispatcher, where Android requires access to views.
            CoroutineScope(Dispatchers.Main).launch {
                // A view that is gone by now, because the user has left, is not set up or updated.
                if (_binding == null) return@launch
                listView?.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
                listView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                listView?.adapter = listViewAdapter

                // With 0 members the empty message shows; with 3 it is hidden.
                showMessageView(member.size)

                // try updates
                this@TeamListFragment.tryUpdate()
            }
        }


    }

    /***
     * Update data
     */
    fun tryUpdate() {
        // When offline, no update runs and the list keeps the local data.
        if (! Connectivity.isOnline(requireContext())) return

        // get directory for images
        val dir = context?.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)

        // call update with finish function
        UpdateTeam.update(dir) {
            Log.d(LOG_TAG, "Updating...")

            // After the update finishes, the store is queried again with the current filter, so
            // the list shows the new data.
            TeamRepository.findAll(settings.getSelectedRegion(), settings.getSelectedArea()) { member, region, area ->
                regionList = region
                areaList = area

                CoroutineScope(Dispatchers.Main).launch {
                    // If no adapter exists yet, the safe call skips the refresh, but the message
                    // view is still set.
                    listViewAdapter?.updateDataSet(member)
                    showMessageView(member.size)
                }
            }
        }
    }

    private fun showMemberOptionsDialog(entity: TeamMemberEntity) {
        val options = TeamMemberOptionsDialogBuilder(requireContext()).create(entity)
        options.show()

        AnalyticsLog.screen("Team-Contact")
        AnalyticsLog.item("team", entity.uid.toString(), entity.name, "none")
    }

    /**
     * MessageView is shown when the listview is empty.
     */
    internal fun showMessageView(resultCount: Int) {
        // INVISIBLE rather than GONE keeps the message's layout space.
        messageView?.visibility = if (resultCount > 0) View.INVISIBLE else View.VISIBLE
    }


    /***
     * OPTIONSMENU
     */

    private fun initOptionsMenu() {

        menuProvider =
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    // Clears items already in the menu, so only this fragment's filter menu is
                    // shown.
                    menu.clear()
                    menuInflater.inflate(R.menu.team_filter_menu, menu)
                }

                override fun onMenuItemSelected(item: MenuItem): Boolean {
                    Log.d(LOG_TAG, "Menu button clicked")
                    showFilterDialog()
                    // Returns false, so the selection is not reported as handled.
                    return false
                }
            }
        // A new provider is added each time the view is created; onDestroyView removes it so
        // providers do not pile up.
        activity?.addMenuProvider(menuProvider!!)

    }

    private fun showFilterDialog(){
        // create dialog
        val filterDialog = TeamFilterDialogBuilder(
            requireContext(),
            regionList, areaList)


        // change news list selection
        filterDialog.onChangeSelection = { _, _ ->
            Log.d(LOG_TAG, "Team filter selection changed")

            TeamRepository.findAll(settings.getSelectedRegion(), settings.getSelectedArea()) { members, region, area ->
                regionList = region
                areaList = area

                CoroutineScope(Dispatchers.Main).launch {
                    listViewAdapter?.updateDataSet(members)
                    showMessageView(members.size)
                }
            }
        }

        filterDialog.create().show()

    }

    /**
     * View destroyed: release binding and menu
     */
    override fun onDestroyView() {
        Log.d(LOG_TAG, "Destroy view on fragment")
        // Binding and menu provider are released after the base class call; later async callbacks
        // see a null _binding.
        super.onDestroyView()

        // release view binding
        _binding = null

        // destroy menu
        if(menuProvider != null) {
            activity?.removeMenuProvider(menuProvider as MenuProvider)
            menuProvider = null
        }
    }


}
