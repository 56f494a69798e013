/*
 * Captures ApiManager through TypeReference so Kodein can look it up.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager

import org.kodein.di.TypeReference

class QuoteReplyPostPresenterApiManagerType : TypeReference<ApiManager>()
