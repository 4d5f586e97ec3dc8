package de.quataro.kpmg.utils

import android.content.Context
import java.util.Locale

/**
 * The app's language, taken from the device's locale among those the app knows and kept in
 * Settings; every API path starts with it.
 */
class Languages(private val context: Context) {

    companion object {
        const val DE = "de"
        const val EN = "en"
        const val ZH = "zh"

        private val KNOWN = listOf(DE, EN, ZH)

        private var currentLanguage = EN

        fun getCurrentLanguage(): String {
            return currentLanguage
        }
    }

    fun updateCurrentLanguage() {
        val settings = Settings(context)
        val deviceLanguage = Locale.getDefault().language
        settings.saveLanguage(if (deviceLanguage in KNOWN) deviceLanguage else EN)
        currentLanguage = settings.getLanguage()
    }
}
