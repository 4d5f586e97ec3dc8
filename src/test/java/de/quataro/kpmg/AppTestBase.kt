package de.quataro.kpmg

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import de.quataro.kpmg.db.repository.BaseRepository
import de.quataro.kpmg.ui.MainActivity
import org.junit.After
import org.junit.Assume.assumeTrue
import org.junit.Before
import org.robolectric.Robolectric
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
        assumeTrue("Realm's JVM library is built for x86-64 only", System.getProperty("os.arch") in setOf("amd64", "x86_64"))
        stub
        BaseRepository.getRealm().writeBlocking { deleteAll() }
    }

    /**
     * Realm's native notifier thread deadlocks the JVM's exit when it is still delivering changes
     * then, so every test ends with the app's work settled and the database closed.
     */
    @After
    fun closeDatabase() {
        val settled = System.currentTimeMillis() + 300
        waitFor("the app's work to settle") { System.currentTimeMillis() > settled }
        BaseRepository.closeRealm()
    }

    val context: Context get() = RuntimeEnvironment.getApplication()

    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    fun goOffline() {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(null)
    }

    /** The row view at position, once the list holds at least count rows. */
    fun row(list: RecyclerView, position: Int, count: Int = position + 1): View {
        waitFor("$count rows") {
            if ((list.adapter?.itemCount ?: 0) >= count) list.scrollToPosition(position)
            (list.adapter?.itemCount ?: 0) >= count && list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** What the block leaves uncaught on the main thread, where a device would crash. */
    fun uncaughtErrors(block: () -> Unit): List<Throwable> {
        val errors = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val previous = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> errors.add(e) }
        try { block() } finally { thread.uncaughtExceptionHandler = previous }
        return errors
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
