package de.quataro.kpmg

import android.os.Looper
import de.quataro.kpmg.db.repository.BaseRepository
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import stubs.ContentApiStub

/**
 * Points ApiService at the content API's stand-in and starts every test with an empty database.
 */
abstract class AppTestBase {

    companion object {
        val stub: ContentApiStub by lazy {
            ContentApiStub().also { System.setProperty("api.base.url", it.start()) }
        }
    }

    @Before
    fun startWithEmptyDatabase() {
        stub
        BaseRepository.deleteAll()
    }

    @After
    fun closeDatabase() {
        BaseRepository.closeRealm()
    }

    /** Runs the main looper until the condition holds, failing after the timeout. */
    fun waitFor(what: String, timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(20)
        }
    }
}
