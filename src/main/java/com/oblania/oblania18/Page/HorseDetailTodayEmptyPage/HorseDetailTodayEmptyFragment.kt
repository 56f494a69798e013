/*
 * Placeholder page that hands control to the main activity's horse detail slide. On view creation
 * it shows the activity progress bar. After 150 ms on the main looper it hides the bar, configures
 * the slide from its arguments and shows the container. A stored flag decides whether to show a
 * tutorial, which is then cleared. Destroying the view cancels that pending post and hides the bar
 * and the container. Click messages delivered to the subscriber method open the result fragment.
 */
package com.oblania.oblania18.Page.HorseDetailTodayEmptyPage

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.EventBusMessage.HorseDetailTodayClickMessage
import com.oblania.oblania18.DataClass.IntListHolder
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@FragmentWithArgs
class HorseDetailTodayEmptyFragment : MyBaseFragment() {
    override var effectTopBar: Boolean = false

    /**
     * Required argument. The delayed slide setup uses !! on it, so a missing value throws there.
     */
    @Arg
    var currentPosition: Int? = null

    @Arg
    var meetingNo: String? = null

    @Arg
    var raceNo: String? = null

    /**
     * A null holder falls back to an empty runner list in the slide call.
     */
    @Arg
    var runnerNo: IntListHolder? = null

    /**
     * Optional argument. It is passed to the slide as null when not set.
     */
    @Arg(required = false)
    var seasonCode: String? = null


    companion object {
        /**
         * Wraps the runner list in IntListHolder and sets the season code only through the
         * builder's optional setter.
         */
        fun newInstance(currentPOsition: Int, meetingNo: String, raceNo: String, runnerNo: List<Int>, sesaonCode: String?)
                : HorseDetailTodayEmptyFragment =
                HorseDetailTodayEmptyFragmentBuilder (currentPOsition, meetingNo, raceNo, IntListHolder(runnerNo))
                        .seasonCode(sesaonCode)
                        .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_horse_detail_today_empty, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host must be MainActivity, since every cast here throws otherwise.
        val mainctiivty = activity as MainActivity
        (activity as MainActivity).showActivityProgressBar()
        // The runnable keeps the activity reference taken above. It runs only if onDestroyView has
        // not cleared the handler within 150 ms.
        delayHandler.postDelayed({
            (activity as MainActivity).hideActivityProgressBar()
            mainctiivty.setHorseDetailTodaySlide(seasonCode, meetingNo!!, raceNo!!, runnerNo?.intList
                    ?: listOf(), currentPosition!!)
            mainctiivty.showHorseDetailContainer()
        }, 150)

        // Always overwrites the field's initial value before it is read.
        neeShowTutorial = StaticMethodObject.getInstance().getIsHorseDetailTodayTutorialNeed()

        if (neeShowTutorial) {
            (activity as MainActivity).showHorseDetailTodayTutorial()
            // Cleared right after showing, so the tutorial appears once until the flag is set
            // again.
            StaticMethodObject.getInstance().setIsHorseDetailTodayTutorialNeed(false)
        }

    }

    private var neeShowTutorial = true

    /**
     * Shared with onDestroyView so pending posts can be cancelled there.
     */
    private val delayHandler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        // A null token removes every pending callback, including the delayed slide setup.
        delayHandler.removeCallbacksAndMessages(null)
        (activity as MainActivity).hideActivityProgressBar()
        (activity as MainActivity).hideHorseDetailContainer()
        super.onDestroyView()
    }

    /**
     * Runs on the main thread. The event's fields are passed through unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun horseItemClick(event: HorseDetailTodayClickMessage) {
        (activity as MainActivity).startHorseDetailTodayResultFragment(
                event.meetingNo, event.raceNo, event.runnerNo, event.seasonCode, event.horseName)
    }

}
