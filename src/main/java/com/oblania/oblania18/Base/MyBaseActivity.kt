/*
 * Activity base that can move itself into picture-in-picture with a fixed 16:9 window.
 */
package com.oblania.oblania18.Base

import android.app.Activity
import android.app.PictureInPictureParams
import android.os.Bundle
import android.util.Rational
import com.oblania.oblania18.DI.KodeinAwareActivity

open class MyBaseActivity : KodeinAwareActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Always targets this activity itself.
     */
    fun createPIPMode() {
        startPictureInPictureWithRatio(this)
    }

    /**
     * PictureInPictureParams needs API 26; an aspect ratio outside the platform limits makes the
     * call throw.
     */
    private fun startPictureInPictureWithRatio(activity: Activity) {
        activity.enterPictureInPictureMode(PictureInPictureParams.Builder()
                        .setAspectRatio(Rational(16, 9))
                        .build())
    }
}
