/*
 * An anonymous-style TypeReference subclass that captures CompositeDisposable for Kodein to
 * resolve.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class MemberFansPresenterDisposableType : TypeReference<CompositeDisposable>()
