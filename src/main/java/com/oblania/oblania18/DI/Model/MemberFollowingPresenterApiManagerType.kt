/*
 * Captures ApiManager as a runtime type token for container lookups.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class MemberFollowingPresenterApiManagerType : TypeReference<ApiManager>()
