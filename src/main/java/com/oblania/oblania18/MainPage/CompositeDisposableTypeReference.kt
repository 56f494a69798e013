/*
 * Gives Kodein a concrete TypeReference subclass that captures the generic type
 * CompositeDisposable.
 */
package com.oblania.oblania18.MainPage

import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TypeReference

@Suppress("unused")
class CompositeDisposableTypeReference : TypeReference<CompositeDisposable>()
