/*
 * Bundles an ad hoc list response and a KOL streaming list response into one value.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.GetAdHocListResponse
import com.oblania.oblania18.DataClass.GsonObject.KOLStreammingListresponse

data class AdhocAndKolHolder(val adHocResponse: GetAdHocListResponse, val kol: KOLStreammingListresponse)
