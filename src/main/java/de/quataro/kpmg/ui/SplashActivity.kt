package de.quataro.kpmg.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import de.quataro.kpmg.databinding.ActivitySplashBinding
import de.quataro.kpmg.net.helper.MessagingHelper

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding

    private val LOG_TAG = SplashActivity::class.java.name
    /**
     * Splash delay in milliseconds, which is 1.5 s.
     */
    private val WAIT_TIMEOUT: Long = 1500

    /**
     * Runs off the main thread. The finally block starts MainActivity even if the sleep is
     * interrupted, unless this splash has been left or destroyed meanwhile (after a rotation the
     * new splash waits with its own thread).
     */
    private val splashThread: Thread = object : Thread() {
        override fun run() {
            try {
                sleep(WAIT_TIMEOUT)
            } catch (e: InterruptedException) {
                Log.e(LOG_TAG, "Error: " + e.localizedMessage)
            } finally {
                if (!isFinishing && !isDestroyed) startSuitableActivity()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "Create activity")
        super.onCreate(savedInstanceState)

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.hide()

        splashThread.start()
    }

    private fun startSuitableActivity() {
        val mainIntent = Intent(this@SplashActivity, MainActivity::class.java)
        // The type and id are forwarded only when the launch intent carries a notification item.
        MessagingHelper.notificationItemFromIntent(intent)?.let {
            mainIntent.putExtra(MessagingHelper.FIELD_SUBJECT, it.type)
            mainIntent.putExtra(MessagingHelper.FIELD_ID, it.id)
        }
        startActivity(mainIntent)
        // Finishing here keeps the splash out of the back stack.
        finish()
    }

}
