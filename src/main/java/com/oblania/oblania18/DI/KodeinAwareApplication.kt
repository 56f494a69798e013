/*
 * Lazily builds the application-wide Kodein container on first access: it binds the application
 * itself as a tagged Context and imports the modules from APiModule and PresenterModule.
 */
package com.oblania.oblania18.DI

import android.app.Application
import android.content.Context
import com.oblania.oblania18.DI.Model.APiModule
import com.oblania.oblania18.DI.Model.BIND_TAG
import com.oblania.oblania18.DI.Model.PresenterModule
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider

open class KodeinAwareApplication : Application(), KodeinAware{

    override val kodein: Kodein = Kodein.lazy {
        bind<Context>(tag = BIND_TAG.APPLICATION_CONTEXT) with provider { this@KodeinAwareApplication }
        // Provider, not singleton: every injection gets a new CompositeDisposable, so disposing
        // one leaves the others intact.
        bind<CompositeDisposable>() with provider { CompositeDisposable() }
        import(APiModule.networkModule)
        import (APiModule.oblania18Module)
        import(PresenterModule.presenterModule)
    }

}
