/*
 * Shows an HTML template rendered into a WebView. onCreate inflates the layout and reads the
 * title, template path and template variables from the intent extras. If loadContentImmediately is
 * true, it then builds a WebviewHandler from those values. Subclasses can override
 * templateFilename or loadContentImmediately and call loadContent themselves later. The handler is
 * kept in webviewHandler so that later re-renders, such as after a font size change, reuse it.
 */
package de.quataro.kpmg.ui.base.webview

import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import de.quataro.kpmg.databinding.ActivityWebviewBinding
import de.quataro.kpmg.ui.base.BaseActivity
import de.quataro.kpmg.utils.Settings

open class WebviewActivity : BaseActivity() {

    /**
     * Intent extra keys: a title string, a template asset path, and a serializable
     * WebviewTemplateVariables.
     */
    companion object {
        val EXTRAS_PARAM_TITLE = "title"
        val EXTRAS_PARAM_TEMPLATE = "template"
        val EXTRAS_PARAM_VARIABLES = "variables"
    }

    open override var LOG_TAG = WebviewActivity::class.java.name

    private lateinit var binding: ActivityWebviewBinding
    private var webview: WebView? = null

    protected open var templateFilename: String? = null
    protected var templateVars: WebviewTemplateVariables? = null
    /**
     * When a subclass sets this to false, nothing is rendered until it calls loadContent itself.
     */
    protected open var loadContentImmediately = true
    /**
     * Stays null until loadContent has both a filename and variables; subclasses reload through
     * it.
     */
    protected var webviewHandler: WebviewHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(LOG_TAG, "Create activity")

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        webview = binding.webview

        // Extras must be read first, because they supply the filename and variables that
        // loadContent needs.
        handleIntentExtras()

        if (loadContentImmediately) {
            loadContent()
        }
    }

    /**
     * Does nothing unless both the filename and the variables are set; a template extra without a
     * variables extra leaves the view blank. Each call replaces webviewHandler with a new handler.
     */
    fun loadContent() {
        val filename = templateFilename
        val vars = templateVars
        if (filename != null && vars != null) {
            if (webview != null) {
                webviewHandler = WebviewHandler(this, webview!!)
                    .setBaseURL(WebviewTemplates.BASE_URL)
                    .setTemplateFilename(filename)
                    .setTemplateVariables(vars)
                    .loadContent()
            }
        }
    }


    /**
     * An absent extra leaves the current value untouched, so defaults set by a subclass survive.
     */
    private fun handleIntentExtras() {
        Log.d(LOG_TAG, "Handle intent extras")

        val extras = getIntent().getExtras()

        val title = extras?.getString(EXTRAS_PARAM_TITLE)
        if (title != null) {
            setTitle(title)
        }

        val template = extras?.getString(EXTRAS_PARAM_TEMPLATE)
        if (template != null) {
            templateFilename = template
        }

        // The cast throws if something other than WebviewTemplateVariables is stored under this
        // key.
        val variables = extras?.getSerializable(EXTRAS_PARAM_VARIABLES) as WebviewTemplateVariables?
        if (variables != null) {
            templateVars = variables

            val settings = Settings(this)
            // The stored font size is injected as "fontsize" only when variables were passed.
            templateVars?.add("fontsize", settings.getFontSize())
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(LOG_TAG, "Destroy activity")
    }
}
