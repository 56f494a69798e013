@file:JvmName("ModuleKt")

package org.kodein.di.android.support

import android.app.Application
import android.os.Build

import androidx.fragment.app.Fragment
import androidx.loader.content.Loader

import org.kodein.di.Kodein
import org.kodein.di.android.AndroidContextGetter
import org.kodein.di.android.androidModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.inSet
import org.kodein.di.generic.instance

/**
 * [Kodein.Module] with the minimal bindings need for support the Android components:
 * - [AndroidContextGetter] inside a Set. For provide to fragments and loaders the context that have in the moment
 *
 * @param app The Application context
 */
fun androidSupportModule(app: Application) = Kodein.Module("\u2063androidSupportModule") {
    // importOnce lets this module sit beside other modules that also import androidModule.
    importOnce(androidModule(app))

    // The getter joins a set so other modules can add their own. Fragments use context from API 23
    // and activity below it. Any other type returns null.
    bind<AndroidContextGetter>().inSet() with instance(AndroidContextGetter {
        when (it) {
            is Fragment -> if (Build.VERSION.SDK_INT >= 23) it.context else it.activity
            is Loader<*> -> it.context
            else -> null
        }
    })
}
