/*
 * Formats millisecond durations as an hours:minutes:seconds string, and formats dates with a
 * pattern in the default locale.
 */
package com.velritec.pdf.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtil {

    fun durationToString(duration: Long): String {
        // Sub-second remainders are dropped. For example, 3723500 ms is 3723 s, which prints
        // "01:02:03"; hours are not capped, so 100 hours prints "100:00:00".
        val seconds = duration / 1000
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds)
    }

    fun dateToString(date: Date = Date(), dateFormat:String = "yyyy-MM-dd HH:mm:ss") : String {
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        return sdf.format(date)
    }
}
