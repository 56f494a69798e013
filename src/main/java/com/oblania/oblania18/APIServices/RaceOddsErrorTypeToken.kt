package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

/**
 * RaceOdds Error 檢查預設的ErrorObject的同族
 */
class RaceOddsErrorTypeToken : TypeToken<ErrorObject>()
