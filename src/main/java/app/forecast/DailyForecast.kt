/*
 * One day's forecast, filled by Gson from snake_case JSON keys and Serializable so the whole
 * record can be passed along. The time, sunrise and sunset fields are stored in seconds, and the
 * helper methods turn them into milliseconds or a Calendar. The condition and temperature helpers
 * merge the day and night values into display text, and return an empty string when either half is
 * missing.
 */
package app.forecast

import com.google.gson.annotations.SerializedName
import com.hymodule.common.utils.CalendarUtils
import java.io.Serializable
import java.util.Calendar

class DailyForecast : Serializable {
    /**
     * 预报时间
     */
    @SerializedName("time")
    var time: Long = 0L

    /**
     * 天气状况
     */
    @SerializedName("condition_day")
    var conditionDay: String? = null

    /**
     * 天气状况id
     */
    @SerializedName("condition_id_day")
    var conditionIdDay: String? = null

    /**
     * 天气状况
     */
    @SerializedName("condition_night")
    var conditionNight: String? = null

    /**
     * 天气状况id
     */
    @SerializedName("condition_id_night")
    var conditionIdNight: String? = null

    /**
     * 温度
     */
    @SerializedName("temp_day")
    var tempDay: String? = null

    /**
     * 温度
     */
    @SerializedName("temp_night")
    var tempNight: String? = null

    /**
     * 雨雪
     */
    @SerializedName("rain_snow")
    var rainSnow: Int = 0

    /**
     * 日出时间
     */
    @SerializedName("sunrise")
    var sunrise: Long = 0L

    /**
     * 日落时间
     */
    @SerializedName("sunset")
    var sunset: Long = 0L

    /**
     * 风向
     */
    @SerializedName("wind_dir_day")
    var windDirDay: String? = null

    /**
     * 风向
     */
    @SerializedName("wind_dir_night")
    var windDirNight: String? = null

    /**
     * 风速
     */
    @SerializedName("wind_level_day")
    var windLevelDay: String? = null

    /**
     * 风速
     */
    @SerializedName("wind_level_night")
    var windLevelNight: String? = null

    /**
     * 风速描述
     */
    @SerializedName("wind_level_day_desc")
    var windLevelDayDesc: String? = null

    /**
     * 风速描述
     */
    @SerializedName("wind_level_night_desc")
    var windLevelNightDesc: String? = null

    /**
     * aqi
     */
    @SerializedName("aqi")
    var aqi: String? = null

    /**
     * 湿度
     */
    @SerializedName("humidity")
    var humidity: String? = null

    /**
     * 气压
     */
    @SerializedName("pressure")
    var pressure: String? = null

    /**
     * 穿衣建议
     */
    @SerializedName("dress_tips")
    var dressTips: String? = null

    /**
     * 天气提示
     */
    @SerializedName("condition_tips")
    var conditionTips: String? = ""

    /**
     * Named values for the rainSnow field.
     */
    companion object {
        /**
         * 无雨无雪
         */
        const val SLEET_NONE = 0

        /**
         * 雨
         */
        const val SLEET_RAIN = 1

        /**
         * 雨夹雪
         */
        const val SLEET_RAIN_SNOW = 2

        /**
         * 雪
         */
        const val SLEET_SNOW = 3
    }

    /**
     * Seconds times 1000 gives epoch milliseconds, so 86400 becomes 86400000; the default 0 stays
     * 0.
     */
    fun getTimeMillis() = time * 1000L

    /**
     * Converted the same way as time, so the result can be compared with getTimeMillis.
     */
    fun getSunriseMillis() = sunrise * 1000L

    fun getSunsetMillis() = sunset * 1000L

    /**
     * The calendar comes from CalendarUtils.createGMT8 first, so the time is then read in that
     * calendar's zone.
     */
    fun getCalendar(): Calendar {
        return CalendarUtils.createGMT8().apply {
            timeInMillis = getTimeMillis()
        }
    }

    // True when any of the day and night conditions or their ids is missing or empty.
    fun isConditionEmpty(): Boolean {
        return conditionDay.isNullOrEmpty() || conditionIdDay.isNullOrEmpty()
            || conditionNight.isNullOrEmpty() || conditionIdNight.isNullOrEmpty()
    }

    fun getConditionSummary(): String {
        // If either condition is null or empty the summary is empty, even when the other half is
        // present.
        return if (conditionDay.isNullOrEmpty() || conditionNight.isNullOrEmpty()) {
            ""
        } else if (conditionDay == conditionNight) {
            // This cannot be null here, because the first branch already returned for null.
            conditionDay!!
        } else {
            "${conditionDay}转${conditionNight}"
        }
    }

    fun formatTemperature(temperatureUnit: String = "°"): String {
        // Local copies let the null checks below smart-cast, which mutable properties do not
        // allow.
        val day = tempDay
        val night = tempNight
        if (day.isNullOrEmpty() || night.isNullOrEmpty()) {
            return ""
        }
        // Night comes first as the low end, so tempNight "18" and tempDay "28" give "18~28°".
        return "${night}~${day}${temperatureUnit}"
    }

}
