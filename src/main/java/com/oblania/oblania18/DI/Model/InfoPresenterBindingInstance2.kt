/*
 * Supplies the ApiManager type token under the InfoPresenterBinding naming scheme.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import org.kodein.di.TypeReference

class InfoPresenterBindingInstance2: TypeReference<ApiManager>()
