/*
 * Follows a push notification's extras from the splash screen through MainActivity to the screen
 * of the notified item. It also checks which subject and id pairs are accepted, and that the
 * messaging service is registered for message events and takes a token and a message. launch
 * returns the intent that MainActivity starts, so each test asserts only on that intent.
 */
package de.quataro.kpmg.messaging

import android.content.Intent
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import de.quataro.kpmg.AppTestBase
import de.quataro.kpmg.net.helper.MessagingHelper
import de.quataro.kpmg.ui.MainActivity
import de.quataro.kpmg.ui.SplashActivity
import de.quataro.kpmg.ui.base.webview.WebviewActivity
import de.quataro.kpmg.ui.base.webview.WebviewTemplateVariables
import de.quataro.kpmg.ui.news.NewsDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationTest : AppTestBase() {

    private fun launch(subject: String, id: String): Intent {
        // The splash must start MainActivity, which is then built from that started intent so the
        // extras reach it.
        val intent = Intent(context, SplashActivity::class.java).putExtra("subject", subject).putExtra("details_id", id)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The splash starts MainActivity asynchronously, so the looper is run until a started
        // activity is queued.
        waitFor("the splash", 5000) { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        waitFor("the notified item") { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun aNewsNotificationOpensTheNewsDetails() {
        // News 103 is expected to open its details with the title served for that id.
        val details = launch("NewsDetails", "103")
        assertEquals(NewsDetailsActivity::class.java.name, details.component!!.className)
        @Suppress("DEPRECATION")
        val variables = details.getSerializableExtra(WebviewActivity.EXTRAS_PARAM_VARIABLES) as WebviewTemplateVariables
        assertEquals("Electronic invoices become mandatory", variables.get("title"))
    }

    @Test
    fun anEventNotificationOpensTheEventLink() {
        // An event opens no screen of its own but a view intent for its link.
        val open = launch("EventDetails", "201")
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("https://events.example/201", open.dataString)
    }

    @Test
    fun onlyNewsAndEventSubjectsWithAnIdAreAccepted() {
        // Builds an intent holding just the given extras.
        fun item(vararg extras: Pair<String, String>) =
            MessagingHelper.notificationItemFromIntent(Intent().apply { extras.forEach { putExtra(it.first, it.second) } })
        assertEquals(MessagingHelper.NotificationItem("7", "EventDetails"), item("subject" to "EventDetails", "details_id" to "7"))
        // A known id under another subject is rejected, as are a missing id, a missing subject or
        // no extras at all.
        assertNull(item("subject" to "VideoDetails", "details_id" to "7"))
        assertNull(item("subject" to "NewsDetails"))
        assertNull(item("details_id" to "7"))
        assertNull(MessagingHelper.notificationItemFromIntent(Intent()))
    }

    @Test
    fun theMessagingServiceIsRegisteredAndTakesMessagesAndTokens() {
        // Querying the messaging event action within the app's own package shows that the manifest
        // registers the service.
        val services = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
        assertTrue(services.any { it.serviceInfo.name == MessagingService::class.java.name })
        val service = Robolectric.setupService(MessagingService::class.java)
        // No assertions follow: the test fails only if a new token or a message with a subject and
        // no id throws.
        service.onNewToken("token-1")
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("subject", "NewsDetails") }))
    }
}
