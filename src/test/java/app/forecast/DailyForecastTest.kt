/*
 * Checks DailyForecast as Gson parses it from one JSON sample: field mapping, Java serialization,
 * seconds to millis, GMT+8 dates, condition checks and temperature text. Variants come from string
 * replacement on the sample or from short JSON literals, and each is read into a fresh instance.
 */
package app.forecast

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Calendar
import java.util.TimeZone

class DailyForecastTest {
    private val json = """
        {"time": 1700000000, "sunrise": 1700002000, "sunset": 1700040000,
         "condition_day": "晴", "condition_id_day": "0", "condition_night": "雨", "condition_id_night": "7",
         "temp_day": "20", "temp_night": "12", "rain_snow": 1, "wind_level_day_desc": "微风"}
    """

    private fun read(json: String = this.json): DailyForecast = Gson().fromJson(json, DailyForecast::class.java)

    /**
     * The @SerializedName names land in their properties, and the forecast survives Java serialization.
     */
    @Test
    fun readsFromJsonAndSerializes() {
        val bytes = ByteArrayOutputStream()
        // Closing the stream through use flushes it before the bytes are read back.
        ObjectOutputStream(bytes).use { it.writeObject(read()) }
        val forecast = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use {
            it.readObject() as DailyForecast
        }
        assertEquals("晴", forecast.conditionDay)
        assertEquals("7", forecast.conditionIdNight)
        assertEquals("12", forecast.tempNight)
        assertEquals(DailyForecast.SLEET_RAIN, forecast.rainSnow)
        assertEquals("微风", forecast.windLevelDayDesc)
        // The JSON has no conditionTips, yet it is still expected as an empty string rather than
        // null.
        assertEquals("", forecast.conditionTips)
        assertEquals(1700000000L, forecast.time)
    }

    @Test
    fun turnsSecondsIntoMillis() {
        val forecast = read()
        assertEquals(1700000000000L, forecast.getTimeMillis())
        assertEquals(1700002000000L, forecast.getSunriseMillis())
        assertEquals(1700040000000L, forecast.getSunsetMillis())
    }

    @Test
    fun givesTheDayInGmt8WhateverTheDefaultZone() {
        val saved = TimeZone.getDefault()
        // A default zone far from GMT+8 makes any calendar built in the default zone fail the
        // checks below.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        try {
            val calendar = read().getCalendar()
            // 1700000000 s is 2023-11-14 22:13:20 UTC, and adding eight hours gives 06:13 on 15
            // November.
            assertEquals(8 * 3600 * 1000, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET))
            assertEquals(2023, calendar.get(Calendar.YEAR))
            assertEquals(Calendar.NOVEMBER, calendar.get(Calendar.MONTH))
            assertEquals(15, calendar.get(Calendar.DAY_OF_MONTH))
            assertEquals(6, calendar.get(Calendar.HOUR_OF_DAY))
            assertEquals(13, calendar.get(Calendar.MINUTE))
        } finally {
            TimeZone.setDefault(saved)
        }
    }

    @Test
    fun tellsWhetherConditionsAreEmpty() {
        assertFalse(read().isConditionEmpty())
        // Blanking only the night condition id is enough to make the conditions count as empty.
        assertTrue(read(json.replace("\"condition_id_night\": \"7\"", "\"condition_id_night\": \"\"")).isConditionEmpty())
    }

    @Test
    fun summarisesConditions() {
        assertEquals("晴转雨", read().getConditionSummary())
        // Only the night condition changes here, so equal day and night conditions give a single
        // word instead of the joined form.
        assertEquals("晴", read(json.replace("\"雨\"", "\"晴\"")).getConditionSummary())
        // With the night condition missing, the summary is empty rather than the day's condition
        // alone.
        assertEquals("", read("""{"condition_day": "晴"}""").getConditionSummary())
    }

    @Test
    fun formatsTemperatureNightFirst() {
        val forecast = read()
        assertEquals("12~20°", forecast.formatTemperature())
        assertEquals("12~20℃", forecast.formatTemperature("℃"))
        // Without a night temperature the result is empty, not a half range.
        assertEquals("", read("""{"temp_day": "20"}""").formatTemperature())
    }
}
