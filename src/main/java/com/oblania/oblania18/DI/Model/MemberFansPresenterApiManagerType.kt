/*
 * An anonymous-style TypeReference subclass that captures ApiManager for Kodein to resolve.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class MemberFansPresenterApiManagerType : TypeReference<ApiManager>()
