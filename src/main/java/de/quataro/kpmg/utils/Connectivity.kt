/*
 * Reports whether the device has a connected active network; having no active network counts as
 * offline.
 */
package de.quataro.kpmg.utils

import android.content.Context
import android.net.ConnectivityManager

object Connectivity {

    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
