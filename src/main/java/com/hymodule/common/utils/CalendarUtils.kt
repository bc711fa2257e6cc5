/*
 * Gives callers one place to get calendars in a fixed offset zone, and keeps no state between
 * calls.
 */
package com.hymodule.common.utils

import java.util.Calendar
import java.util.TimeZone

object CalendarUtils {
    /**
     * A new calendar in the GMT+8 time zone, whatever the machine's default zone is.
     */
    fun createGMT8(): Calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
}
