/*
 * Gives Kodein a named, reusable type token for CompositeDisposable by subclassing TypeReference.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.TypeReference

class CompositeDisposableTypeReference: TypeReference<CompositeDisposable>()
