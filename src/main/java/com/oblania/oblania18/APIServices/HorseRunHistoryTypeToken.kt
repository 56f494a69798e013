/*
 * Subclassing TypeToken captures ErrorObject as a Type for Gson decoding.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class HorseRunHistoryTypeToken: TypeToken<ErrorObject>()
