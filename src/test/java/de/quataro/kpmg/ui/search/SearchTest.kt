/*
 * Tests the search tab over entries written by the news, events, videos and tax facts updates.
 * openSearchTab must run first in each test. It fills the database, waits for twelve search
 * entries, then opens MainActivity on the search tab and sets the main field the helpers read.
 * search types a query, waits half a second and returns the result titles in list order. message
 * returns the visible message text, or an empty string when none is shown.
 */
package de.quataro.kpmg.ui.search

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.SearchResultEntity
import de.quataro.kpmg.db.repository.BaseRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.update.UpdateEvents
import de.quataro.kpmg.net.update.UpdateNews
import de.quataro.kpmg.net.update.UpdateTaxfacts
import de.quataro.kpmg.net.update.UpdateVideos
import de.quataro.kpmg.ui.MainActivity
import de.quataro.kpmg.ui.news.NewsDetailsActivity
import de.quataro.kpmg.ui.taxfacts.TaxfactsArticleActivity
import io.realm.kotlin.ext.query
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "de")
class SearchTest : AppTestBase() {

    /**
     * Set only by openSearchTab; being lateinit, search and message throw if they are called
     * before it.
     */
    private lateinit var main: MainActivity

    /** Stores what the other tabs' updates bring, then opens the search tab. */
    private fun openSearchTab() {
        // All four updates write their images into the same private directory named by
        // UpdateRepository.imagesDir.
        val dir = context.getDir(UpdateRepository.imagesDir, Context.MODE_PRIVATE)
        UpdateNews.update(dir)
        UpdateEvents.update(dir)
        UpdateVideos.update(dir)
        UpdateTaxfacts.update(dir)
        // The test waits until exactly twelve SearchResultEntity rows exist, the total the four
        // updates bring, before opening the screen.
        waitFor("the search entries") { BaseRepository.getRealm().query<SearchResultEntity>().count().find() == 12L }
        main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_search
        waitFor("the search tab") { main.findViewById<View>(R.id.search_view) != null }
    }

    private fun search(query: String): List<String> {
        main.findViewById<SearchView>(R.id.search_view).setQuery(query, false)
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        // A fixed half-second wait gives the search started by the query change time to fill the
        // list.
        val settled = System.currentTimeMillis() + 500
        waitFor("the results of $query") { System.currentTimeMillis() > settled }
        val count = list.adapter?.itemCount ?: 0
        // Titles are read row by row, so the returned list keeps the adapter's order.
        return (0 until count).map { row(list, it, count).findViewById<TextView>(R.id.result_title).text.toString() }
    }

    private fun message() = main.findViewById<TextView>(R.id.message_view).let {
        // A hidden message counts as empty, so assertEquals with an empty string checks that no
        // message shows.
        if (it.visibility == View.VISIBLE) it.text.toString() else ""
    }

    @Test
    fun everyLongWordMustMatchAndResultsComeNewestFirst() {
        openSearchTab()
        assertEquals(main.getString(R.string.search_info), message())

        // The upper-case query still finds three entries, so matching ignores case, and they come
        // newest first.
        assertEquals(listOf("New reporting duties for platforms", "Income tax rates", "Basic allowance"), search("INCOME"))
        assertEquals("", message())
        // Adding a second word narrows three hits to one, so every word must match.
        assertEquals(listOf("Income tax rates"), search("income rates"))
        assertEquals(listOf("Transfer pricing workshop", "Real estate transfer tax explained"), search("transfer"))
        val type = row(main.findViewById(R.id.list_view), 0).findViewById<TextView>(R.id.result_type)
        assertEquals(main.getString(R.string.menu_item_events), type.text.toString())

        // For this two-word query the expected message is search_rules formatted with 4, not
        // no_results.
        search("tax law")
        assertEquals(main.getString(R.string.search_rules, 4), message())
        search("nothingmatches")
        assertEquals(main.getString(R.string.no_results), message())
        // Clearing the query brings back the initial search_info hint.
        search("")
        assertEquals(main.getString(R.string.search_info), message())
    }

    @Test
    fun tappingAResultOpensItsItem() {
        openSearchTab()
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        fun open(query: String): Intent {
            search(query)
            // open takes the started intent off the activity, so each query's check sees only its
            // own start.
            row(list, 0).performClick()
            waitFor("the item of $query") { shadowOf(main).peekNextStartedActivity() != null }
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(NewsDetailsActivity::class.java.name, open("platforms").component!!.className)
        // Events and videos open their link as the intent's data, while news and tax facts open
        // in-app activities.
        assertEquals("https://events.example/202", open("workshop").dataString)
        assertEquals("https://videos.example/302", open("minimum").dataString)
        val articles = open("reduced")
        assertEquals(TaxfactsArticleActivity::class.java.name, articles.component!!.className)
    }
}
