/*
 * Declares the Gson type token for reading the video-list error envelope as ErrorObject.
 */
package com.oblania.oblania18.APIServices

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject

class VideoListErrorTypeToken internal constructor() : TypeToken<ErrorObject>()
