/*
 * Shows the imprint page by filling an HTML template with the stored imprint records and the app
 * version, then showing it again after a network update. onCreate first shows what is already
 * stored. Only when the device is online does it ask UpdateImprint for newer data, and that
 * callback reads the repository and shows the page again. loadContent is posted to
 * Dispatchers.Main so that it runs on the main thread, whatever thread the repository callback
 * uses.
 */
package de.quataro.kpmg.ui.info

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log

import de.quataro.kpmg.R
import de.quataro.kpmg.db.repository.ImprintRepository
import de.quataro.kpmg.net.update.UpdateImprint
import de.quataro.kpmg.ui.base.webview.WebviewFontsizeActivity
import de.quataro.kpmg.utils.Connectivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InfoActivity : WebviewFontsizeActivity() {

    override var LOG_TAG = InfoActivity::class.java.name

    override var templateFilename: String? = "html/templates/imprint.html"

    /**
     * The page is shown only from initContent, which calls loadContent itself once the template
     * variables hold records.
     */
    override var loadContentImmediately = false

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "Create activity")
        super.onCreate(savedInstanceState)

        title = getString(R.string.menu_item_imprint)

        initContent()
        tryUpdate()
    }

    private fun tryUpdate() {
        Log.d(LOG_TAG, "Try update")

        if (!Connectivity.isOnline(this)) {
            return
        }

        UpdateImprint.update {
            Log.d(LOG_TAG, "Updating...")
            initContent()
        }
    }

    private fun initContent() {
        ImprintRepository.findList { realmResults ->
            Log.d(LOG_TAG, "Found imprint records: " + realmResults.size)

            // With zero records loadContent is never called, so nothing is shown until an update
            // stores some.
            if (realmResults.size > 0) {
                val items = ArrayList<Map<String, Any?>>()

                for (imprint in realmResults) {
                    val item = hashMapOf<String, Any?>()
                    item["title"] = imprint.title
                    item["text"] = imprint.text
                    items.add(item)
                }

                val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                val version = packageInfo.versionName

                // These calls are null-checked, so both values are skipped when templateVars is
                // null.
                templateVars?.add("version", version)
                templateVars?.add("records", items)

                CoroutineScope(Dispatchers.Main).launch {
                    Log.d(LOG_TAG, "Load imprint content")
                    loadContent()
                }
            }
        }
    }

}
