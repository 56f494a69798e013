/*
 * Lets the user drag the floating game flag sideways, or tap it to open the game landing page. The
 * listener keeps no state of its own. It reads and writes the activity's start time, first touch
 * offset and hide runnable, so DOWN must come before MOVE and UP. A release within 200 ms counts
 * as a tap. A longer press counts as a drag and schedules the flag to hide.
 */
package com.oblania.oblania18.MainPage

import android.graphics.Point
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.R
import java.util.Calendar

class GameFlagTouchListener(private val activity: MainActivity,
                            private val tripleTrioGame: LandingDetailResponseObject.Data.TripleTrioGame) :
    View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        Log.d("", "")

        val eventX = event.rawX
        val eventY = event.rawY

        Log.d("Move", "X:$eventX  Y:$eventY")
        // Masking strips the pointer index bits, so the action is compared on its own.
        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activity.startClickTime = Calendar.getInstance().timeInMillis
                // Stores the offset between the finger and the flag's left side, so later moves
                // keep that offset instead of jumping.
                activity.gameFlagFirstTouchPointX = (eventX - v.x)

                Log.d("Game_flag_ACTION_DOWN", "X: $eventX  Y: $eventY")
                Log.d("Game_flag_ACTION_DOWN", "v.x: " + v.x + " v.y: " + v.y)
                Log.d(
                    "Game_flag_ACTION_DOWN",
                    "firstTouchPointX: " + activity.gameFlagFirstTouchPointX + " "
                )
                // A new touch cancels any hide still pending from an earlier drag.
                activity.gameFlagHideRunnable?.let {
                    activity.gameFlagHideHandler.removeCallbacks(it)
                }
            }
            MotionEvent.ACTION_UP -> {
                // Example: DOWN at 1000 ms and UP at 1150 ms gives 150 ms, which counts as a tap.
                val duration = Calendar.getInstance().timeInMillis - activity.startClickTime
                //短時間觸發 --> 跳網頁
                val clicking = duration < 200

                if (clicking) {
                    // The landing-page action is registered before the check starts. A null
                    // campaignId is sent as "0".
                    activity.checkUserNameHelper.registerHaveUserNameAction {
                        activity.startGameLandingPage((tripleTrioGame.campaignId ?: 0).toString())
                    }
                    activity.checkUserNameHelper.checkHasUserName(activity)
                } else {
                    // After a drag, the flag hides with an animation 500 ms after release unless
                    // another touch comes first.
                    activity.gameFlagHideRunnable = Runnable { activity.hideGameFlagWidAnimation() }
                    activity.gameFlagHideHandler.postDelayed(
                        activity.gameFlagHideRunnable, 500L
                    )
                }
            }
            MotionEvent.ACTION_MOVE -> {
                Log.d("Game_flag_ACTION_MOVE", "X: $eventX  Y: $eventY")
                Log.d("Move", "ACTION_MOVE")
                val flag_size = v.getWidth()
                var move_x = eventX - activity.gameFlagFirstTouchPointX
                val point = Point()
                activity.windowManager.defaultDisplay.getSize(point)
                val screen_size_x = point.x
                val limit_off = activity.resources.getDimension(R.dimen.flag_move)
                val left_edge = (screen_size_x - flag_size).toFloat()
                // Example: screen 1080, flag 200 and limit 60 give bounds 880 and 940. The flag
                // therefore stays at the right edge and can slide up to 60 px off screen.
                val right_edge = screen_size_x - (flag_size - limit_off)
                move_x = if (move_x < left_edge) left_edge else move_x
                move_x = if (move_x > right_edge) right_edge else move_x
                v.x = move_x
            }
            else -> return false
        }
        return true
    }

}
