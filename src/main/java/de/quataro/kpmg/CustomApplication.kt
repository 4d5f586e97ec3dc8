/*
 * Keeps one account string for the whole process in a companion object; onCreate fills it from
 * AccountUtility, and any code can later read or replace it through the static getter and setter.
 */
package de.quataro.kpmg

import android.app.Application
import android.util.Log
import de.quataro.kpmg.utils.AccountUtility

/**
 * Application class for initiating often used variables.
 */
class CustomApplication : Application() {

    private val LOG_TAG = CustomApplication::class.java.name

    companion object {
        private var accountString: String? = null

        fun getAccountString(): String?{
            return accountString
        }
        fun setAccountString(accountString: String?){
            CustomApplication.accountString = accountString
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(LOG_TAG, "Init application")
        // Application.onCreate runs before any activity starts, so activities read this value
        // unless setAccountString has replaced it.
        accountString = AccountUtility(this).accountString
    }
}
