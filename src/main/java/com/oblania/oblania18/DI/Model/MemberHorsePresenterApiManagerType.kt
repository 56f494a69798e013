/*
 * The TypeReference subclass keeps ApiManager as its type argument for Kodein.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class MemberHorsePresenterApiManagerType : TypeReference<ApiManager>()
