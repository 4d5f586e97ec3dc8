/*
 * Shows tax-facts articles in the web view base that can change its font size. It names the
 * taxfacts HTML template for the base class and sets the screen title to the tax-facts menu label.
 */
package de.quataro.kpmg.ui.taxfacts

import android.os.Bundle
import android.util.Log
import de.quataro.kpmg.R
import de.quataro.kpmg.ui.base.webview.WebviewFontsizeActivity

class TaxfactsArticleActivity : WebviewFontsizeActivity() {
    override var LOG_TAG = TaxfactsArticleActivity::class.java.name
    override var templateFilename: String? = "html/templates/taxfacts.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "Create activity")
        super.onCreate(savedInstanceState)

        title = getString(R.string.menu_item_taxfacts)
    }
}
