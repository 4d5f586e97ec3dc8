package de.quataro.kpmg.utils

import android.app.Activity
import android.util.Log
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.quataro.kpmg.R

/**
 * Records screens and items only while the user has allowed it. No analytics service is attached,
 * so a record is a log line.
 */
object AnalyticsLog {

    private val LOG_TAG = AnalyticsLog::class.java.name

    private var enabled = false

    /**
     * Asks once for consent; the answer is kept in Settings and read again on every later start.
     */
    fun checkPermission(activity: Activity) {
        val settings = Settings(activity)
        enabled = settings.isAnalyticsEnabled()
        if (settings.isAnalyticsAsked()) return

        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.analytics_dialog_permission_title)
            .setMessage(R.string.analytics_dialog_permission_text)
            .setCancelable(false)
            .setPositiveButton(R.string.button_allow) { _, _ -> saveAnswer(settings, true) }
            .setNegativeButton(R.string.button_dont_allow) { _, _ -> saveAnswer(settings, false) }
            .show()
    }

    private fun saveAnswer(settings: Settings, allowed: Boolean) {
        settings.saveAnalyticsAsked()
        settings.saveAnalyticsEnabled(allowed)
        enabled = allowed
    }

    fun screen(name: String) {
        if (enabled) Log.i(LOG_TAG, "Screen: $name")
    }

    fun item(type: String, id: String, name: String?, contentType: String) {
        if (enabled) Log.i(LOG_TAG, "Item: $type, $id, $name, $contentType")
    }
}
