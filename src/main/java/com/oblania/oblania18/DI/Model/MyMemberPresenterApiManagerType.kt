/*
 * Holds ApiManager as the captured type argument for a Kodein lookup.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class MyMemberPresenterApiManagerType : TypeReference<ApiManager>()
