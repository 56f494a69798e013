/*
 * Wraps ApiManager in a TypeReference so TT can produce its Kodein token.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class MyMemberListPresenterApiManagerType : TypeReference<ApiManager>()
