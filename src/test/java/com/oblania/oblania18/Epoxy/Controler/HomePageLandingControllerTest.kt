/*
 * Builds HomePageLandingController's models from a landing response parsed by Gson and checks
 * which sections appear. It then checks that a channel click from the video item is posted on the
 * default EventBus as a ChannelClickMessage, which this test class receives. The latest meeting
 * gives a header, and the ad hoc list with one real entry gives a title and one item. The forum
 * list holding only null and the empty article list give nothing. The single channel pair gives a
 * video title and an item.
 */
package com.oblania.oblania18.Epoxy.Controler

import com.google.gson.Gson
import com.oblania.oblania18.AppProcess
import com.oblania.oblania18.classNames
import com.oblania.oblania18.modelsAfter
import com.oblania.oblania18.DataClass.EventBusMessage.ChannelClickMessage
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.TwoChannelObject
import com.oblania.oblania18.Epoxy.Model.VideoPageItemModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class HomePageLandingControllerTest {
    @get:Rule val process = AppProcess()

    private val controller = HomePageLandingController(RuntimeEnvironment.getApplication())
    private val clicked = mutableListOf<ChannelClickMessage>()

    @Subscribe
    fun onChannelClick(message: ChannelClickMessage) {
        clicked.add(message)
    }

    @Test
    fun theLandingShowsOnlyFilledSectionsAndAChannelClickIsPostedOnTheEventBus() {
        val landing = Gson().fromJson("""{"data":{
            "latestMeeting":{"meetingNo":3,"venueCode":"ST"},
            "adHocList":[null,{"adHocId":7,"title":"win"}],
            "forumPostList":[null],
            "articleColumnList":[]}}""", LandingDetailResponseObject::class.java)
        val channel = LandingDetailResponseObject.Data.VideoProgram("img", 5, "live", "live")
        // The channel list is set on the parsed data rather than coming from the JSON.
        landing.data!!.twoChannelObjectList = listOf(TwoChannelObject(channel, null))

        val models = controller.modelsAfter { controller.landingDetailresponseObject = landing }
        // Null entries are skipped, a section with no non-null entry has no title, and an empty
        // section shows nothing.
        assertEquals(listOf("RaceBigHeaderModel", "WinPlayFunTitleModel", "WinPlayFunItemModel",
            "VideoTitleModel", "VideoPageItemModel"), models.classNames())

        // Registered only after the models are built, so the only message seen is the click below.
        EventBus.getDefault().register(this)
        (models.last() as VideoPageItemModel).channelClickListener!!(channel)
        assertEquals(listOf(ChannelClickMessage(channel)), clicked)
    }
}
