/*
 * Drives the app's launch flow under Robolectric: the splash screen hands over to the main screen,
 * which then shows its bottom navigation and list. The first test takes the intent the splash
 * fires and builds a fresh MainActivity from it, so the two screens are checked one after the
 * other. The other two tests guard timing. A splash that is finished and destroyed early must
 * start nothing. Switching tabs quickly, including typing a search, must raise no uncaught error
 * while the lists are still loading.
 */
package de.quataro.kpmg.ui

import android.view.View
import android.widget.SearchView
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

        // peekNextStartedActivity only looks, so polling with it leaves the intent in place for
        // nextStartedActivity to take once the splash delay has passed.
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
        // Under the de qualifier five bottom-navigation items are expected to be visible, while
        // AppSettingsTest expects fewer for English and Chinese.
        assertEquals(5, (0 until menu.size()).count { menu.getItem(it).isVisible })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.list_view).visibility)
    }

    @Test
    fun aSplashLeftEarlyOpensNothing() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Finishing before the lifecycle is torn down acts like the user leaving the splash before
        // its delay ends.
        controller.get().finish()
        controller.pause().stop().destroy()
        // Waits two and a half seconds of wall-clock time, giving any start the splash had
        // scheduled a chance to fire before the check.
        val settled = System.currentTimeMillis() + 2500
        waitFor("the splash time") { System.currentTimeMillis() > settled }
        assertNull(shadowOf(controller.get()).peekNextStartedActivity())
    }

    @Test
    fun tabsLeftBeforeTheirListsArriveAreLeftAlone() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navView = main.findViewById<BottomNavigationView>(R.id.nav_view)
        val fragments = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager
        val errors = uncaughtErrors {
            for (tab in listOf(R.id.nav_videos, R.id.nav_team, R.id.nav_search, R.id.nav_news, R.id.nav_taxfacts)) {
                navView.selectedItemId = tab
                fragments.executePendingTransactions()
                // Typing a query on the search tab starts a search that may still be running when
                // the next tab is selected.
                if (tab == R.id.nav_search) main.findViewById<SearchView>(R.id.search_view).setQuery("income", false)
            }
            // Keeps the block running one more second, so list results that arrive after their
            // fragment was left reach it inside uncaughtErrors.
            val settled = System.currentTimeMillis() + 1000
            waitFor("the lists") { System.currentTimeMillis() > settled }
        }
        assertEquals(listOf<Throwable>(), errors)
    }
}
