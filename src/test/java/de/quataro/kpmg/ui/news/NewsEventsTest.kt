/*
 * Exercises the news tab against the stubbed API data. It covers list order and formatting, the
 * detail screen's WebView page, the font-size dialog, sharing, liking, the switch to upcoming
 * events and the info screen. Each test starts from startMain and reads rows of the one list_view
 * RecyclerView, which serves both news and events; its adapter changes type when the user
 * switches. Clicks are checked through the intents Robolectric records on the activity, and pages
 * through the last HTML loaded into the WebView.
 */
package de.quataro.kpmg.ui.news

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.R
import de.quataro.kpmg.ui.info.InfoActivity
import de.quataro.kpmg.utils.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsEventsTest : AppTestBase() {

    /**
     * Reads a TextView in a list row as a plain String so it can be compared with assertEquals.
     */
    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun newsListIsFilledFromTheApiNewestFirstAndOpensDetails() {
        val main = startMain()
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        // The first of the three news rows must be the newest item, matching the newest-first
        // order the test requires.
        val first = row(list, 0, 3)
        assertEquals("New reporting duties for platforms", text(first, R.id.post_header))
        assertEquals("01.12.2026", text(first, R.id.post_date))
        assertEquals("Annual tax act passed", text(row(list, 1), R.id.post_header))
        // INVISIBLE rather than GONE means the message view keeps its layout space while the list
        // has content.
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.message_view).visibility)

        row(list, 1).performClick()
        // nextStartedActivity removes the intent it returns, so later checks in this test see only
        // newer starts.
        val details = shadowOf(main).nextStartedActivity
        assertEquals(NewsDetailsActivity::class.java.name, details.component!!.className)

        val activity = Robolectric.buildActivity(NewsDetailsActivity::class.java, details).setup().get()
        // The detail screen renders through loadDataWithBaseURL, so the shadow keeps the exact
        // HTML it was given.
        val page = shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("<h1>Annual tax act passed</h1>"))
        assertTrue(page.contains("02.11.2026"))
        assertTrue(page.contains("raises the basic allowance"))
        // The image source must be a file URL whose name contains n-101- and ends in .png, so the
        // page points at a stored copy rather than a remote address.
        assertTrue(Regex("<img src=\"file://[^\"]+/n-101-[^\"]+\\.png\"").containsMatchIn(page))

        // font size: the choice is saved and the page rendered again with it
        shadowOf(activity).clickMenuItem(R.id.button_font_size)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 3 is the fourth entry, and Settings stores it as 4, so stored sizes are one
        // above the list index; the reloaded page then carries class size4.
        dialog.listView.performItemClick(null, 3, 3)
        assertEquals(4, Settings(activity).getFontSize())
        val resized = shadowOf(activity.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadDataWithBaseURL.data
        assertTrue(resized.contains("class=\"size4\""))
    }

    @Test
    fun shareAndLikeANews() {
        val main = startMain()
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        val first = row(list, 0, 3)

        first.findViewById<ImageButton>(R.id.share_button).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share goes through a chooser, so the actual share intent is the one wrapped in
        // EXTRA_INTENT.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith("New reporting duties for platforms"))
        assertTrue(share.getStringExtra(Intent.EXTRA_HTML_TEXT)!!.contains("report seller income"))

        // The count is first read from the row held before clicking, while the waits fetch row 0
        // again because the count changes asynchronously.
        assertEquals("0", text(first, R.id.like_count))
        first.findViewById<ImageButton>(R.id.like_button).performClick()
        waitFor("the like") { text(row(list, 0), R.id.like_count) == "1" }
        // A second click on the same button takes the like back, returning the count to 0.
        first.findViewById<ImageButton>(R.id.like_button).performClick()
        waitFor("the like taken back") { text(row(list, 0), R.id.like_count) == "0" }
    }

    @Test
    fun switchToUpcomingEventsAndBack() {
        val main = startMain()
        main.findViewById<View>(R.id.button_events_on_news).performClick()
        // The news or events choice is kept in Settings, so the switch outlives the current
        // screen.
        assertFalse(Settings(main).isNewsActive())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.buttons_events).visibility)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.buttons_news).visibility)

        val list = main.findViewById<RecyclerView>(R.id.list_view)
        val first = row(list, 0, 2)
        // Waiting for both the EventsListAdapter type and two items avoids reading rows left over
        // from the news list.
        waitFor("the events") { list.adapter is EventsListAdapter && list.adapter!!.itemCount == 2 }
        assertEquals("Transfer pricing workshop", text(row(list, 0), R.id.post_header))
        assertEquals("Tax update evening", text(row(list, 1), R.id.post_header))

        row(list, 0).performClick()
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        // Events open their link through ACTION_VIEW in an external viewer instead of an in-app
        // detail screen.
        assertEquals("https://events.example/202", open.dataString)

        row(list, 1).findViewById<ImageButton>(R.id.share_button).performClick()
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Event shares carry only the link as EXTRA_TEXT, unlike news shares, which carry a
        // subject and an HTML body.
        assertEquals("https://events.example/201", share.getStringExtra(Intent.EXTRA_TEXT))

        row(list, 1).findViewById<ImageButton>(R.id.like_button).performClick()
        // This event already has one like, so a single click brings it to 2.
        waitFor("the event like") { text(row(list, 1), R.id.like_count) == "2" }

        main.findViewById<View>(R.id.button_news_on_events).performClick()
        assertTrue(Settings(main).isNewsActive())
        waitFor("the news") { list.adapter is NewsListAdapter }
    }

    @Test
    fun infoMenuShowsTheImprintWithTheVersion() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.button_info)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(InfoActivity::class.java.name, intent.component!!.className)

        val info = Robolectric.buildActivity(InfoActivity::class.java, intent).setup().get()
        val webview = shadowOf(info.findViewById<android.webkit.WebView>(R.id.webview))
        // The imprint loads asynchronously, so the wait polls with null-safe calls until the page
        // holds the disclaimer, since nothing is loaded at first.
        waitFor("the imprint") { webview.lastLoadDataWithBaseURL?.data?.contains("Disclaimer") == true }
        val page = webview.lastLoadDataWithBaseURL.data
        // The publisher section must come before the disclaimer on the page.
        assertTrue(page.indexOf("Publisher") < page.indexOf("Disclaimer"))
        assertTrue(page.contains("Version 1.0"))
    }
}
