/*
 * Adds a font size menu item to the template web view. The item opens a single-choice dialog of
 * five sizes. Picking one saves the size to Settings, writes it into the template variables and
 * re-renders the page through the existing handler. The order matters: updateFontSize reads the
 * value back from Settings, so it must run after saveFontSize.
 */
package de.quataro.kpmg.ui.base.webview

import android.util.Log
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.quataro.kpmg.R
import de.quataro.kpmg.utils.Settings

open class WebviewFontsizeActivity : WebviewActivity() {
    open override var LOG_TAG = WebviewFontsizeActivity::class.java.name

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.text_options_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.button_font_size) {
            openFontsizeDialog()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun openFontsizeDialog() {
        Log.d(LOG_TAG, "Open font size dialog")
        val settings = Settings(this)

        val builder = MaterialAlertDialogBuilder(this)
        val sizeTitle = getString(R.string.size)
        val sizes = arrayOf<CharSequence>(
            sizeTitle + " 1",
            sizeTitle + " 2",
            sizeTitle + " 3",
            sizeTitle + " 4",
            sizeTitle + " 5"
        )

        builder.setTitle(R.string.button_fontsize)
            .setSingleChoiceItems(sizes, settings.getFontSize() - 1) { dialog, which ->
                Log.d(LOG_TAG, "Options click: $which")
                // The index becomes a 1-based size, so which = 4 saves 5; any index outside 0..4
                // falls back to 2.
                Settings(this).saveFontSize(if (which >= 0 && which < 5) which + 1 else 2)
                updateFontSize()
                // The handler holds the same variables object, so the new "fontsize" reaches it
                // without being set again. The call is skipped if content was never loaded.
                webviewHandler?.loadContent()
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.button_cancel)) { _, _ ->
                Log.d(LOG_TAG, "Cancel button click")
            }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Does nothing when no variables exist, for example when the intent had no variables extra.
     */
    private fun updateFontSize() {
        if (templateVars != null) {
            val settings = Settings(this)
            templateVars?.add("fontsize", settings.getFontSize())
        }
    }
}
