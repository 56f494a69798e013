/*
 * Supplies Gson with the reflected ErrorObject type for the latest-race checker.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class TrainerLatestRaceErrorTypeToken: TypeToken<ErrorObject>()
