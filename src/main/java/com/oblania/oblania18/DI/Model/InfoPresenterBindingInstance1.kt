/*
 * Supplies the CompositeDisposable type token under the InfoPresenterBinding naming scheme.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TypeReference

class InfoPresenterBindingInstance1: TypeReference<CompositeDisposable>()
