/*
 * Receives Firebase Cloud Messaging callbacks for a new device token and for incoming messages,
 * and only logs both; neither registers the token nor shows anything.
 */
package de.quataro.kpmg.messaging

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService : FirebaseMessagingService()
{
    private val LOG_TAG = MessagingService::class.java.name


    override fun onNewToken(token: String)
    {
        Log.d(LOG_TAG, "New device token received")
    }

    override fun onMessageReceived(message: RemoteMessage)
    {
        Log.d(LOG_TAG, "Message received: $message")
    }
}
