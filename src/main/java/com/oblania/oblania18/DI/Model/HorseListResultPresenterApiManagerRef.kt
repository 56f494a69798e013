/*
 * Runtime ApiManager type token, named for a HorseListResult presenter's container lookup.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.APIServices.ApiManager
import org.kodein.di.TypeReference

class HorseListResultPresenterApiManagerRef: TypeReference<ApiManager>()
