/*
 * BASE_URL is the file URL of the assets/html folder; the TPL_ values are paths relative to the
 * assets root and are passed to AssetManager.open.
 */
package de.quataro.kpmg.ui.base.webview

object WebviewTemplates {
    const val BASE_URL = "file:///android_asset/html/"
    const val TPL_CONTENT = "html/templates/content.html"
    const val IMAGES_DIR = "content_images"
    const val TPL_IMPRINT = "html/templates/imprint.html"
    const val TPL_IMPRINT_DE = "html/templates/imprint_de.html"
    const val TPL_IMPRINT_EN = "html/templates/imprint_en.html"
    const val TPL_IMPRINT_ZH = "html/templates/imprint_zh.html"
    const val TPL_TAXFACTS = "html/templates/taxfacts.html"
}
