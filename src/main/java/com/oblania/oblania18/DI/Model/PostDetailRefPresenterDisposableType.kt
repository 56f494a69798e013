/*
 * Gives Kodein a reified CompositeDisposable type through this TypeReference subclass.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class PostDetailRefPresenterDisposableType : TypeReference<CompositeDisposable>()
