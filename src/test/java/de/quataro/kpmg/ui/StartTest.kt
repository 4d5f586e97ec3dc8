package de.quataro.kpmg.ui

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestBase() {

    @Test
    @Config(qualifiers = "de")
    fun splashOpensMainActivityWithItsTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertFalse(splash.supportActionBar!!.isShowing)

        val next = shadowOf(splash).let { shadow ->
            waitFor("the splash to end", 5000) { shadow.peekNextStartedActivity() != null }
            shadow.nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        waitFor("the splash to finish") { splash.isFinishing }

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.supportActionBar!!.isShowing)
        assertEquals(main.getString(R.string.menu_item_news), main.supportActionBar!!.title)
        val menu = main.findViewById<BottomNavigationView>(R.id.nav_view).menu
        assertEquals(5, (0 until menu.size()).count { menu.getItem(it).isVisible })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.list_view).visibility)
    }
}
