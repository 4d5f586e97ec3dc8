/*
 * Tests the team tab: member order, contact lines, region and area filters, the call and mail
 * options, and the map screen. openTeamTab starts MainActivity, switches to the team tab and waits
 * for its title, then returns the activity with its list. names waits for an exact item count
 * before reading names, so each filter step is checked only after the list has changed. Filters
 * are chosen in a dialog and kept in Settings. TeamRepository.findAll is also called directly to
 * check a filter with an unknown region id.
 */
package de.quataro.kpmg.ui.team

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.TeamMemberEntity
import de.quataro.kpmg.db.repository.TeamRepository
import de.quataro.kpmg.ui.MainActivity
import de.quataro.kpmg.utils.Settings
import io.realm.kotlin.query.RealmResults
import java.util.concurrent.atomic.AtomicReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TeamTest : AppTestBase() {

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /**
     * Waiting first matters because filter changes update the adapter asynchronously, and reading
     * sooner could return the previous list.
     */
    private fun names(list: RecyclerView, count: Int): List<String> {
        waitFor("$count members") { list.adapter!!.itemCount == count }
        return (0 until count).map { text(row(list, it, count), R.id.member_name) }
    }

    private fun openTeamTab(): Pair<MainActivity, RecyclerView> {
        val main = startMain()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.nav_team
        // The action bar title changes to the team tab's name once it is shown, which marks the
        // tab as ready.
        waitFor("the team tab") { main.supportActionBar!!.title == main.getString(R.string.menu_item_team) }
        return main to main.findViewById(R.id.list_view)
    }

    @Test
    fun membersSortedByLastNameWithTheirContactLines() {
        val (_, list) = openTeamTab()
        // The order follows last names, Bauer, Schmidt, Weber; sorting by first names would put
        // Anna first.
        assertEquals(listOf("Jonas Bauer", "Anna Schmidt", "Lena Weber"), names(list, 3))
        val schmidt = row(list, 1)
        // The phone line shows the stored text, including ':' and 'T', which the dial intent later
        // leaves out.
        assertEquals(listOf("Partner", "Hamburg", "Harbour Road 5", "20095 Hamburg", "+49 40 1234:56T7", "anna.schmidt@example.org"),
            listOf(R.id.member_position, R.id.member_location, R.id.member_address1, R.id.member_address2, R.id.member_phone, R.id.member_email).map { text(schmidt, it) })
        assertTrue(schmidt.findViewById<ImageView>(R.id.member_photo).drawable is BitmapDrawable)
        val weber = row(list, 2)
        // A member without contact data has all six lines GONE, so distinct reduces them to a
        // single value.
        assertEquals(listOf(View.GONE), listOf(R.id.member_position, R.id.member_location, R.id.member_address1,
            R.id.member_address2, R.id.member_phone, R.id.member_email).map { weber.findViewById<View>(it).visibility }.distinct())
    }

    @Test
    fun filterByRegionAndArea() {
        val (main, list) = openTeamTab()
        names(list, 3)
        shadowOf(main).clickMenuItem(R.id.button_filter)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val regions = dialog.findViewById<Spinner>(R.id.spinner_region)!!
        val areas = dialog.findViewById<Spinner>(R.id.spinner_area)!!
        // The region spinner lists All first, then the stored regions.
        assertEquals(listOf("All", "North", "South"), (0 until regions.count).map { regions.getItemAtPosition(it) })

        // Position 2 is South, and selecting it stores region id 802 in Settings.
        regions.setSelection(2)
        waitFor("the region filter") { Settings(main).getSelectedRegion() == 802 }
        assertEquals(listOf("Jonas Bauer", "Lena Weber"), names(list, 2))
        areas.setSelection(1)
        // Area position 1 stores 701 and narrows the South result to one member.
        waitFor("the area filter") { Settings(main).getSelectedArea() == 701 }
        assertEquals(listOf("Lena Weber"), names(list, 1))
        regions.setSelection(0)
        // Going back to All stores region 0 while the area filter stays, so two members remain.
        waitFor("all regions") { Settings(main).getSelectedRegion() == 0 }
        assertEquals(listOf("Anna Schmidt", "Lena Weber"), names(list, 2))

        // Starting MainActivity again clears the stored area selection back to 0.
        startMain()
        assertEquals(0, Settings(main).getSelectedArea())
    }

    @Test
    fun aFilterWithoutAStoredEntityIsDropped() {
        val (_, list) = openTeamTab()
        names(list, 3)
        val found = AtomicReference<RealmResults<TeamMemberEntity>>()
        // Region 999 matches no stored region, so only area 701 filters, giving Schmidt and Weber;
        // the callback's result is passed through an AtomicReference and polled.
        TeamRepository.findAll(999, 701) { members, _, _ -> found.set(members) }
        waitFor("the query") { found.get() != null }
        assertEquals(listOf("Schmidt", "Weber"), found.get().map { it.lastName })
    }

    @Test
    fun memberOptionsCallAndMail() {
        val (main, list) = openTeamTab()
        names(list, 3)
        row(list, 1).performClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 0 of the member options dialog dials, and item 1 further down writes a mail.
        options.listView.performItemClick(null, 0, 0)
        val call = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The dial number lacks the ':' and 'T' shown in the member's phone line.
        assertEquals("tel:+49 40 1234567", call.dataString)

        row(list, 1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:anna.schmidt@example.org", mail.dataString)
    }

    @Test
    fun mapScreenOpensTitledWithTheName() {
        // The map screen reads the member name from the name extra and uses it as its title.
        val intent = Intent(context, TeamMapActivity::class.java).putExtra("name", "Anna Schmidt")
        val controller = Robolectric.buildActivity(TeamMapActivity::class.java, intent).setup()
        val map = controller.get()
        assertEquals("Anna Schmidt", map.title)
        assertTrue(map.supportFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
        // onSupportNavigateUp returns true and finishes the activity, so the up arrow closes the
        // map.
        assertTrue(map.onSupportNavigateUp())
        assertTrue(map.isFinishing)
    }
}
