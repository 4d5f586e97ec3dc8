/*
 * Brings the locally stored team data up to date with the API in three requests made one after
 * another: areas, then regions, then members. Each request asks only for changes since the stored
 * team API timestamp. update() asks UpdateRepository whether a run may start, marks it started and
 * calls executeUpdate, which picks the request from the shared updateStep counter. Each request's
 * onComplete calls executeUpdate again to move on. Members are saved with a downloaded photo and
 * then linked to the regions and areas stored by the earlier steps. The members response timestamp
 * is saved, and onUpdated called, only after the third step completes.
 */
package de.quataro.kpmg.net.update

import android.util.Log
import de.quataro.kpmg.db.repository.TeamRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.ApiService
import de.quataro.kpmg.net.helper.DownloadHelper
import de.quataro.kpmg.net.helper.DownloadHelper.DownloadData
import de.quataro.kpmg.net.model.TeamMember
import de.quataro.kpmg.utils.Languages
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Updates changed or new team regions, areas and members
 */
object UpdateTeam {

    private val LOG_TAG = this::class.java.name

    /**
     * Step counter for executeUpdate: 1 fetches areas, 2 regions, 3 members, anything higher
     * finishes and resets to 0. It lives on the object, so it carries across update() calls; a
     * failed step steps it back, so the next call repeats that step.
     */
    private var updateStep = 0
    private var imagesDir: File? = null
    private var lastResponseTimestamp: Long = 0
    private var onUpdated: (() -> Unit)? = null

    /**
     * The image directory and callback are stored on the object before the canUpdate check, so
     * they replace those of any earlier call, even when this call returns without updating.
     */
    fun update(imagesDir: File?, onUpdated: (() -> Unit)? = null) {
        Log.d(LOG_TAG, "Start team update")
        this.imagesDir = imagesDir
        this.onUpdated = onUpdated

        val entity = UpdateRepository.find(UpdateRepository.TEAM)
        Log.d(LOG_TAG, "Last update: ${entity?.apiTimestamp}")
        Log.d(LOG_TAG, "Last executed update: ${entity?.executedDate}")
        Log.d(LOG_TAG, "Last started update: ${entity?.startedDate}")

        if (!UpdateRepository.canUpdate(UpdateRepository.TEAM)) {
            Log.d(LOG_TAG, "Update will start later")
            return
        }

        UpdateRepository.setStarted(UpdateRepository.TEAM)
        executeUpdate()
    }

    /**
     * Trace of a full run starting from 0: 1 fetches areas, 2 regions, 3 members, and 4 falls into
     * the else branch, which resets the counter to 0 so the next update() begins with areas. If
     * regions fail, the counter drops back to 1 and the next update() raises it to 2, so regions
     * run again.
     */
    private fun executeUpdate() {
        updateStep++
        if (updateStep == 1) {
            fetchAreas()
        } else if (updateStep == 2) {
            fetchRegions()
        } else if (updateStep == 3) {
            fetchMembers()
        } else {
            updateStep = 0
            // The timestamp is saved only here, so the next run asks for changes since the members
            // response.
            UpdateRepository.setApiTimestamp(UpdateRepository.TEAM, lastResponseTimestamp)
            onUpdated?.invoke()
            Log.d(LOG_TAG, "Update finished")
        }
    }

    private fun fetchAreas() {
        Log.d(LOG_TAG, "Try to get the team areas")

        // Results are handled on RxJava's single shared thread, and the follow-up executeUpdate,
        // which subscribes the next step, runs there as well.
        ApiService.getApiService().teamAreasList(Languages.getCurrentLanguage(),
            UpdateRepository.getApiTimestamp(UpdateRepository.TEAM))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe({ list ->
                Log.d(LOG_TAG, "Received areas list count: ${list.size}")
                // Only the areas step records the executed date, and only once its list has
                // arrived.
                UpdateRepository.setExecuted(UpdateRepository.TEAM)

                list.forEach { area ->
                    TeamRepository.update(area) { updated ->
                        if (updated != null) {
                            Log.d(LOG_TAG, "Area updated (${updated.uid}): ${updated.name}")
                        }
                    }
                }
            }, {
                updateStep--
                Log.e(LOG_TAG, it.message ?: "onError")
            }, {
                Log.d(LOG_TAG, "Areas update completed")
                // Only onComplete moves the chain on. After onError no later step runs, the API
                // timestamp stays as it was and the next update() repeats the failed step.
                executeUpdate()
            })
    }

    fun fetchRegions() {
        Log.d(LOG_TAG, "Try to get the team regions")

        ApiService.getApiService().teamRegionsList(Languages.getCurrentLanguage(),
            UpdateRepository.getApiTimestamp(UpdateRepository.TEAM))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe({ list ->
                Log.d(LOG_TAG, "Received regions list count: ${list.size}")

                list.forEach { region ->
                    TeamRepository.update(region) { updated ->
                        if (updated != null) {
                            Log.d(LOG_TAG, "Region updated (${updated.uid}): ${updated.name}")
                        }
                    }
                }
            }, {
                updateStep--
                Log.e(LOG_TAG, it.message ?: "onError")
            }, {
                Log.d(LOG_TAG, "Regions update completed")
                executeUpdate()
            })
    }

    fun fetchMembers() {
        Log.d(LOG_TAG, "Try to get the team members")

        ApiService.getApiService().teamMembersList(Languages.getCurrentLanguage(),
            UpdateRepository.getApiTimestamp(UpdateRepository.TEAM))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.single())
            .subscribe({ list ->
                Log.d(LOG_TAG, "Received list count: ${list.size}")
                Log.d(LOG_TAG, "Last response timestamp: ${ApiService.LAST_RESPONSE_TIMESTAMP}")

                // Taken from ApiService while this response is handled; executeUpdate saves it as
                // the new team timestamp once this step completes.
                lastResponseTimestamp = ApiService.LAST_RESPONSE_TIMESTAMP

                list.forEach { item ->
                    val image = DownloadHelper.downloadImage(
                        DownloadData(item.uid, item.photo, "tm", imagesDir))
                    // Dateiname updaten
                    item.photo = image ?: ""
                    // Before the member is saved, its photo field holds the download result, or is
                    // cleared when downloadImage returns null.
                    TeamRepository.update(item) { updated ->
                        if (updated != null) {
                            Log.d(LOG_TAG, "Member updated (${updated.uid}): ${updated.name}")
                            // Linking waits for the member to be saved and uses the regions and
                            // areas stored by steps 1 and 2.
                            updateRegionsAndAreas(item, updated.uid)
                        }
                    }
                }
            }, {
                updateStep--
                Log.e(LOG_TAG, it.message ?: "onError")
            }, {
                Log.d(LOG_TAG, "Members update completed")
                executeUpdate()
            })
    }

    /**
     * Looks up the stored regions and areas that the member refers to and passes them, with the
     * saved uid, to TeamRepository.update to link them.
     */
    private fun updateRegionsAndAreas(item: TeamMember, uid: Int) {
        Log.d(LOG_TAG, "Regions on member: ${item.regions}")
        Log.d(LOG_TAG, "Areas on member: ${item.areas}")

        TeamRepository.findRegionsAndAreas(item.regions, item.areas) { regions, areas ->
            Log.d(LOG_TAG, "Found regions : ${regions.size}")
            Log.d(LOG_TAG, "Found areas : ${areas.size}")
            TeamRepository.update(uid, regions, areas)
        }
    }
}
