/*
 * Runs the taxfacts, team, news, events and videos updates against a server that can fail chosen
 * requests once. It checks that a failed step is fetched again on the next run and that a failed
 * details request lets the next run fetch the same items. It also checks that failed like and
 * single-item requests change nothing and reach no global error handler, and how downloaded image
 * files are named. The request log and the failure set live in the companion, shared with the
 * server's dispatcher thread, and are cleared before each test.
 */
package de.quataro.kpmg.net

import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.db.model.EventEntity
import de.quataro.kpmg.db.model.NewsEntity
import de.quataro.kpmg.db.model.TaxfactsArticleEntity
import de.quataro.kpmg.db.model.TeamMemberEntity
import de.quataro.kpmg.db.model.VideoEntity
import de.quataro.kpmg.db.repository.BaseRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.helper.DownloadHelper
import de.quataro.kpmg.net.update.UpdateEvents
import de.quataro.kpmg.net.update.UpdateNews
import de.quataro.kpmg.net.update.UpdateTaxfacts
import de.quataro.kpmg.net.update.UpdateTeam
import de.quataro.kpmg.net.update.UpdateVideos
import io.reactivex.plugins.RxJavaPlugins
import io.realm.kotlin.ext.query
import io.realm.kotlin.types.RealmObject
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.ContentApiStub

/**
 * The content API's stand-in behind a server that fails each request whose path ends with one of
 * [failOnce] the first time. Errors that reach RxJava's global handler, which crashes the app on a
 * device, are collected in [unhandled].
 */
@RunWith(RobolectricTestRunner::class)
class UpdateFailuresTest : AppTestBase() {

    companion object {
        /**
         * Synchronized because the dispatcher adds to and removes from these on the server's
         * thread while the test reads them.
         */
        val paths: MutableList<String> = Collections.synchronizedList(mutableListOf())
        val failOnce: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

        /** One server for the whole class, as ApiService keeps the first base URL it reads. */
        val server: MockWebServer by lazy {
            val content = ContentApiStub()
            MockWebServer().apply {
                dispatcher = object : Dispatcher() {
                    override fun dispatch(request: RecordedRequest): MockResponse {
                        // encodedPath holds no query, so the suffix checks and the photo match
                        // ignore query strings.
                        val path = request.requestUrl!!.encodedPath
                        paths.add(path)
                        return when {
                            // removeIf drops the matching suffix as it answers 500, so only the
                            // first request ending with it fails and a repeat gets the normal
                            // answer; failures are checked before every other route.
                            failOnce.removeIf { path.endsWith(it) } -> MockResponse().setResponseCode(500)
                            // A request for the photo path gets the bytes of the news image file
                            // under the stubs.data directory.
                            path == "/photo" -> MockResponse().setBody(Buffer().write(File(System.getProperty("stubs.data"), "images/news.png").readBytes()))
                            else -> content.dispatch(request)
                        }
                    }
                }
                start()
                // The property is written only when the lazy server is first touched, from the
                // @Before below.
                System.setProperty("api.base.url", url("/").toString())
            }
        }
    }

    private val unhandled: MutableList<Throwable> = Collections.synchronizedList(mutableListOf())

    @Before
    fun serveTheContentWithFailures() {
        // Touching the lazy server starts it on the first test; the clears then make each test
        // count only its own requests and failures.
        server
        paths.clear()
        failOnce.clear()
        // Errors that RxJava cannot deliver go to this list instead of the default handler;
        // resetRxErrorHandler restores the default after each test.
        RxJavaPlugins.setErrorHandler { unhandled.add(it) }
    }

    @After
    fun resetRxErrorHandler() = RxJavaPlugins.reset()

    /**
     * Counts all stored objects of the type in the realm.
     */
    private fun <T : RealmObject> count(type: KClass<T>) = BaseRepository.getRealm().query(type).count().find()

    private fun settle(what: String, vararg lastPaths: String) {
        // Waits until a request ending with each given suffix has been seen, then a further 500 ms
        // so their responses can be processed.
        waitFor(what) { lastPaths.all { last -> paths.any { it.endsWith(last) } } }
        val settled = System.currentTimeMillis() + 500
        waitFor("$what to settle") { System.currentTimeMillis() > settled }
    }

