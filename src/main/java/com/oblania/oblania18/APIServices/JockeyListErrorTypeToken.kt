/*
 * Gives Gson the ErrorObject type that JockeyListErrorCheck parses bodies as.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class JockeyListErrorTypeToken : TypeToken<ErrorObject>() {}
