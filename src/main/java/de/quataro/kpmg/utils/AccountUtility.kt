package de.quataro.kpmg.utils

import android.content.Context
import java.util.UUID

/**
 * The account id that every API request sends as X-Account. It is made once, kept in Settings and
 * read back from there on every later start.
 */
class AccountUtility(context: Context) {

    private val settings = Settings(context)

    val accountString: String
        get() = settings.getAccount() ?: UUID.randomUUID().toString().also { settings.saveAccount(it) }
}
