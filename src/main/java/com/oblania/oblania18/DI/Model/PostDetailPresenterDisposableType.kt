/*
 * The supertype's type argument, CompositeDisposable, is what Kodein reads and resolves.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class PostDetailPresenterDisposableType : TypeReference<CompositeDisposable>()
