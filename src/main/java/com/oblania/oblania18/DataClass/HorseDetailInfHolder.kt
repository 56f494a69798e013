/*
 * Gathers one horse's data into a single immutable value: its name, two optional image URLs, and
 * five separately parsed responses for info, statistics, run history, tracework and barrier
 * trials.
 */
package com.oblania.oblania18.DataClass

import com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.DataClass.GsonObject.HorseRunHistoryResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseStatisticsResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseTraceworkResponse

data class HorseDetailInfHolder(val horseName: String,
                                val profileImgUrl: String?,
                                val racingColorImgUrl: String?,
                                val horseInf: HorseInfresponse,
                                val horseStatics: HorseStatisticsResponse,
                                val horseRunHistory: HorseRunHistoryResponse,
                                val horseTracework: HorseTraceworkResponse,
                                val horseBarrierTrial: HorseBarrierTrialResponse)
