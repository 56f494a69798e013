/*
 * Holds CompositeDisposable as the captured type argument for a Kodein lookup.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class MyMemberPresenterDisposableType : TypeReference<CompositeDisposable>()
