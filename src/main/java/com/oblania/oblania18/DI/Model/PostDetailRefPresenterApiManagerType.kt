/*
 * Gives Kodein a reified ApiManager type through this TypeReference subclass.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class PostDetailRefPresenterApiManagerType : TypeReference<ApiManager>()
