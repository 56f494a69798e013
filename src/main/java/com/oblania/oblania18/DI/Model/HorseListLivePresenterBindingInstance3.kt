/*
 * Supplies the HorseNotesDataDatabase type token for HorseListLivePresenterBinding.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import org.kodein.di.TypeReference

class HorseListLivePresenterBindingInstance3: TypeReference<HorseNotesDataDatabase>()
