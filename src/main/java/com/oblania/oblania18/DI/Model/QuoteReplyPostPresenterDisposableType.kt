/*
 * Captures CompositeDisposable through TypeReference so Kodein can look it up.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class QuoteReplyPostPresenterDisposableType : TypeReference<CompositeDisposable>()
