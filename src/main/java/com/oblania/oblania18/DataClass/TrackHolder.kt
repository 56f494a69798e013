/*
 * Pairs a list of venue tracks with one optional track picked automatically, or null.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject

data class TrackHolder(
    val trackList: List<RegisterDeviceRespoinseObject.Data.Venue.Track>,
    val autoSelectedTrack: RegisterDeviceRespoinseObject.Data.Venue.Track?
)
