/*
 * Shows one news item by rendering the content HTML template through the font-size web view base
 * activity, titled with the news menu label.
 */
package de.quataro.kpmg.ui.news

import android.os.Bundle
import android.util.Log

import de.quataro.kpmg.R
import de.quataro.kpmg.ui.base.webview.WebviewFontsizeActivity

class NewsDetailsActivity : WebviewFontsizeActivity() {

    override var LOG_TAG = NewsDetailsActivity::class.java.name
    override var templateFilename: String? = "html/templates/content.html"


    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "Create activity")

        super.onCreate(savedInstanceState)

        title = getString(R.string.menu_item_news)
    }
}
