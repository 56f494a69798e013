/*
 * Captures the ErrorObject type as a TypeToken so Gson can deserialize it.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class ApiManagerFollowPostCheckErrorType: TypeToken<ErrorObject>(){

}
