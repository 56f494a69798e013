/*
 * Runtime CompositeDisposable type token, named for a HorseListResult presenter's container
 * lookup.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TypeReference

class HorseListResultPresenterDisposableRef: TypeReference<CompositeDisposable>()
