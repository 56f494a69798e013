/*
 * Captures CompositeDisposable as a runtime type token for container lookups.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class MemberFollowingPresenterDisposableType : TypeReference<CompositeDisposable>()
