/*
 * Gson TypeToken subclass whose captured type resolves to plain ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class GameLandingTypeToken : TypeToken<ErrorObject>() {

}
