/*
 * Stores the app's preferences in one private SharedPreferences file, one key per setting: font
 * size, selected area and region, language, news or events mode, an account string, and
 * connectivity and analytics flags. Every save method opens an editor, writes one value and calls
 * commit, so the write is synchronous and done before the method returns. Getters return a default
 * when a key has never been written. resetSettingsOnStartup puts the per-run values back to their
 * defaults.
 */
package de.quataro.kpmg.utils

import android.content.Context

class Settings(private val context: Context) {

    companion object {
        private val SETTINGS_NAME = "TaxfactsAppSettings"

        private val FONT_SIZE_KEY = "FontSizeKey"

        private val SELECTED_AREA = "SelectedArea"

        private val SELECTED_REGION = "SelectedRegion"

        private val LANGUAGE = "Language"

        private val NEWS_EVENTS_ACTIVE = "NewsEventsActive"

        private val ACCOUNT_STRING = "AccountString"

        /**
         * The stored key text must stay exactly as it is, or values saved under it earlier can no
         * longer be read.
         */
        private val CONNECTIVITY_CHECKED = "ConnectvityChecked"

        private val ANALYTICS_ENABLED = "AnalyticsEnabled"
        private val ANALYTICS_ASKED = "AnalyticsAsked"
    }

    private val preferences = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)

    /**
     * Sets area and region to 0, the mode to news (1) and the connectivity flag to false, using
     * four separate synchronous commits.
     */
    fun resetSettingsOnStartup() {
        resetSelectedArea()
        resetSelectedRegion()
        saveNewsActive()
        saveConnectivityChecked(false)
    }

    fun saveFontSize(fontSize:Int){
        val editor = preferences.edit()
        editor.putInt(FONT_SIZE_KEY, fontSize)
        editor.commit()
    }

    fun getFontSize(): Int {
        // Returns 2 until a size has been saved.
        return preferences.getInt(FONT_SIZE_KEY, 2)
    }

    fun saveSelectedRegion(uid : Int){
        val editor = preferences.edit()
        editor.putInt(SELECTED_REGION, uid)
        editor.commit()
    }

    fun resetSelectedRegion(){
        // 0 is also the getter's default, so a reset value reads the same as one never set.
        saveSelectedRegion(0)
    }

    fun getSelectedRegion() : Int{
        return preferences.getInt(SELECTED_REGION, 0)
    }
    
    
    fun saveSelectedArea(uid : Int){
        val editor = preferences.edit()
        editor.putInt(SELECTED_AREA, uid)
        editor.commit()
    }

    fun resetSelectedArea(){
        saveSelectedArea(0)
    }

    fun getSelectedArea() : Int{
        return preferences.getInt(SELECTED_AREA, 0)
    }

    
    fun saveLanguage(lang : String){
        val editor = preferences.edit()
        editor.putString(LANGUAGE, lang)
        editor.commit()
    }

    fun getLanguage() : String {
        // The elvis operator keeps the result non-null and falls back to "en".
        return preferences.getString(LANGUAGE, "en")?: "en"
    }

    /**
     * The shared key holds 1 for news and 2 for events.
     */
    fun saveNewsActive() {
        val editor = preferences.edit()
        editor.putInt(NEWS_EVENTS_ACTIVE, 1)
        editor.commit()
    }

    fun saveEventsActive() {
        val editor = preferences.edit()
        editor.putInt(NEWS_EVENTS_ACTIVE, 2)
        editor.commit()
    }

    /**
     * Any value except 2 means news, including a missing key (default 1) or 0.
     */
    fun isNewsActive() : Boolean {
        // Standard Newsactive
        return preferences.getInt(NEWS_EVENTS_ACTIVE, 1) != 2
    }


    fun saveAccount(accountString:String){
        val editor = preferences.edit()
        editor.putString(ACCOUNT_STRING, accountString)
        editor.commit()
    }

    fun getAccount() : String? {
        // Returns null when no account has been saved.
        return preferences.getString(ACCOUNT_STRING, null)
    }

    fun isConnectivityChecked() : Boolean {
        return preferences.getBoolean(CONNECTIVITY_CHECKED, false)
    }

    /**
     * The default argument marks the check as done, and startup passes false to clear it.
     */
    fun saveConnectivityChecked(checked : Boolean = true){
        val editor = preferences.edit()
        editor.putBoolean(CONNECTIVITY_CHECKED, checked)
        editor.commit()
    }

    fun isAnalyticsAsked() : Boolean {
        return preferences.getBoolean(ANALYTICS_ASKED, false)
    }

    /**
     * Kept apart from the enabled flag so that asked but declined (true, false) differs from never
     * asked (false, false).
     */
    fun saveAnalyticsAsked(asked : Boolean = true){
        val editor = preferences.edit()
        editor.putBoolean(ANALYTICS_ASKED, asked)
        editor.commit()
    }

    fun isAnalyticsEnabled() : Boolean {
        return preferences.getBoolean(ANALYTICS_ENABLED, false)
    }

    fun saveAnalyticsEnabled(enabled : Boolean = true){
        val editor = preferences.edit()
        editor.putBoolean(ANALYTICS_ENABLED, enabled)
        editor.commit()
    }

}
