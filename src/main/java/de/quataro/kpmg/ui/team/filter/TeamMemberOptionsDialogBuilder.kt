/*
 * Builds a dialog that lists contact options for a single team member and runs the chosen one.
 * Tapping the phone entry opens the dialer with the member's number. Tapping the e-mail entry
 * opens a mail app addressed to the member's e-mail. Each of these then records the action through
 * AnalyticsLog, and the cancel button only logs the click.
 */
package de.quataro.kpmg.ui.team.filter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.quataro.kpmg.R
import de.quataro.kpmg.db.model.TeamMemberEntity
import de.quataro.kpmg.ui.team.TeamMapActivity
import de.quataro.kpmg.utils.AnalyticsLog

class TeamMemberOptionsDialogBuilder(private val context: Context) {
    private val LOG_TAG = TeamMemberOptionsDialogBuilder::class.java.name

    fun create(entity: TeamMemberEntity): AlertDialog {
        val builder = MaterialAlertDialogBuilder(context)
        builder
            .setItems(
                arrayOf(
                    context.getString(R.string.button_phone_call),
                    context.getString(R.string.button_send_email)
                )
            ) { _, which ->
                Log.d(LOG_TAG, "Options click: $which")

                // which is the position in the items array above, so 0 is the phone entry and 1
                // the e-mail entry.
                when (which) {
                    0 -> {
                        Log.d(LOG_TAG, "Call the member")

                        // Opens the dialer with the telephone number stripped of ':' and 'T' characters
                        val intent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:" + entity.phone.replace(":","").replace("T",""))
                        }
                        // If no app can handle the intent, startActivity throws
                        // ActivityNotFoundException and the analytics call below does not run.
                        context.startActivity(intent)
                        // Records the member's uid as a string and the member's name under "team",
                        // with an action tag naming the option used.
                        AnalyticsLog.item("team", entity.uid.toString(), entity.name, "action-phone")
                    }
                    1 -> {
                        Log.d(LOG_TAG, "E-mail the member")

                        val intent = Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:${entity.email}")
                            // FLAG_ACTIVITY_NEW_TASK lets the activity start even when context is
                            // not an Activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                        context.startActivity(intent)
                        AnalyticsLog.item("team", entity.uid.toString(), entity.name, "action-email")
                    }
                    2 -> {
                        Log.d(LOG_TAG, "Show map")
                        context.startActivity(
                            Intent(context, TeamMapActivity::class.java).apply {
                                putExtra("name", "${entity.firstName} ${entity.lastName}")
                                putExtra("latitude", entity.latitude)
                                putExtra("longitude", entity.longitude)
                            }
                        )
                    }
                }
            }
            .setNegativeButton(context.getString(R.string.button_cancel)) { _, _ ->
                Log.d(LOG_TAG, "Cancel button click")
            }

        return builder.create()
    }
}
