/*
 * Gson type token whose captured type is the nested Track class of RegisterDeviceRespoinseObject.
 */
package com.oblania.oblania18.Util

import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject

internal class JockeySelectedTrackTypeToken : TypeToken<RegisterDeviceRespoinseObject.Data.Venue.Track>()
