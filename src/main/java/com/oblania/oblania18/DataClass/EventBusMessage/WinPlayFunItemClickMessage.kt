/*
 * Wraps one AdHoc item from the landing detail response, and equality relies on that item's
 * equals.
 */
package com.oblania.oblania18.DataClass.EventBusMessage

import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject

data class WinPlayFunItemClickMessage(val winPayItem: LandingDetailResponseObject.Data.AdHoc)
