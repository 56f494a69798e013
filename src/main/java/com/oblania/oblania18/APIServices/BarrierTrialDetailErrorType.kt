/*
 * Gives Gson the ErrorObject type through TypeToken, for parsing JSON into an ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

internal class BarrierTrialDetailErrorType : TypeToken<ErrorObject>()
