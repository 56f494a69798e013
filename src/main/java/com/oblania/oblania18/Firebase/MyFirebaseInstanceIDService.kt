/*
 * Receives a refreshed push token from Firebase, records it in StaticMethodObject and registers
 * the device with it through ApiManager. The service builds its own lazy Kodein container. That
 * container extends the closest parent container, copies every binding and allows no overrides.
 * The CompositeDisposable and ApiManager are resolved from it. onTokenRefresh reads the token and
 * hands it to sendRegistrationToServer, which sends the request on the io scheduler and handles
 * the result on the main thread.
 */
package com.oblania.oblania18.Firebase

import android.content.Context
import android.util.Log

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.kodein.di.Copy
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.LazyKodein
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance

class MyFirebaseInstanceIDService :
    FirebaseInstanceIdService(), KodeinAware {

    private val parentKodein by closestKodein()
    override val kodein: LazyKodein = Kodein.lazy(allowSilentOverride = false) {
        extend(this@MyFirebaseInstanceIDService.parentKodein, allowOverride = false, copy = Copy.All)
    }

    private val disposables : CompositeDisposable by instance()
    private val apiManager : ApiManager by instance()

    override fun onTokenRefresh() {
        super.onTokenRefresh()
        val refreshedToken = FirebaseInstanceId.getInstance().token

        // The !! throws if Firebase has no token yet, so in that case nothing after this line
        // runs.
        Log.d("Refreshed token", "Refreshed token: ${refreshedToken!!}")

        applicationContext?.let {
            sendRegistrationToServer(it, refreshedToken)
        }

    }

    private fun sendRegistrationToServer(context: Context, refreshedToken: String) {

        // init with the context is called before getInstance is used, the same order
        // MyFirebaseMessagingService keeps.
        StaticMethodObject.init(context)
        StaticMethodObject.getInstance().pushtoken = refreshedToken

        // On either outcome clear disposes every subscription in the composite, including this
        // one, which is added below.
        val apiSub = apiManager.registerDevice(context, refreshedToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    disposables.clear()
                },
                onNext = {
                    disposables.clear()
                }
            )
        disposables.add(apiSub)

    }

}
