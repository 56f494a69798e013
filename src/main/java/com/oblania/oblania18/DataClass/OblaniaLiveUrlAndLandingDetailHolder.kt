/*
 * Pairs an OblaNiaLiveUrlresponse with a LandingDetailResponseObject so both travel together as
 * one immutable value.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject

data class OblaniaLiveUrlAndLandingDetailHolder(val oblaniaLiveUrl: OblaNiaLiveUrlresponse,
                                               val landingDetail: LandingDetailResponseObject)
