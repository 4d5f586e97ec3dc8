package de.quataro.kpmg.net

import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.db.model.TaxfactsArticleEntity
import de.quataro.kpmg.db.model.TaxfactsCategoryEntity
import de.quataro.kpmg.db.repository.BaseRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.update.UpdateTaxfacts
import io.realm.kotlin.ext.query
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Categories come before articles; after a failed step the next run goes on with the step after.
 */
@RunWith(RobolectricTestRunner::class)
class UpdateTaxfactsStepsTest : AppTestBase() {

    private val paths = mutableListOf<String>()
    private val server = MockWebServer()

    @Before
    fun failTheCategoriesOnce() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                paths.add(path)
                return if (path.endsWith("/category/")) MockResponse().setResponseCode(500)
                else MockResponse().setHeader("X-Api-Timestamp", "1700000000")
                    .setBody("""[{"uid": 7, "pid": 3, "date": "2026-01-01 00:00:00", "title": "Rates", "text": "", "sorting": 1, "deleted": 0, "image": ""}]""")
            }
        }
        server.start()
        System.setProperty("api.base.url", server.url("/").toString())
    }

    @Test
    fun aFailedStepIsFollowedByTheNextStepOnTheNextRun() {
        UpdateTaxfacts.update(null)
        waitFor("the categories request") { paths.size == 1 }
        assertEquals("/en/api/v2.0/category/", paths[0])
        waitFor("the start mark") { !UpdateRepository.canUpdate(UpdateRepository.TAXFACTS) }

        UpdateRepository.resetStartedAndExecuted(UpdateRepository.TAXFACTS)
        val done = AtomicBoolean()
        UpdateTaxfacts.update(null) { done.set(true) }
        waitFor("the second run") { done.get() }
        assertEquals(listOf("/en/api/v2.0/category/", "/en/api/v2.0/content/taxcard/"), paths)
        val realm = BaseRepository.getRealm()
        assertEquals(0L, realm.query<TaxfactsCategoryEntity>().count().find())
        assertEquals(1L, realm.query<TaxfactsArticleEntity>().count().find())
    }
}
