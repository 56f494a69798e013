/*
 * The TypeReference subclass keeps CompositeDisposable as its type argument for Kodein.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class MemberHorsePresenterDisposableType : TypeReference<CompositeDisposable>()
