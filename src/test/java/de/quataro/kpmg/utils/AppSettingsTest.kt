/*
 * Tests app-wide settings: which tabs each language shows, the fallback language, device
 * registration with the account string, analytics consent, and the offline connection dialog. The
 * language comes from the Robolectric locale qualifier. Requests are checked through the
 * languages, registrations and accounts that the stub records.
 */
package de.quataro.kpmg.utils

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.CustomApplication
import de.quataro.kpmg.R
import de.quataro.kpmg.net.helper.MessagingHelper
import de.quataro.kpmg.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AppSettingsTest : AppTestBase() {

    /**
     * Returns the item ids of the visible tabs in menu order, so tests compare exact tab lists.
     */
    private fun visibleTabs(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.nav_view).menu.let { menu ->
        (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.map { it.itemId }
    }

    @Test
    fun englishHidesTheVideosTab() {
        val main = startMain()
        // Without a qualifier four tabs show and videos is hidden, while the de case in StartTest
        // expects five.
        assertEquals(listOf(R.id.nav_news, R.id.nav_taxfacts, R.id.nav_team, R.id.nav_search), visibleTabs(main))
        assertEquals("en", Languages.getCurrentLanguage())
    }

    @Test
    @Config(qualifiers = "zh")
    fun chineseHidesNewsAndVideosAndAsksInChinese() {
        val main = startMain()
        assertEquals(listOf(R.id.nav_taxfacts, R.id.nav_team, R.id.nav_search), visibleTabs(main))
        assertEquals("zh", Settings(main).getLanguage())
        // The wait confirms that a request reached the stub with zh as its language.
        waitFor("a request") { stub.languages.lastOrNull() == "zh" }
    }

    @Test
    @Config(qualifiers = "fr")
    fun anUnknownLanguageFallsBackToEnglish() {
        // fr is not among the supported languages, so getCurrentLanguage reports en.
        startMain()
        assertEquals("en", Languages.getCurrentLanguage())
    }

    @Test
    fun theDeviceIsRegisteredWithTheAccountHeader() {
        val account = AccountUtility(context).accountString
        // Two AccountUtility instances give the same string, and the application reports that same
        // value.
        assertEquals(account, AccountUtility(context).accountString)
        assertEquals(account, CustomApplication.getAccountString())
        MessagingHelper.registerDevice("token-1")
        waitFor("the registration") { ("ANDROID" to "token-1") in stub.registrations }
        // The last account header the stub received must match the device's account string.
        assertEquals(account, stub.accounts.last())
    }

    @Test
    fun consentIsAskedOnceAndRecordsOnlyAfterAllow() {
        val main = startMain()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.analytics_dialog_permission_text),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        AnalyticsLog.screen("Before")
        // Before consent is given, a screen event writes nothing under AnalyticsLog's tag.
        assertTrue(ShadowLog.getLogsForTag(AnalyticsLog::class.java.name).isEmpty())

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the answer") { Settings(main).isAnalyticsEnabled() && Settings(main).isAnalyticsAsked() }
        AnalyticsLog.screen("After")
        // After the user allows, only the later event is logged, and the earlier one is not
        // replayed.
        assertEquals(listOf("Screen: After"), ShadowLog.getLogsForTag(AnalyticsLog::class.java.name).map { it.msg })

        val shown = ShadowDialog.getShownDialogs().size
        startMain()
        // A second start shows no new dialog because the asked flag is already stored.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun offlineTheConnectionDialogShowsOnce() {
        goOffline()
        startMain()
        val messages = ShadowDialog.getShownDialogs().mapNotNull {
            (it as AlertDialog).findViewById<TextView>(android.R.id.message)?.text?.toString()
        }
        // Exactly one shown dialog carries the no-connection message, and Settings records that
        // connectivity was checked.
        assertEquals(1, messages.count { it == context.getString(R.string.no_internet_connection) })
        assertTrue(Settings(context).isConnectivityChecked())
    }
}
