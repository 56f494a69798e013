/*
 * Gives Gson the reflected ErrorObject type for the cooperation error checker.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class TrainerJockeyRidingCooperationErrorTypeToken : TypeToken<ErrorObject>()
