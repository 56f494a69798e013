package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

/**
 * RaceRunner Error 檢查預設的ErrorObject的同族
 */
class RaceRunnerErrorTypeToken : TypeToken<ErrorObject>()
