/*
 * Refreshes imprint entries from the server. update asks UpdateRepository whether the imprint
 * section may run, marks it started and sends the list request with the stored api timestamp. On
 * success each returned item is saved through ImprintRepository, then the executed date and the
 * latest response timestamp are stored and the callback kept by update is invoked; on error only a
 * log line is written.
 */
package de.quataro.kpmg.net.update

import android.util.Log
import de.quataro.kpmg.db.repository.ImprintRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.ApiService
import de.quataro.kpmg.utils.Languages
import io.reactivex.schedulers.Schedulers

/**
 *  Update Imprint
 */
object UpdateImprint {

    private val LOG_TAG: String = UpdateImprint::class.java.name

    /**
     * Replaced on every update call and invoked once per successful list response.
     */
    private var onUpdated: (() -> Unit)? = null

    /**
     *  Start update process
     *
     */
    fun update(onUpdated: (() -> Unit)? = null) {

        Log.d(LOG_TAG, "Start videos update")

        this.onUpdated = onUpdated

        // Check update timestamps
        val entity = UpdateRepository.find(UpdateRepository.IMPRINT)
        Log.d(LOG_TAG, "Last update: ${entity?.apiTimestamp}")
        Log.d(LOG_TAG, "Last executed update: ${entity?.executedDate}")
        Log.d(LOG_TAG, "Last started update: ${entity?.startedDate}")

        // When refused, nothing is requested and onUpdated is not called.
        if (!UpdateRepository.canUpdate(UpdateRepository.IMPRINT)) {
            Log.d(LOG_TAG, "Update will start later")
            return
        }

        UpdateRepository.setStarted(UpdateRepository.IMPRINT)

        // Fetch items list
        fetchList()
    }

    /**
     *  Update list from the server
     */
    private fun fetchList() {

        ApiService.getApiService().imprintList(
            Languages.getCurrentLanguage(), UpdateRepository.getApiTimestamp(UpdateRepository.IMPRINT)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())
            .subscribe({

                Log.d(LOG_TAG, "Received list count: ${it.size}")
                Log.d(LOG_TAG, "Last response timestamp: ${ApiService.LAST_RESPONSE_TIMESTAMP}")

                // Update all entries
                it.forEach { item ->
                    ImprintRepository.update(item) { entity ->
                        if (entity != null) {
                            Log.d(LOG_TAG, "Imprint updated (${entity.uid})")
                        }
                    }
                }

                UpdateRepository.setExecuted(UpdateRepository.IMPRINT)
                // Stored after the save loop, so the next run sends this value as its timestamp.
                UpdateRepository.setApiTimestamp(UpdateRepository.IMPRINT, ApiService.LAST_RESPONSE_TIMESTAMP)

                onUpdated?.invoke()

            }, {
                // The api timestamp stays unchanged, so the next run requests the same range
                // again.
                Log.e(LOG_TAG, it.message ?: "onError")
            })
    }

}
