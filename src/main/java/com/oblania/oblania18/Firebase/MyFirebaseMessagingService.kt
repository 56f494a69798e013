/*
 * Turns incoming Firebase messages into local notifications, and stores each new Firebase token
 * and registers the device through ApiManager. onMessageReceived takes a notification id from
 * StaticMethodObject, uses the app name as the title and the message's Notice entry as the body.
 * It passes these to customNotification. customNotification builds the tap intent and the
 * notification, and on Android 8.0 and later creates the channel it posts to.
 */
package com.oblania.oblania18.Firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MyFirebaseMessagingService: FirebaseMessagingService(), KodeinAware {

    override val kodein by closestKodein()
    private val apiManager : ApiManager by instance()

    /**
     * The served firebase hands a new token here rather than to
     * MyFirebaseInstanceIDService.onTokenRefresh: it is stored and the device registered with it
     * the same way.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        StaticMethodObject.init(applicationContext)
        StaticMethodObject.getInstance().pushtoken = token
        // The returned subscription is not kept, so the request runs on the io scheduler with only
        // errors handled.
        apiManager.registerDevice(applicationContext, token)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { it.printStackTrace() })
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // notID serves both as the PendingIntent request code and as the notification id, so each
        // new value gives a separate notification while a repeated value replaces the earlier one.
        val notID = StaticMethodObject.getInstance().getNotID(applicationContext)

        val data = remoteMessage?.data
        val dataTitle = getString(R.string.app_name)
        // A message without a Notice key is still shown, with an empty body.
        val body = data?.get("Notice") ?: ""
        customNotification(dataTitle, body, notID, null)

    }

    fun customNotification(title: String, body: String, notID: Int, link: String?) {

        var intent : Intent? = null
        // An intent is built only when link is null, and onMessageReceived always passes null, so
        // a tap opens MainActivity.
        if(link == null){
            intent = Intent(this, MainActivity::class.java)
        }

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; Android 12 and later also require
        // a mutability flag.
        val pendingIntent = PendingIntent.getActivity(this, notID, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)

        // Notification
        val builder = NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.app_logo)
            .setTicker(getString(R.string.app_name))
            .setContentTitle(title)
            .setWhen(0)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setContentText(body)
            .setAutoCancel(true)
            .setChannelId("my_channel_01")
            .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // NotificationChannel
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The id must equal the one set on the builder. Creating a channel whose id already
            // exists does not add a second one, so running this for every message leaves a single
            // channel.
            val notificationChannel = NotificationChannel(
                "my_channel_01",
                "General",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.enableLights(true)
            notificationChannel.setLightColor(Color.RED)
            notificationChannel.enableVibration(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Display
        notificationManager.notify(notID, builder.build())
    }

}
