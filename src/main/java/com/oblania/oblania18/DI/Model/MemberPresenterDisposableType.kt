/*
 * Lets Kodein resolve CompositeDisposable by capturing it through a TypeReference subclass.
 */
package com.oblania.oblania18.DI.Model

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.TypeReference

class MemberPresenterDisposableType : TypeReference<CompositeDisposable>()
