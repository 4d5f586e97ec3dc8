/*
 * The host's part of the start command (see README): runs the app under Robolectric as a device
 * would, with ApiService pointed at the content API's stand-in. It launches the launcher activity,
 * lets the splash pass, opens MainActivity, waits for the news list to fill, prints the visible
 * texts of the screen and saves a picture of it as target/start-screen.png.
 */
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.quataro.kpmg.R
import de.quataro.kpmg.db.repository.BaseRepository
import de.quataro.kpmg.ui.MainActivity
import de.quataro.kpmg.ui.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val stub = ContentApiStub()
        System.setProperty("api.base.url", stub.start())
        BaseRepository.deleteAll()

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("Splash shown: ${texts(splash.window.decorView)}")
        val intent = run {
            while (shadowOf(splash).peekNextStartedActivity() == null) idle()
            shadowOf(splash).nextStartedActivity
        }

        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.list_view)
        val end = System.currentTimeMillis() + 20000
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) idle()
        idle()

        val root = main.window.decorView
        println("Main screen (${main.supportActionBar?.title}):")
        texts(root).forEach { println("  $it") }

        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val picture = File(System.getProperty("start.output", "target"), "start-screen.png")
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture of the screen: $picture")
        // Realm's notifier thread would deadlock the JVM's exit while still delivering changes.
        BaseRepository.closeRealm()
        stub.stop()
    }

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
