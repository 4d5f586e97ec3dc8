/*
 * Formats dates for display, parses dates in the API's format, makes random file names and turns
 * second counts into clock-style durations.
 */
package de.quataro.kpmg.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object CommonUtils {

    /**
     * The API's date format, e.g. "2026-12-24 18:30:00".
     */
    private const val API_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    private const val DISPLAY_DATE_FORMAT = "dd.MM.yyyy"

    fun dateToString(date: Date): String {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.GERMANY).format(date)
    }

    /**
     * Null for a date that cannot be parsed.
     */
    fun stringToDatetime(date: String): Date? {
        return try {
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over into a later date.
            SimpleDateFormat(API_DATE_FORMAT, Locale.US).apply { isLenient = false }.parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    fun randomFilename(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * 75 gives "1:15", 3725 gives "1:02:05".
     */
    fun convertSecondsToTimeString(seconds: Int): String {
        // For 3600, hours is 1, minutes 0 and rest 0, giving "1:00:00"; for 59 the hour part is
        // dropped, giving "0:59".
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val rest = seconds % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest)
        else String.format(Locale.US, "%d:%02d", minutes, rest)
    }
}
