/*
 * Wraps CompositeDisposable in a TypeReference so TT can produce its Kodein token.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class MyMemberListPresenterDisposableType : TypeReference<CompositeDisposable>()
