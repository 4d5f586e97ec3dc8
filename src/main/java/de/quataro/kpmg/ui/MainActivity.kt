/*
 * Hosts the app's bottom-navigation screen. On create it first runs startup resets (language,
 * update timestamps, saved settings), then inflates the layout and ties the action bar and bottom
 * bar to one navigation controller with five top-level destinations. Menu items are hidden by
 * language, and then come an offline dialog gated by a saved flag, notification registration,
 * opening the item named by the launching intent through the inherited handleNotification, and an
 * analytics permission check. The shared Realm from BaseRepository is closed when the activity is
 * destroyed.
 */
package de.quataro.kpmg.ui

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.quataro.kpmg.R
import de.quataro.kpmg.databinding.ActivityMainBinding
import de.quataro.kpmg.db.repository.BaseRepository
import de.quataro.kpmg.db.repository.UpdateRepository
import de.quataro.kpmg.net.helper.MessagingHelper
import de.quataro.kpmg.ui.base.NotificationActivity
import de.quataro.kpmg.utils.AnalyticsLog
import de.quataro.kpmg.utils.Connectivity
import de.quataro.kpmg.utils.Languages
import de.quataro.kpmg.utils.Settings

class MainActivity : NotificationActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Overriding the open property means that the "Create base activity" log in
     * BaseActivity.onCreate also uses this class's name.
     */
    override var LOG_TAG = MainActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "Create activity")
        super.onCreate(savedInstanceState)

        // Forces the light theme app-wide, whatever the system night setting is.
        AppCompatDelegate.setDefaultNightMode(
            AppCompatDelegate.MODE_NIGHT_NO
        )

        // Runs before inflation and before the language checks below, so getCurrentLanguage
        // already reflects updateCurrentLanguage.
        executeInitTasks()

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navView: BottomNavigationView = binding.navView

        val navController = findNavController(R.id.nav_host_fragment_activity_main)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.nav_news, R.id.nav_taxfacts, R.id.nav_videos, R.id.nav_team, R.id.nav_search
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener { false }.build()
        // These five destinations show no Up arrow. The null openable layout means there is no
        // drawer, and the fallback listener returns false, so Up is not consumed when the
        // controller cannot go back.
        setupActionBarWithNavController(
            navController, appBarConfiguration
        )
        navView.setupWithNavController(navController)

        // For example, with ZH only taxfacts, team and search of the five destinations stay
        // visible, and with EN every destination except videos stays visible.
        if (Languages.getCurrentLanguage() == Languages.EN) {
            navView.menu.findItem(R.id.nav_videos).isVisible = false
        }
        if (Languages.getCurrentLanguage() == Languages.ZH) {
            navView.menu.findItem(R.id.nav_news).isVisible = false
            navView.menu.findItem(R.id.nav_videos).isVisible = false
        }

        // Runs after navigation is set up, so a detail screen opened by handleNotification starts
        // on top of the already built main screen.
        this.checkConnectivity()
        MessagingHelper.registerForNotifications(context = this)
        this.handleNotification()
        AnalyticsLog.checkPermission(activity = this)
    }

    /**
     * Besides updating the language, this clears update timestamps and resets settings on every
     * creation of this activity, not once per process.
     */
    private fun executeInitTasks() {
        val languages = Languages(this)
        languages.updateCurrentLanguage()
        Log.d(LOG_TAG, "Reset update timestamps")
        UpdateRepository.resetUpdateTimestamps()
        Log.d(LOG_TAG, "Reset saved settings")
        val settings = Settings(this)
        settings.resetSettingsOnStartup()
    }

    private fun checkConnectivity() {
        val settings = Settings(this)
        // The dialog appears only while offline and only if the flag is not yet saved. Saving the
        // flag right after showing the dialog makes later calls skip it while the flag stays set.
        if (!Connectivity.isOnline(this) && !settings.isConnectivityChecked()) {
            showConnectivityMessage()
            settings.saveConnectivityChecked()
        }
    }

    /**
     * The single negative button only logs, and the dialog dismisses itself on the click.
     */
    private fun showConnectivityMessage() {
        val builder = MaterialAlertDialogBuilder(this)
        builder.setTitle(R.string.error)
        builder.setMessage(R.string.no_internet_connection)
        builder.setNegativeButton(getString(R.string.button_ok)) { _, _ ->
            Log.d(LOG_TAG, "Cancel button click")
        }
        builder.create().show()
    }

    override fun onResume() {
        super.onResume()
        Log.d(LOG_TAG, "Resume main activity")
        // Fires on every resume, including returns from detail screens, not only on first start.
        AnalyticsLog.screen("Start")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closed after super.onDestroy, when this activity's own teardown has already run.
        BaseRepository.closeRealm()
    }

}
