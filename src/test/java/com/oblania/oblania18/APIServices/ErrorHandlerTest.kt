/*
 * Checks how ErrorHandler.handleError routes each exception type. A VIP exception and a
 * missing-nickname exception become EventBus messages caught by a registered Listener. A
 * too-frequent exception is passed to the default callback with its message.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.APIServices.Expection.NoFormUserNameException
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
import com.oblania.oblania18.DataClass.EventBusMessage.ShowNickNamePageMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowVIPDialogMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.oblania.oblania18.AppProcess
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorHandlerTest {
    @get:Rule val process = AppProcess()

    /**
     * Collects every message it subscribes to in arrival order, so the test can check both the
     * order and the count.
     */
    class Listener {
        val received = mutableListOf<Any>()
        @Subscribe fun onVip(message: ShowVIPDialogMessage) { received += message }
        @Subscribe fun onNickName(message: ShowNickNamePageMessage) { received += message }
    }

    private val listener = Listener()

    /**
     * Registered before and unregistered after each test on the default bus, which the AppProcess
     * rule then drops.
     */
    @Before fun register() = EventBus.getDefault().register(listener)
    @After fun unregister() = EventBus.getDefault().unregister(listener)

    @Test
    fun knownErrorsOpenTheirDialogAndOthersGoToTheDefault() {
        val defaults = mutableListOf<String>()

        ErrorHandler.handleError(VIPExpection("VIP only")) { defaults += it }
        ErrorHandler.handleError(NoFormUserNameException("no name")) { defaults += it }
        ErrorHandler.handleError(TooFrequencyExpection("slow down", 1, 2)) { defaults += it }

        assertEquals(ShowVIPDialogMessage("VIP only"), listener.received[0])
        assertTrue(listener.received[1] is ShowNickNamePageMessage)
        // Exactly two messages arrive, so the too-frequent exception posts nothing on the bus.
        assertEquals(2, listener.received.size)
        assertEquals(listOf("slow down"), defaults)
    }
}
