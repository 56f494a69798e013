/*
 * Gathers one trainer's ID, name and image address with the data sections of five separate
 * responses into one immutable value.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.TrainerInfoResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerJockeyRidingCooperationReponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerLatestRaceResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerStaticsResponse

/**
 * Every field is nullable, so a holder can be built with any section absent, and callers must
 * check each one before use.
 */
data class TrainerDetailInfHolder(
    val trainerID: String?,
    val trainerName: String?,
    val profileImageUrl: String?,
    val trainerInfoData: TrainerInfoResponse.Data?,
    val trainerCoopData: TrainerJockeyRidingCooperationReponse.Data?,
    val trainerLatestRaceData: TrainerLatestRaceResponse.Data?,
    val trainerStaticData: TrainerStaticsResponse.Data?,
    val trainerQpqData: TrainerQPQResponse.Data?
)
