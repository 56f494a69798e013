package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

/**
 * RaceResult Error 檢查預設的ErrorObject的同族
 */
class RaceResultErrorTypeToken : TypeToken<ErrorObject>()
