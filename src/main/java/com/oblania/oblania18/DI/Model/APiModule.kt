/*
 * Declares two Kodein modules that assemble the HTTP stack and the API objects. The network module
 * binds a singleton OkHttpClient (logging interceptor plus 30-second timeouts), a tagged base URL
 * string, and a Retrofit built from both. The API module asks the container for that Retrofit,
 * creates the service from it, and wraps the service in ApiManager. Both modules must be imported
 * into the same Kodein container, because the API bindings resolve Retrofit from it.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.APIServices.OblaNia18Service

import com.ihsanbal.logging.Level
import com.ihsanbal.logging.LoggingInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object APiModule {

    // List of modules
    const val NETWORK_MODULE = "NETWORK_MODULE"
    const val OBLANIA18_MODULE = "OBLANIA18_MODULE"

    val networkModule = Kodein.Module(NETWORK_MODULE) {
        bind<OkHttpClient>() with singleton {
            OkHttpClient
                .Builder()
                .apply {
                    // With loggable(false), the interceptor is registered but writes nothing.
                    addInterceptor(
                        LoggingInterceptor
                            .Builder()
                            .loggable(false)
                            .setLevel(Level.BASIC)
                            .log(Platform.INFO)
                            .request("Request**")
                            .response("Response**")
                            .build())
                    this.connectTimeout(30L, TimeUnit.SECONDS)
                    this.readTimeout(30L, TimeUnit.SECONDS)
                }
                .build()
        }
        // The system property overrides the default. Retrofit rejects a base URL without a
        // trailing slash, so an override must keep one.
        bind<String>(tag = "BASE_URI") with singleton { System.getProperty("oblania18.baseUri") ?: "https://api.service.example/api/" }
        // Gson converts the request and response bodies, and RxJava2 lets service methods return
        // Rx types.
        bind<Retrofit>() with singleton {
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(instance<String>(tag = "BASE_URI"))
                .client(instance())
                .build()
        }

    }

    // List of APIs
    val oblania18Module = Kodein.Module(OBLANIA18_MODULE) {
        bind<OblaNia18Service>() with singleton {
            instance<Retrofit>().create(OblaNia18Service::class.java)
        }
        bind<ApiManager>() with singleton {
            ApiManager(instance<OblaNia18Service>())
        }
    }
}
