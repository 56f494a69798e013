/*
 * Gives Kodein a concrete TypeReference subclass that captures the generic type
 * CheckUserNameHelper.
 */
package com.oblania.oblania18.MainPage

import com.oblania.oblania18.Util.CheckUserNameHelper
import org.kodein.di.TypeReference

@Suppress("unused")
class CheckUserNameHelperTypeReference : TypeReference<CheckUserNameHelper>()
