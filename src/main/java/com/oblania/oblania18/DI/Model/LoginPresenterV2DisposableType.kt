/*
 * Subclassing TypeReference records CompositeDisposable as a generic type for Kodein lookups.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class LoginPresenterV2DisposableType : TypeReference<CompositeDisposable>()
