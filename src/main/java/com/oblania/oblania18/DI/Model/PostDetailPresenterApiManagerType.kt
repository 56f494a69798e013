/*
 * The supertype's type argument, ApiManager, is what Kodein reads and resolves.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class PostDetailPresenterApiManagerType : TypeReference<ApiManager>()
