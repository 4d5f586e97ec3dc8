/*
 * Tests the videos tab under the de qualifier, where that tab is shown. It covers list contents
 * and order, opening a video, the empty state when offline, and duration formatting. openVideosTab
 * switches to the tab and waits for its action bar title before any list is read.
 */
package de.quataro.kpmg.ui.videos

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.R
import de.quataro.kpmg.utils.CommonUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de")
class VideosTest : AppTestBase() {

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun openVideosTab() = startMain().also { main ->
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_videos
        waitFor("the videos tab") { main.supportActionBar!!.title == main.getString(R.string.menu_item_videos) }
    }

    @Test
    fun videosNewestFirstOpenTheirUrl() {
        val main = openVideosTab()
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        val first = row(list, 0, 2)
        // The first row is the newest video: views show as a plain number, and a duration of an
        // hour or more gains an hours part.
        assertEquals(listOf("20.11.2026", "Minimum taxation in practice", "Global minimum tax for groups.", "87", "1:02:05", "International"),
            listOf(R.id.video_date, R.id.video_header, R.id.video_text, R.id.video_views, R.id.video_duration, R.id.video_category).map { text(first, it) })
        assertEquals("3:05", text(row(list, 1), R.id.video_duration))

        row(list, 1).performClick()
        // Tapping a video opens its URL in an external viewer with ACTION_VIEW.
        val open = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://videos.example/301", open.dataString)
    }

    @Test
    fun offlineWithNothingStoredShowsTheEmptyMessage() {
        // With no connection and nothing stored, the list stays empty and the message view becomes
        // visible.
        goOffline()
        val main = openVideosTab()
        waitFor("the empty message") { main.findViewById<View>(R.id.message_view).visibility == View.VISIBLE }
        assertEquals(0, main.findViewById<RecyclerView>(R.id.list_view).adapter!!.itemCount)
    }

    @Test
    fun durationsReadAsMinutesAndSeconds() {
        // Below an hour the text is minutes and two-digit seconds, with minutes unpadded; from
        // 3600 seconds on an hours part is added, so 3599 gives 59:59 and 3600 gives 1:00:00.
        assertEquals(listOf("0:00", "0:59", "1:00", "59:59", "1:00:00"),
            listOf(0, 59, 60, 3599, 3600).map { CommonUtils.convertSecondsToTimeString(it) })
    }
}