    @Test
    fun aFailedStepIsRepeatedOnTheNextRun() {
        // The taxcard and team requests fail once, on the first run.
        failOnce += listOf("/content/taxcard/", "/api/v2.0/team/")
        UpdateTaxfacts.update(null)
        UpdateTeam.update(null)
        settle("the failed steps", "/content/taxcard/", "/api/v2.0/team/")
        // A failed taxcard step stores no article.
        assertEquals(0L, count(TaxfactsArticleEntity::class))

        // Clearing the update timestamps lets the second run pass the interval check right away.
        UpdateRepository.resetUpdateTimestamps()
        val done = AtomicInteger()
        UpdateTaxfacts.update(null) { done.incrementAndGet() }
        UpdateTeam.update(null) { done.incrementAndGet() }
        waitFor("the second runs") { done.get() == 2 }
        // Taxcard was requested once per run, while the category request, which succeeded at
        // first, was not repeated.
        assertEquals(2, paths.count { it.endsWith("/content/taxcard/") })
        assertEquals(1, paths.count { it.endsWith("/category/") })
        // Once the retried steps succeed, 4 articles and 3 members are stored.
        waitFor("the articles and members") {
            count(TaxfactsArticleEntity::class) == 4L && count(TeamMemberEntity::class) == 3L
        }
    }

    @Test
    fun aFailedDetailsRequestKeepsTheTimestampForTheNextRun() {
        // One details request each for news, events and videos fails once.
        failOnce += listOf("/news/details/101,102,103/", "/events/details/201,202,203/", "/videos/details/301,302/")
        UpdateNews.update(null)
        UpdateEvents.update(null)
        UpdateVideos.update(null)
        settle("the first runs", "/news/likes/list/", "/events/likes/list/", "/videos/details/301,302/")
        // No error reaches RxJava's global handler, and no news is stored while its details
        // failed.
        assertEquals(listOf<Throwable>(), unhandled)
        assertEquals(0L, count(NewsEntity::class))

        // After the timestamps reset, the second run fetches the same items again, since the
        // failed run left its timestamp unchanged.
        UpdateRepository.resetUpdateTimestamps()
        UpdateNews.update(null)
        UpdateEvents.update(null)
        UpdateVideos.update(null)
        waitFor("the items of the failed requests") {
            // 3 news, 3 events and 2 videos, matching the ids in the failed details paths.
            count(NewsEntity::class) == 3L && count(EventEntity::class) == 3L && count(VideoEntity::class) == 2L
        }
    }

    @Test
    fun aFailedLikeOrItemRequestIsOnlyLogged() {
        UpdateNews.update(null)
        UpdateEvents.update(null)
        waitFor("the news and events") { count(NewsEntity::class) == 3L && count(EventEntity::class) == 3L }
        settle("the updates", "/news/likes/list/", "/events/likes/list/")
        // Failures are armed only after the first load has settled, so they hit just the like and
        // single-item requests.
        failOnce += listOf("/news/like/101/", "/events/like/201/", "/news/details/102/", "/events/details/202/")
        val realm = BaseRepository.getRealm()
        UpdateNews.like(realm.query<NewsEntity>("uid == 101").find().first())
        UpdateEvents.like(realm.query<EventEntity>("uid == 201").find().first())
        // Empty callbacks: only the request and its failure matter here.
        UpdateNews.fetchNews(102, null) {}
        UpdateEvents.fetchEvent(202, null) {}
        settle("the failed requests", "/news/like/101/", "/events/like/201/", "/news/details/102/", "/events/details/202/")
        // An empty set shows that every armed request was actually sent.
        assertTrue(failOnce.isEmpty())
        assertEquals(listOf<Throwable>(), unhandled)
        // Both items stay not liked after their like requests failed.
        assertFalse(realm.query<NewsEntity>("uid == 101").find().first().liked)
        assertFalse(realm.query<EventEntity>("uid == 201").find().first().liked)
    }

    @Test
    fun imageFilesTakeTheExtensionOfTheLastPathSegmentOnly() {
        val dir = context.cacheDir
        // The dot in the query string is not taken as the extension: the name starts with the n-1-
        // prefix and ends with .png.
        val withQuery = DownloadHelper.downloadImage(DownloadHelper.DownloadData(1, "images/news.png?v=1.2", "n", dir))!!
        assertTrue(withQuery, withQuery.startsWith("n-1-") && withQuery.endsWith(".png"))
        // A last segment without a dot gives a name without any extension; this request is served
        // by the photo route.
        val withoutDot = DownloadHelper.downloadImage(DownloadHelper.DownloadData(2, "photo", "n", dir))!!
        assertFalse(withoutDot, withoutDot.contains("."))
        // Both files were written and neither is empty.
        assertTrue(File(dir, withQuery).length() > 0 && File(dir, withoutDot).length() > 0)
    }
}
