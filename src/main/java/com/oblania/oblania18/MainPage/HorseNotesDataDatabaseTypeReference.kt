/*
 * Gives Kodein a concrete TypeReference subclass that captures the HorseNotesDataDatabase type.
 */
package com.oblania.oblania18.MainPage

import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import org.kodein.di.TypeReference

@Suppress("unused")
class HorseNotesDataDatabaseTypeReference: TypeReference<HorseNotesDataDatabase>()
