/*
 * Lets Kodein resolve ApiManager by capturing it through a TypeReference subclass.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class MemberPresenterApiManagerType : TypeReference<ApiManager>()
