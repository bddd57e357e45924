/*
 * Robolectric tests that the tracking kit stores tracked events in its database, uploads them to a
 * stub report server and deletes them once they are accepted. Each test starts with a fresh kit, a
 * running server and a connected network, then moves the shadow clock forward so the upload
 * worker's polls fire. The tests cover an event's public properties, a refused upload that keeps
 * the event stored, the app's analytics calls and the automatic page-view event.
 */
package com.garvabex.data_track

import android.app.Activity
import com.garvabex.data_track.db.DBHelper
import com.garvabex.parents.net.bean.CommInfo
import com.garvabex.parents.statistic.StatisticsUtil
import com.prinevia.popularscience.utils.Senceutlis
import com.prinevia.popularscience.AppInit
import com.prinevia.popularscience.testing.TestEnv
import com.prinevia.stubserver.SchoolServer
import com.google.gson.JsonObject
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DataTrackTest {
    private lateinit var server: SchoolServer
    private lateinit var kit: HTDataTrackKit

    @Before
    fun setUp() {
        TestEnv.device()
        server = TestEnv.startServer()
        TestEnv.freshDataTrack()
        kit = HTDataTrackKit.getInstance()
        val app = RuntimeEnvironment.getApplication()
        TestEnv.setNetwork(true)
        // as CustomApplication sets it up (the kit outlives each test's Application)
        AppInit(app).init()
    }

    @After
    fun tearDown() = TestEnv.stopServer()

    /** Lets the upload worker's 15 s polls pass until the report server has an event named [name]. */
    private fun uploaded(name: String): JsonObject {
        TestEnv.await {
            // Each check moves the clock 5 s, so three checks pass one 15 s poll.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
            server.reports.any { it.asJsonObject["basic"].asJsonObject["event"].asString == name }
        }
        // The first matching report is returned, so an earlier event with the same name would be
        // the one checked.
        return server.reports.map { it.asJsonObject }.first { it["basic"].asJsonObject["event"].asString == name }
    }

    @Test
    fun trackedEventIsStoredThenUploadedWithThePublicPropertiesAndDeleted() {
        // The count is read first because the database may already hold rows; the check then waits
        // for exactly one more.
        val stored = DBHelper.getInstance().count
        kit.trackEvent("unit_open", JSONObject().put("unitId", 11))
        TestEnv.await { DBHelper.getInstance().count == stored + 1 }

        val event = uploaded("unit_open")
        assertEquals("unit_open", event["basic"].asJsonObject["event"].asString)
        assertEquals("popularScience", event["basic"].asJsonObject["product"].asString)
        assertEquals("popularScience", event["data"].asJsonObject["appName"].asString)
        assertEquals(11, event["data"].asJsonObject["unitId"].asInt)
        // Once the upload is accepted the row is deleted, which empties the table.
        TestEnv.await { DBHelper.getInstance().count == 0 }
    }

    @Test
    fun refusedUploadLeavesTheEventStored() {
        server.acceptReports = false
        kit.trackEvent("unit_open", JSONObject())
        TestEnv.await { DBHelper.getInstance().count >= 1 }
        // Eight 5 s steps cover 40 s, more than two 15 s polls, while the server refuses; the
        // sleeps give the worker time to run between steps.
        repeat(8) { ShadowSystemClock.advanceBy(Duration.ofSeconds(5)); TestEnv.await { true }; Thread.sleep(100) }
        assertTrue(DBHelper.getInstance().count >= 1)
        assertEquals(0, server.reports.size())
    }

    @Test
    fun theAppsAnalyticsEventsReachTheTracker() {
        Senceutlis.btc_certi_mobile_popup("overtime", 1001)
        val context = uploaded("btc_certi_mobile_popup")["data"].asJsonObject["context"].asJsonObject
        assertEquals("overtime", context["popup_type"].asString)
        assertEquals("popularScience", context["appName"].asString)

        // extra public properties join the event's own
        StatisticsUtil.track("btc_extra", CommInfo(), JSONObject().put("source", "school"))
        val extra = uploaded("btc_extra")["data"].asJsonObject["context"].asJsonObject
        assertEquals("school", extra["source"].asString)
        assertEquals("popularScience", extra["appName"].asString)
    }

    @Test
    fun resumingAnActivityRecordsAPageView() {
        // setup() takes the activity through resume, which triggers the page-view event with the
        // class name as its url.
        Robolectric.buildActivity(Activity::class.java).setup()
        assertEquals("android.app.Activity", uploaded("sdk_page_view")["basic"].asJsonObject["url"].asString)
    }
}
