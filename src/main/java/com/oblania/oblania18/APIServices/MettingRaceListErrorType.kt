/*
 * Supplies ErrorObject as a Gson Type for MettingRaceListChecker's error decode.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class MettingRaceListErrorType : TypeToken<ErrorObject>() {
}
