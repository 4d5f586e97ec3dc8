/*
 * Renders a Mustache template from the app's assets into a WebView and routes link taps.
 * Constructing the handler configures the WebView right away. The chained setters store the
 * template path, variables and base URL. loadContent then reads the asset, runs it through
 * JMustache with the variables map, and loads the HTML with the base URL so that relative
 * resources resolve against it. Failures are only logged, which leaves the previous page in place.
 * Taps on mailto, tel and web links open outside the app; taps on record links are swallowed.
 */
package de.quataro.kpmg.ui.base.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.samskivert.mustache.Mustache
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter

class WebviewHandler(private val context: Context, private val webview: WebView) {

    private val LOG_TAG: String = WebviewHandler::class.java.name

    private var templateFilename: String? = null
    /**
     * Defaults to an empty set, so the template renders with no variables if none are set.
     */
    private var templateVars: WebviewTemplateVariables = WebviewTemplateVariables()
    private var baseURL: String? = null

    fun setTemplateFilename(templateFilename: String): WebviewHandler {
        this.templateFilename = templateFilename
        return this
    }

    fun setBaseURL(baseURL: String): WebviewHandler {
        this.baseURL = baseURL
        return this
    }

    fun setTemplateVariables(templateVars: WebviewTemplateVariables): WebviewHandler {
        this.templateVars = templateVars
        return this
    }

    /**
     * Runs after the property initializers above it, so LOG_TAG is already set when initWebview
     * logs.
     */
    init {
        initWebview()
    }

    private fun initWebview() {
        Log.d(LOG_TAG, "Web view initialization")
        webview.settings.javaScriptEnabled = true
        webview.settings.allowFileAccess = true
        // Page scripts reach the methods marked @JavascriptInterface through the global object
        // WebviewInterface.
        webview.addJavascriptInterface(JavaScriptInterface(context), "WebviewInterface")
        webview.webViewClient = WebviewContentClient()
        webview.webChromeClient = WebChromeClient()
    }

    /**
     * So far this only logs the click.
     */
    fun webviewInterfaceClick(params: String): Unit {
        Log.d(LOG_TAG, "Click event from webview javascript interface")
    }

    /**
     * Returns this so it can end a setter chain, as in WebviewActivity.
     */
    fun loadContent(): WebviewHandler {
        Log.d(LOG_TAG, "Try to load html content")
        val filename = templateFilename
        if (filename != null) {
            Log.d(LOG_TAG, "Template is set: $filename")
            val vars = templateVars
            var reader: BufferedReader? = null
            try {
                Log.d(LOG_TAG, "Load template and set webview's html: "+vars.toHashMap().toString())
                Log.d(LOG_TAG, "Assets: "+context.assets.toString())
                // The filename is relative to the assets root; for example,
                // "html/templates/content.html" is read from assets/html/templates/.
                reader = BufferedReader(
                    InputStreamReader(context.assets.open(filename), "UTF-8")
                )
                val content = StringWriter()
                val template = Mustache.compiler().compile(reader)
                template.execute(vars.toHashMap(), content)
                // The base URL lets relative links in the rendered HTML resolve under that folder;
                // the last argument is the history URL.
                webview.loadDataWithBaseURL(baseURL, content.toString(), "text/html", "UTF-8", "")
            } catch (e: IOException) {
                Log.e(LOG_TAG, "Cannot open reader: " + e.message)
            } catch (e2: Exception) {
                Log.e(LOG_TAG, "Common exception while loading data in template: " + e2.message)
            } finally {
                // Closes the reader on every path, which also closes the wrapped asset stream.
                try {
                    if (reader != null) {
                        reader.close()
                    }
                } catch (e3: IOException) {
                    Log.e(LOG_TAG, "Cannot close reader: " + e3.message)
                }
            }
        } else {
            Log.w(LOG_TAG, "Template is NOT set!")
        }
        return this
    }

    /**
     * It is inner so that click can forward to the handler's webviewInterfaceClick; the WebView
     * calls these methods on its own background thread.
     */
    inner class JavaScriptInterface(var context: Context) {
        @JavascriptInterface
        fun click(params: String) {
            webviewInterfaceClick(params)
        }

        @JavascriptInterface
        fun formData(jsonData: String) {}
    }

    inner class WebviewContentClient : WebViewClient() {
        private val LOG_TAG = WebviewContentClient::class.java.name

        /**
         * This overload and the WebResourceRequest one below both route through handleUrl.
         * Returning true stops the WebView from navigating itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            Log.d(LOG_TAG, "Webview request: $url")
            if (handleUrl(view, url)) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url
            Log.d(LOG_TAG, "Webview request: $url")
            if (handleUrl(view, request.url.toString())) {
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        // Opens mail, phone and web links externally; "record" links are consumed
        fun handleUrl(view: WebView?, url: String?): Boolean {
            val uri = Uri.parse(url)
            Log.d(LOG_TAG, "Webview request: $uri")
            val scheme = uri.scheme
            Log.d(LOG_TAG, "Uri scheme: $scheme")
            // Scheme matching is case-sensitive, so "HTTP" is not caught here and falls through to
            // false.
            when (scheme) {
                "mailto", "tel", "http", "https" -> {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    context.startActivity(intent)
                    return true
                }
                "record" -> {
                    // Only the host is logged; returning true still keeps the WebView from loading
                    // the link.
                    val host = uri.host
                    Log.d(LOG_TAG, "Uri path: $host")
                    return true
                }
            }
            // Other schemes, such as file links, are left to the WebView's default handling.
            return false
        }
    }
}
