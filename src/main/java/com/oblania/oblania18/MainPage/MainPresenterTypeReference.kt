/*
 * Gives Kodein a TypeReference that captures the MainContract.Presenter interface type.
 */
package com.oblania.oblania18.MainPage

import org.kodein.di.TypeReference

@Suppress("unused")
class MainPresenterTypeReference : TypeReference<MainContract.Presenter>()
