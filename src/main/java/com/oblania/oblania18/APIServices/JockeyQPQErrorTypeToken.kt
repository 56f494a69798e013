/*
 * Wraps ErrorObject in a Gson TypeToken so its runtime type can be read.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class JockeyQPQErrorTypeToken : TypeToken<ErrorObject>() {}
