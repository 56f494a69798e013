/*
 * Subclassing TypeReference records ApiManager as a generic type for Kodein lookups.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class LoginPresenterV2ApiManagerType : TypeReference<ApiManager>()
