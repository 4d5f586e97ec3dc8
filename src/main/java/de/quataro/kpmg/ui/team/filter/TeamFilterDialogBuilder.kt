/*
 * Builds a filter dialog with two spinners, one for team regions and one for team areas, each
 * headed by an "all" entry. create() inflates the layout, fills both spinners from the given query
 * results and preselects the region and area whose uids are stored in Settings. Each later pick
 * writes the chosen uid to Settings, or clears it for "all". It then reports the current region
 * and area through onChangeSelection.
 */
package de.quataro.kpmg.ui.team.filter

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.TeamAreaEntity
import de.quataro.kpmg.db.model.TeamRegionEntity
import de.quataro.kpmg.db.repository.TeamRepository
import de.quataro.kpmg.ui.team.TeamListFragment
import de.quataro.kpmg.utils.Settings

import io.realm.kotlin.query.RealmResults

/**
 * Either result set may be null, in which case its spinner lists only the "all" entry.
 */
class TeamFilterDialogBuilder(
    private val context: Context,
    private val regions: RealmResults<TeamRegionEntity>?,
    private val areas: RealmResults<TeamAreaEntity>?
) {

    private val LOG_TAG = TeamListFragment::class.java.name
    private val REGIONS_SPINNER = "RegionsSpinner"
    private val AREAS_SPINNER = "AreasSpinner"
    /**
     * Index into the results of the saved entity, or -1 when nothing saved matches; the spinner
     * position is this plus one, so -1 lands on "all".
     */
    private var selectedRegionIndex: Int = -1
    private var selectedAreaIndex: Int = -1
    /**
     * Current choices passed to onChangeSelection, where null stands for "all".
     */
    private var selectedRegionEntity: TeamRegionEntity? = null
    private var selectedAreaEntity: TeamAreaEntity? = null

    var onChangeSelection: ((region: TeamRegionEntity?, area: TeamAreaEntity?) -> Unit)? = null

    /**
     * The spinners are filled and preselected before the dialog is built, so the dialog shows the
     * saved choices as soon as it appears.
     */
    fun create(): AlertDialog {
        Log.d(LOG_TAG, "Create dialog")
        val contentView = View.inflate(context, R.layout.dialog_filter_team, null)
        createSpinner(contentView)
        return createAlertDialog(contentView)
    }

    /**
     * Only a cancel button is added; selections take effect through the spinner listener as they
     * are made, so there is no confirm step.
     */
    private fun createAlertDialog(contentView: View): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context)
        builder.setView(contentView)
            .setNegativeButton(context.getString(R.string.button_cancel)) { dialog, _ ->
                Log.d(LOG_TAG, "Cancel button click")

                dialog.dismiss()
            }

        return builder.create()
    }

    private fun createSpinner(contentView: View) {
        val settings = Settings(context)
        val savedRegion = settings.getSelectedRegion()
        val savedArea = settings.getSelectedArea()

        Log.d("LOG", "Saved region uid: $savedRegion")
        Log.d("LOG", "Saved area uid: $savedArea")

        // The saved entity is looked up once and matched by uid against each result below; if
        // several results share that uid, the last index wins.
        selectedRegionEntity = TeamRepository.findRegionEntity(savedRegion)
        val spinnerRegion = contentView.findViewById<Spinner>(R.id.spinner_region)
        // The listener is attached before the adapter and setSelection calls below, so the
        // preselected positions can also reach it.
        spinnerRegion?.onItemSelectedListener = createOnItemSelectedListener(REGIONS_SPINNER)
        // Names are appended in result order after the "all" entry, which keeps each spinner
        // position equal to the result index plus one.
        var regionNames = arrayListOf(context.getString(R.string.all))
        regions?.let { list ->
            list.forEachIndexed { index, regionEntity ->
                run {
                    regionNames.add(regionEntity.name)

                    selectedRegionEntity?.let { savedEntity ->
                        if (savedEntity.uid == regionEntity.uid) {
                            Log.d(LOG_TAG,"Selected region (${regionEntity.uid}) index: $index")
                            // Example: if the saved uid matches the third region, the index is 2
                            // and the spinner later shows position 3.
                            selectedRegionIndex = index
                        }
                    }
                }
            }
        }

        selectedAreaEntity = TeamRepository.findAreaEntity(savedArea)
        val spinnerArea = contentView.findViewById<Spinner>(R.id.spinner_area)
        spinnerArea?.onItemSelectedListener = createOnItemSelectedListener(AREAS_SPINNER)
        var areaNames = arrayListOf(context.getString(R.string.all))
        areas?.let { list ->
            list.forEachIndexed { index, areaEntity ->
                run {
                    areaNames.add(areaEntity.name)
                    selectedAreaEntity?.let { savedEntity ->
                        if (savedEntity.uid == areaEntity.uid) {
                            selectedAreaIndex = index
                        }
                    }
                }
            }
        }

        val regionsAdapter = ArrayAdapter<String>(
            context,
            R.layout.spinner_item,
            R.id.title,
            regionNames)
        spinnerRegion?.setAdapter(regionsAdapter)

        val areasAdapter = ArrayAdapter<String>(
            context,
            R.layout.spinner_item,
            R.id.title,
            areaNames
        )
        spinnerArea?.setAdapter(areasAdapter)

        // Position 0 is the "all" entry, so entity indices are shifted by one
        spinnerRegion?.setSelection(selectedRegionIndex + 1)
        spinnerArea?.setSelection(selectedAreaIndex + 1)
    }

    private fun createOnItemSelectedListener(spinnerName: String): AdapterView.OnItemSelectedListener {
        return object : AdapterView.OnItemSelectedListener {
            val settings = Settings(context)

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                Log.d(LOG_TAG, "Item selected ($spinnerName): $position")
                // Position 0 is "all"; any other position maps back to result index position - 1,
                // so position 3 reads regions[2].
                if (position > 0) {
                    val index = position - 1
                    if (spinnerName == REGIONS_SPINNER) {
                        val region = regions?.get(index)
                        selectedRegionEntity = region
                        region?.let {
                            Log.d(LOG_TAG, "Selected region entity (${region.uid}): ${region.name}")
                            settings.saveSelectedRegion(it.uid)
                        }
                    } else if (spinnerName == AREAS_SPINNER) {
                        val area = areas?.get(index)
                        selectedAreaEntity = area
                        area?.let {
                            Log.d(LOG_TAG, "Selected area entity (${area.uid}): ${area.name}")
                            settings.saveSelectedArea(it.uid)
                        }
                    }
                } else {
                    // Choosing "all" clears both the entity and the saved uid instead of storing
                    // anything.
                    if (spinnerName == REGIONS_SPINNER) {
                        selectedRegionEntity = null
                        settings.resetSelectedRegion()
                    } else if (spinnerName == AREAS_SPINNER) {
                        selectedAreaEntity = null
                        settings.resetSelectedArea()
                    }
                }

                // Runs for either spinner after Settings has been updated, passing the region and
                // area now chosen (null for "all").
                onChangeSelection?.let { action ->
                    action(selectedRegionEntity, selectedAreaEntity)
                }
            }

            /**
             * Only the stored Settings value is cleared here; the selected entity fields keep
             * their values and onChangeSelection is not called.
             */
            override fun onNothingSelected(parent: AdapterView<*>?) {
                Log.d(LOG_TAG, "Nothing selected")
                if (spinnerName == REGIONS_SPINNER) {
                    settings.resetSelectedRegion()
                } else if (spinnerName == AREAS_SPINNER) {
                    settings.resetSelectedArea()
                }
            }
        }
    }
}
