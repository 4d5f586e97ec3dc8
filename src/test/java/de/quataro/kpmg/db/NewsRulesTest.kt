/*
 * Checks the news storage rules against an empty database. A deletion flag removes the stored news
 * and its search entry, and an unparsable date keeps a news out. Update marks block the interval
 * check and resets clear it, a like never leaves a negative count, and offline the list shows
 * stored rows without new requests. Repository calls answer asynchronously, so the helpers poll
 * through waitFor, which also runs the main looper that delivers the callbacks.
 */
package de.quataro.kpmg.db

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.db.repository.NewsRepository
import de.quataro.kpmg.db.repository.SearchRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.model.News
import de.quataro.kpmg.utils.CommonUtils
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewsRulesTest : AppTestBase() {

    private fun stored(uid: Int): NewsEntity? {
        // Wrapping the answer in Result tells a query that has not answered yet (a null reference)
        // apart from one that found nothing (success holding null).
        val found = AtomicReference<Result<NewsEntity?>>()
        NewsRepository.findEntity(uid) { found.set(Result.success(it)) }
        waitFor("the query") { found.get() != null }
        return found.get().getOrThrow()
    }

    private fun save(news: News): NewsEntity {
        NewsRepository.update(news)
        // update returns before the write happens, so the test polls until the news is stored.
        waitFor("news ${news.uid}") { stored(news.uid) != null }
        return stored(news.uid)!!
    }

    @Test
    fun aNewsMarkedDeletedDisappearsWithItsSearchEntry() {
        save(News(1, "2026-05-04 10:00:00", title = "Tax audit"))
        SearchRepository.update(SearchRepository.SearchResultsData(1, SearchRepository.NEWS, "Tax audit", "", "", 0))
        waitFor("the search entry") { SearchRepository.findEntity(SearchRepository.NEWS, 1) != null }

        // The same uid sent again with deleted set to 1 turns the update into a removal.
        NewsRepository.update(News(1, "2026-05-04 10:00:00", deleted = 1))
        waitFor("the deletion") { stored(1) == null }
        assertNull(SearchRepository.findEntity(SearchRepository.NEWS, 1))
    }

    @Test
    fun aNewsWhoseDateCannotBeParsedIsDropped() {
        // Neither the display-style date nor an out-of-range one parses with the API pattern.
        assertNull(CommonUtils.stringToDatetime("04.05.2026"))
        assertNull(CommonUtils.stringToDatetime("2026-13-40 10:00:00"))
        NewsRepository.update(News(2, "04.05.2026", title = "Undated"))
        // Waiting for a second news to be stored gives the undated update time to run first, so
        // the null below is not just an unfinished write.
        save(News(3, "2026-05-04 10:00:00", title = "Dated"))
        assertNull(stored(2))
    }

    @Test
    fun updatesWaitForTheirIntervals() {
        assertTrue(UpdateRepository.canUpdate(UpdateRepository.NEWS))
        UpdateRepository.setStarted(UpdateRepository.NEWS)
        // setStarted is awaited by polling, while each reset below is asserted right away.
        waitFor("the start mark") { !UpdateRepository.canUpdate(UpdateRepository.NEWS) }
        UpdateRepository.resetStartedAndExecuted(UpdateRepository.NEWS)
        assertTrue(UpdateRepository.canUpdate(UpdateRepository.NEWS))
        UpdateRepository.setExecuted(UpdateRepository.NEWS)
        waitFor("the run mark") { !UpdateRepository.canUpdate(UpdateRepository.NEWS) }
        UpdateRepository.resetUpdateTimestamps()
        assertTrue(UpdateRepository.canUpdate(UpdateRepository.NEWS))
    }

    @Test
    fun aLikeNeverDrivesTheCountBelowZero() {
        // Stored as liked with zero likes, so the like call toggles it off and would reach -1
        // without a floor; the callback must see false and 0.
        val entity = save(News(4, "2026-05-04 10:00:00", likes = 0, liked = true))
        val result = AtomicReference<Pair<Boolean, Int>>()
        NewsRepository.like(entity) { result.set(it.liked to it.likes) }
        waitFor("the like") { result.get() != null }
        assertEquals(false to 0, result.get())
    }

    @Test
    fun offlineTheListShowsWhatIsStoredAndFetchesNothing() {
        save(News(5, "2026-05-04 10:00:00", title = "Stored before"))
        goOffline()
        // Request count taken before start; it must be the same once the list has loaded.
        val requests = stub.languages.size
        val main = startMain()
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        assertEquals("Stored before", row(list, 0).findViewById<TextView>(R.id.post_header).text.toString())
        // Leaves time for any fetch the start could still send before the rows and requests are
        // counted.
        Thread.sleep(500)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(requests, stub.languages.size)
        val messages = ShadowDialog.getShownDialogs().map {
            (it as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
        }
        // Exactly one of all the shown dialogs carries the no-connection message.
        assertEquals(1, messages.count { it == main.getString(R.string.no_internet_connection) })
    }
}
