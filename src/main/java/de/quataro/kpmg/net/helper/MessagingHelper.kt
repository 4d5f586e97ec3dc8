/*
 * Connects the app to Firebase Cloud Messaging and reads notification intents.
 * registerForNotifications initialises Firebase and asks for the device token without blocking. On
 * success it posts the token, with the current language, to the register-device endpoint through
 * ApiService. notificationItemFromIntent reads the details_id and subject extras. It returns an
 * item only when both are present and the subject names the news or events screen.
 */
package de.quataro.kpmg.net.helper

import android.content.Context
import android.content.Intent
import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject

import de.quataro.kpmg.net.ApiService
import de.quataro.kpmg.utils.Languages

import io.reactivex.schedulers.Schedulers

object MessagingHelper
{
    internal val LOG_TAG = MessagingHelper::class.java.name

    private const val TOKEN_TYPE = "ANDROID"

    // These are the extra keys read from notification intents, and the subject must equal NEWS or
    // EVENTS.
    const val FIELD_ID = "details_id"
    const val FIELD_SUBJECT = "subject"

    const val NEWS = "NewsDetails"
    const val EVENTS = "EventDetails"


    fun registerForNotifications(context: Context)
    {
        Log.d(LOG_TAG, "Try to retrieve the device token")
        // A default FirebaseApp must exist before FirebaseMessaging.getInstance is called.
        FirebaseApp.initializeApp(context)
        FirebaseMessaging
            .getInstance()
            .token
            .addOnCompleteListener(object : OnCompleteListener<String>
            {
                override fun onComplete(task: Task<String>)
                {
                    if (!task.isSuccessful)
                    {
                        Log.w(LOG_TAG, "Could not get instance failed", task.exception)
                        return
                    }

                    val token = task.result
                    Log.d(LOG_TAG, "Token received")
                    // The !! throws if a successful task carries a null token.
                    registerDevice(token!!)
                }
            })
    }

    internal fun registerDevice(token: String)
    {
        Log.d(LOG_TAG, "Try to register device for messaging")

        val data = JsonObject()
        data.addProperty("type", TOKEN_TYPE)
        data.addProperty("identifier", token)

        // The request runs on the io scheduler and its callbacks run on a new thread, never on the
        // main thread.
        val single = ApiService
            .getApiService()
            .registerDevice(Languages.getCurrentLanguage(), data)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.newThread())

        // A failure is only logged, with no retry, so the device stays unregistered until this
        // method is called again.
        single.subscribe(
            {result ->
                Log.d(LOG_TAG, "Device registration. Result: " + result.result)
            },
            { err ->
                Log.e(LOG_TAG, "Device registration error: " + err.message)
            }
        )
    }

    fun notificationItemFromIntent(intent: Intent): NotificationItem?
    {
        val bundle = intent.extras
        if (bundle == null)
        {
            Log.d(LOG_TAG, "Bundle is NULL")
            return null
        }

        var id: String? = null
        if (intent.hasExtra(FIELD_ID))
            id = bundle.getString(FIELD_ID)

        var subject: String? = null
        if (intent.hasExtra(FIELD_SUBJECT))
            subject = bundle.getString(FIELD_SUBJECT)

        Log.d(LOG_TAG, "Notification subject: $subject")
        Log.d(LOG_TAG, "Notification ID: $id")

        // Both extras are required; for example, an intent with a subject but no details_id gives
        // null.
        if (subject == null || id == null)
            return null

        // Any other subject, for example "VideoDetails", gives null even when an id is present.
        if (subject != MessagingHelper.NEWS && subject != MessagingHelper.EVENTS)
            return null

        return NotificationItem(id, subject)
    }

    data class NotificationItem(val id: String, val type: String)
}
