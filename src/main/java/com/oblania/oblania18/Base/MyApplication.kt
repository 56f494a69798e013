/*
 * Application entry point that installs multidex, sets the locale, initialises a static helper,
 * registers a generated EventBus index as the default bus and starts Flurry analytics.
 */
package com.oblania.oblania18.Base

import android.content.Context
import android.util.Log
import androidx.multidex.MultiDex
import com.example.myapp.MyEventBusIndex
import com.flurry.android.FlurryAgent
import com.oblania.oblania18.DI.KodeinAwareApplication
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.Util.StaticMethodObject
import org.greenrobot.eventbus.EventBus

class MyApplication: KodeinAwareApplication(){

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installing before onCreate lets classes from secondary dex files load during startup.
        MultiDex.install(this)
    }
    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        LocaleHelper.onCreate(this, "en")
        Log.d("MyApplication","MyApplication")
        StaticMethodObject.init(this)
        // installDefaultEventBus throws if the default bus already exists, so this must run before
        // any EventBus.getDefault call.
        EventBus.builder().addIndex(MyEventBusIndex()).installDefaultEventBus()
        // Sessions resumed within 10000 ms continue the previous session; verbose logging and
        // capture of uncaught exceptions are enabled.
        FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, "YOUR_FLURRY_API_KEY")
    }

}
