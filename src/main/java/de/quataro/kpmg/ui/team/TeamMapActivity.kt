/*
 * Opens the base map screen, using the "name" intent extra as the title when it is present.
 */
package de.quataro.kpmg.ui.team

import android.util.Log

import de.quataro.kpmg.ui.base.map.MapActivity

class TeamMapActivity : MapActivity() {

    override fun handleIntentExtras() {
        Log.d(LOG_TAG, "Handle intent extras")

        intent.extras?.let {
            // Title
            val title = it.getString("name")
            if (title != null) setTitle(title)

            // Position
            val latitude: Long? = it.getLong("latitude")
            val longitude: Long? = it.getLong("longitude")
        }
    }
}
