/*
 * Wraps the OblaNia18Service calls in RxJava Observables, so callers can request race, horse,
 * jockey, trainer, account, video, forum and game data without assembling the shared request
 * fields themselves. Nearly every public method builds the same prefix: a language code from
 * getLanguage and the value returned by getDeviceID. It then calls the matching service method and
 * passes the result through checkError, typed to that response. Some chains add mapping steps that
 * rewrite the response, and a few methods compose other methods here, waiting on a nested request
 * with blockingFirst inside a map. The class holds no mutable state of its own and only reads
 * MemorySave.
 */
package com.oblania.oblania18.APIServices

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build

import com.oblania.oblania18.DataClass.GsonObject.AccountDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.AccountLogoutResponse
import com.oblania.oblania18.DataClass.GsonObject.AccountRegisterresponse
import com.oblania.oblania18.DataClass.GsonObject.ArticleColumnListResponse
import com.oblania.oblania18.DataClass.GsonObject.ArticleDetailresponse
import com.oblania.oblania18.DataClass.GsonObject.BarrierStaticesResponse
import com.oblania.oblania18.DataClass.GsonObject.BarrierTrialDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.BookmarkedHorseResponse
import com.oblania.oblania18.DataClass.GsonObject.ChangeGameTripleTrioChoiceResponse
import com.oblania.oblania18.DataClass.GsonObject.ChangeGameTripleTrioConfirmationResponse
import com.oblania.oblania18.DataClass.GsonObject.CreatePostResponse
import com.oblania.oblania18.DataClass.GsonObject.EPGResponseObject
import com.oblania.oblania18.DataClass.GsonObject.FollowPostResponse
import com.oblania.oblania18.DataClass.GsonObject.FollowUserResponse
import com.oblania.oblania18.DataClass.GsonObject.GameScoreDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.GameTCResponse
import com.oblania.oblania18.DataClass.GsonObject.GetAdHocDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.GetAdHocListResponse
import com.oblania.oblania18.DataClass.GsonObject.GetArticleListByColunmnIDResponseObject
import com.oblania.oblania18.DataClass.GsonObject.GetBookmarkedHorseListResponse
import com.oblania.oblania18.DataClass.GsonObject.GetCalendarResponse
import com.oblania.oblania18.DataClass.GsonObject.GetGameLandingResponse
import com.oblania.oblania18.DataClass.GsonObject.GetJockeyListResponse
import com.oblania.oblania18.DataClass.GsonObject.GetLatest10RaceResponse
import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse
import com.oblania.oblania18.DataClass.GsonObject.GetRaceStatusResponse
import com.oblania.oblania18.DataClass.GsonObject.GetRankingDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.GetUserFollowedListResponse
import com.oblania.oblania18.DataClass.GsonObject.GetUserFollowerListResponse
import com.oblania.oblania18.DataClass.GsonObject.GetUserProfileStatResponse
import com.oblania.oblania18.DataClass.GsonObject.GetUserRegisterDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.GetVideoListResponse
import com.oblania.oblania18.DataClass.GsonObject.GetVipDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.GlobalSearchResponseObject
import com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.DataClass.GsonObject.HorseRunHistoryResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseStatisticsResponse
import com.oblania.oblania18.DataClass.GsonObject.HorseTraceworkResponse
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyInfoResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyLatestRaceResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyQPQResponse
import com.oblania.oblania18.DataClass.GsonObject.JockeyStaticsReturn
import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse
import com.oblania.oblania18.DataClass.GsonObject.KOLStreammingListresponse
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.LikeDislikeResponse
import com.oblania.oblania18.DataClass.GsonObject.LoginResponseObject
import com.oblania.oblania18.DataClass.GsonObject.LoginVerifyResponseObject
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.PostListresponse
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.DataClass.GsonObject.PostReplyListDetailresponse
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.RaceResultResponse
import com.oblania.oblania18.DataClass.GsonObject.RaceRunnerResponse
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.DataClass.GsonObject.ReplyPostResponse
import com.oblania.oblania18.DataClass.GsonObject.ReportPostReplyResponse
import com.oblania.oblania18.DataClass.GsonObject.ResendLoginCodeResponse
import com.oblania.oblania18.DataClass.GsonObject.TieCableTVReturn
import com.oblania.oblania18.DataClass.GsonObject.TieOblaniaMobileResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerInfoResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerJockeyRidingCooperationReponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerLatestRaceResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerStaticsResponse
import com.oblania.oblania18.DataClass.GsonObject.UnTieUpResponse
import com.oblania.oblania18.DataClass.GsonObject.UpdaetUserNameResponse
import com.oblania.oblania18.DataClass.GsonObject.UpdateAccountDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.VideoDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.VideoProgramListResponse
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.Util.MemorySave
import com.oblania.oblania18.Util.StaticIntAndString.POST_AMOUNT
import com.oblania.oblania18.Util.StaticIntAndString.REPLY_AMOUNT
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.Observable

/**
 * The annotation silences Android lint's CheckResult warning for the whole class. That covers
 * places where a returned value is dropped, such as the result of blockingFirst in
 * clearHorsebookMark.
 */
@SuppressLint("CheckResult")
class ApiManager(
    private val oblania18Service: OblaNia18Service
) {
    /**
     * Only registerDevice sends this value, as its os field; no other request in the class reads
     * it.
     */
    private val os: String = "Android"

    /**
     * Sends the device profile together with the pushNotToken argument. After checkError, the
     * response passes through RegisterDeviceForceUpdateChecker, so subscribers receive that step's
     * output rather than the plain checked response.
     */
    fun registerDevice(
        context: Context,
        pushNotToken: String
    ): Observable<RegisterDeviceRespoinseObject> {
        // Build.MODEL is the device model string the platform reports, and it is sent as the
        // device type.
        val deviceType: String = Build.MODEL
        // The version is a fixed literal rather than a value read from the installed package, so
        // the request reports this string whichever build is running.
        val appVersion: String = "1.0.17"
        // SDK_INT is the numeric API level, so a device on API level 33 sends "33".
        val osVersion: String = Build.VERSION.SDK_INT.toString()
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        val locale = getLanguage(context)
        // Arguments follow the service signature: locale, deviceId, appVersion, deviceType, os,
        // osVersion and then the token. Note that appVersion comes before deviceType.
        return oblania18Service.registerDevice(
            locale,
            deviceId,
            appVersion,
            deviceType,
            os,
            osVersion,
            pushNotToken
        ).checkError<RegisterDeviceRespoinseObject>().map(RegisterDeviceForceUpdateChecker)
    }

    /**
     * Email, areaCode and phone are all nullable and forwarded unchanged, so the caller decides
     * which identifier to fill in.
     */
    fun login(
        context: Context,
        email: String?,
        areaCode: String?,
        phone: String?,
        isUpdateMobileB: Boolean
    ): Observable<LoginResponseObject> {
        val locale = getLanguage(context)
        // The Boolean is sent as a string: true becomes "y" and false becomes an empty string.
        // requestResendPinCode encodes its flag the same way.
        val isUpdateMobile = if (isUpdateMobileB) "y" else ""
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // The checked LoginResponseObject is returned as is, with no mapping step.
        return oblania18Service.accountLogin(locale, deviceId, email, areaCode, phone, isUpdateMobile)
            .checkError<LoginResponseObject>()
    }

    /**
     * lastName, firstName and email are required Strings. Phone, network, areaCode and nickname
     * may be null and are forwarded as given.
     */
    fun regAccount(
        context: Context,
        lastName: String,
        firstName: String,
        phone: String?,
        email: String,
        network: String?,
        areaCode: String?,
        nickname: String?
    ): Observable<AccountRegisterresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // Parameters are passed in the same order the method declares them, after locale and
        // deviceId.
        return oblania18Service.accountRegister(
            locale,
            deviceId,
            lastName,
            firstName,
            phone,
            email,
            network,
            areaCode,
            nickname
        ).checkError<AccountRegisterresponse>()
    }

    /**
     * This class keeps no copy of the identifiers sent by login, so the caller must supply the
     * same email or area code and phone again alongside loginCode.
     */
    fun loginVerify(
        context: Context,
        loginCode: String,
        email: String?,
        areaCode: String?,
        phone: String?
    ): Observable<LoginVerifyResponseObject> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.loginVerify(locale, deviceId, loginCode, email, areaCode, phone)
            .checkError<LoginVerifyResponseObject>()
    }

    /**
     * Only the shared locale and device fields go with this request.
     */
    fun getLandingDetail(context: Context): Observable<LandingDetailResponseObject> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getLandingDetail(locale, deviceId).checkError<LandingDetailResponseObject>()
    }

    /**
     * keyWord is sent unmodified, with no trimming and no empty check, so an empty keyword still
     * produces a request.
     */
    fun search(context: Context, keyWord: String): Observable<GlobalSearchResponseObject> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.globalSearch(locale, deviceId, keyWord).checkError<GlobalSearchResponseObject>()
    }

    /**
     * The service method it wraps is spelled getArticleColumnbList, which matters when tracing the
     * call.
     */
    fun getArticleColumnList(context: Context): Observable<ArticleColumnListResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getArticleColumnbList(locale, deviceId)
            .checkError<ArticleColumnListResponse>()
    }

    /**
     * columnID is forwarded as a String, and the checked response is returned without mapping.
     */
    fun getArticleList(
        context: Context,
        columnID: String
    ): Observable<GetArticleListByColunmnIDResponseObject> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getArticleListByColumnID(locale, deviceId, columnID)
            .checkError<GetArticleListByColunmnIDResponseObject>()
    }

    /**
     * Fetches one article by articleID. The service method keeps the same spelling,
     * getArticelDetail.
     */
    fun getArticelDetail(context: Context, articleID: String): Observable<ArticleDetailresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getArticelDetail(locale, deviceId, articleID)
            .checkError<ArticleDetailresponse>()
    }

    /**
     * Only the shared fields are sent; the response is returned as checked.
     */
    fun getVideoProgramList(context: Context): Observable<VideoProgramListResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getVideoProgramList(locale, deviceId)
            .checkError<VideoProgramListResponse>()
    }

    /**
     * programId selects which program's videos are requested; the wrapper name keeps its spelling,
     * getVideoLiost.
     */
    fun getVideoLiost(context: Context, programId: String): Observable<GetVideoListResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getVideoList(locale, deviceId, programId)
            .checkError<GetVideoListResponse>()
    }

    /**
     * adHocId is a nullable Int and is passed through even when null; how null is encoded is
     * decided by OblaNia18Service.
     */
    fun getAdHocList(context: Context, adHocId: Int?): Observable<GetAdHocListResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getAdHocList(locale, deviceId, adHocId).checkError<GetAdHocListResponse>()
    }

    /**
     * The id here is a String, unlike the Int? that getAdHocList takes. The service method is
     * spelled getAdHoceDetail.
     */
    fun getAdHocDetail(
        context: Context,
        adHocID: String
    ): Observable<GetAdHocDetailResponseObject> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getAdHoceDetail(locale, deviceId, adHocID)
            .checkError<GetAdHocDetailResponseObject>()
    }


    /**
     * Only the shared fields go with this request.
     */
    fun getEpgList(context: Context): Observable<EPGResponseObject> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getEPG(locale, deviceId).checkError<EPGResponseObject>()
    }

    /**
     * seasonCode may be null. meetingNo is a String here, while getRaceStatus takes it as an Int.
     */
    fun getMettingRaceList(
        context: Context,
        seasonCode: String?,
        meetingNo: String
    ): Observable<MettingRaceListRsponseObject> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getMettingRaceList(locale, deviceId, seasonCode, meetingNo)
            .checkError<MettingRaceListRsponseObject>()
    }

    /**
     * Only the shared fields are sent, and the checked response is returned without mapping.
     */
    fun getAccountDetail(context: Context): Observable<AccountDetailResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getAccountDetail(locale, deviceId).checkError<AccountDetailResponse>()
    }

    /**
     * forceConnect is turned into "y" or an empty string before sending, the same encoding login
     * uses.
     */
    fun getAccountVIPDetail(
        context: Context,
        forceConnect: Boolean
    ): Observable<GetVipDetailResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getAccountVIPDetail(locale, deviceId, if (forceConnect) "y" else "")
            .checkError<GetVipDetailResponse>()
    }

    /**
     * All three fields are nullable and forwarded as given; nothing is validated here.
     */
    fun updateAccountDetail(
        context: Context,
        lastName: String?,
        firstName: String?,
        phone: String?
    ): Observable<UpdateAccountDetailResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .updateAccountDetail(locale, deviceId, lastName, firstName, phone)
            .checkError<UpdateAccountDetailResponse>()
    }

    /**
     * Only the request is sent; this method clears no local state such as MemorySave.
     */
    fun accountLogout(context: Context): Observable<AccountLogoutResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.accountLogout(locale, deviceId).checkError<AccountLogoutResponse>()
    }

    /**
     * venueCode and trackCode default to "all", but distances has no default and comes after them.
     * A caller keeping those defaults must therefore pass distances by name.
     */
    fun getJockeyList(
        context: Context,
        venueCode: String = "all",
        trackCode: String = "all",
        distances: List<String>
    ): Observable<List<GetJockeyListResponse.Data.Jockey>> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // Distances are joined with a bare comma, so ["1000", "1200"] becomes "1000,1200", and an
        // empty list becomes an empty string.
        val distanceString: String = distances.joinToString(",")
        return oblania18Service
            .getJockeyList(locale, deviceId, venueCode, trackCode, distanceString)
            .checkError<GetJockeyListResponse>()
            .map {
                // Unwraps the response down to its list. A null data or jockeyList yields an empty
                // list, and null entries are dropped, so [a, null, b] is emitted as [a, b].
                // Subscribers never see the response wrapper.
                it.data?.jockeyList?.filterNotNull() ?: emptyList()
            }
    }

    /**
     * hkjcJockeyId is the key shared by this call and the other per-jockey calls: latest race,
     * statistics, QPQ and trainer cooperation.
     */
    fun getJockeyInfo(
        context: Context,
        hkjcJockeyId: String
    ): Observable<JockeyInfoResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getJockeyInfo(locale, deviceId, hkjcJockeyId)
            .checkError<JockeyInfoResponse>()
    }

    /**
     * The checked response is returned whole; the method and service names keep the spelling
     * getJOckeyTrainerRindingCooperation.
     */
    fun getJOckeyTrainerRindingCooperation(
        context: Context,
        hkjcJockeyId: String
    ): Observable<JockeyTainerCooperstionResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getJOckeyTrainerRindingCooperation(locale, deviceId, hkjcJockeyId)
            .checkError<JockeyTainerCooperstionResponse>()
    }

    /**
     * Latest-race data for one jockey, returned without mapping.
     */
    fun getJockeyLatestRace(
        context: Context,
        hkjcJockeyId: String
    ): Observable<JockeyLatestRaceResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getJockeyLatestRace(locale, deviceId, hkjcJockeyId)
            .checkError<JockeyLatestRaceResponse>()
    }

    /**
     * Has the same shape as getJockeyList: defaults for venue and track, while distances stays
     * required and must be named when the defaults are used.
     */
    fun getTrainerList(
        context: Context,
        venueCode: String = "all",
        trackCode: String = "all",
        distances: List<String>
    ): Observable<List<JockeyTainerCooperstionResponse.Data.Trainer>> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // Joined the same way as in getJockeyList, so ["1200", "1650"] becomes "1200,1650".
        val distanceString: String = distances.joinToString(",")
        return oblania18Service
            .getTrainnerLikst(locale, deviceId, venueCode, trackCode, distanceString)
            .checkError<JockeyTainerCooperstionResponse>()
            .map {
                // The response is parsed as JockeyTainerCooperstionResponse, the same type
                // getJOckeyTrainerRindingCooperation returns. Only its trainerList is emitted,
                // with nulls removed, and an empty list when data or the list is null.
                it.data?.trainerList?.filterNotNull() ?: emptyList()
            }
    }

    /**
     * hkjcTrainerId is the key for this call and the other per-trainer calls. The wrapper and the
     * service method are both spelled getTrainnerInfo.
     */
    fun getTrainnerInfo(
        context: Context,
        hkjcTrainerId: String
    ): Observable<TrainerInfoResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getTrainnerInfo(locale, deviceId, hkjcTrainerId)
            .checkError<TrainerInfoResponse>()
    }

    /**
     * This is the trainer-side counterpart of getJOckeyTrainerRindingCooperation, returning its
     * own response type.
     */
    fun getTrainerJOckeyRindingCooperation(
        context: Context,
        hkjcTrainerId: String
    ): Observable<TrainerJockeyRidingCooperationReponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getTrainerJOckeyRindingCooperation(locale, deviceId, hkjcTrainerId)
            .checkError<TrainerJockeyRidingCooperationReponse>()
    }

    /**
     * The checked response is returned without mapping.
     */
    fun getTrainerLatestRace(
        context: Context,
        hkjcTrainerId: String
    ): Observable<TrainerLatestRaceResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getTrainerLatestRace(locale, deviceId, hkjcTrainerId)
            .checkError<TrainerLatestRaceResponse>()
    }

    /**
     * courseCode may be null, while the venue and track codes are required.
     */
    fun getLatest10Race(
        context: Context,
        venueCode: String,
        trackCode: String,
        courseCode: String?
    ): Observable<GetLatest10RaceResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getLatest10Race(locale, deviceId, venueCode, trackCode, courseCode)
            .checkError<GetLatest10RaceResponse>()
    }

    /**
     * Only the shared fields are sent; the service method is getCalendar.
     */
    fun getCalendarData(context: Context): Observable<GetCalendarResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getCalendar(locale, deviceId).checkError<GetCalendarResponse>()
    }

    /**
     * seasonCode may be null; meetingNo and raceNo are Strings.
     */
    fun getRaceDetail(
        context: Context,
        seasonCode: String?,
        meetingNo: String,
        raceNo: String
    ): Observable<RaceDetailResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // After checkError, the response runs through three mapping steps in order. The first two
        // are built with meetingNo, and RaceDetailMerger receives whatever the runner step emits,
        // so reordering these maps changes the input each step sees.
        return oblania18Service
            .getRaceDetail(locale, deviceId, seasonCode, meetingNo, raceNo)
            .checkError<RaceDetailResponse>()
            .map(RaceDetailFixtureDateMapper(meetingNo))
            .map(RaceDetailRunnerMapper(meetingNo))
            .map(RaceDetailMerger)
    }

    /**
     * horseBrandNo keys every horse call here. clearHorsebookMark also uses this method to read
     * the bookmark flag from data.isBookmarked.
     */
    fun getHorseInf(context: Context, horseBrandNo: String): Observable<HorseInfresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getHorseInf(locale, deviceId, horseBrandNo)
            .checkError<HorseInfresponse>()
    }

    /**
     * Run history is returned as checked.
     */
    fun getHorseRaceHistory(
        context: Context,
        horseBrandNo: String
    ): Observable<HorseRunHistoryResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getHorseRaceHistory(locale, deviceId, horseBrandNo)
            .checkError<HorseRunHistoryResponse>()
    }

    fun getHorseBarrierTrial(
        context: Context,
        horseBrandNo: String
    ): Observable<HorseBarrierTrialResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // HorseBarrierTrialMapper runs after checking, so subscribers get its output rather than
        // the raw response.
        return oblania18Service.getHorseBarrierTrial(locale, deviceId, horseBrandNo)
            .checkError<HorseBarrierTrialResponse>()
            .map(HorseBarrierTrialMapper)
    }

    fun getHorseTracework(
        context: Context,
        horseBrandNo: String
    ): Observable<HorseTraceworkResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // HorseTraceworkProfileMapper runs after checking, so subscribers get its output rather
        // than the raw response.
        return oblania18Service.getHorseTracework(locale, deviceId, horseBrandNo)
            .checkError<HorseTraceworkResponse>()
            .map(HorseTraceworkProfileMapper)
    }

    /**
     * Statistics are returned as checked; the wrapper name keeps its spelling, getHorseStatics.
     */
    fun getHorseStatics(context: Context, horseBrandNo: String): Observable<HorseStatisticsResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getHorseStatics(locale, deviceId, horseBrandNo)
            .checkError<HorseStatisticsResponse>()
    }

    /**
     * courseCode is the only nullable argument, and the venue parameter is spelled venuecCode.
     */
    fun getBarrierStatistics(
        context: Context,
        venuecCode: String,
        trackCode: String,
        courseCode: String?,
        distance: String
    ): Observable<BarrierStaticesResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // Arguments go in the declared order after locale and deviceId, with distance last.
        return oblania18Service.getBarrierStatistics(
            locale,
            deviceId,
            venuecCode,
            trackCode,
            courseCode,
            distance
        ).checkError<BarrierStaticesResponse>()
    }

    /**
     * runnerNo is sent together with the season, meeting and race values to select a single
     * runner.
     */
    fun getRaceRunner(
        context: Context,
        seasonCode: String?, meetingNo: String, raceNo: String, runnerNo: String
    ): Observable<RaceRunnerResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // RaceRunnerSymbolMapper is applied to the checked response before it reaches subscribers.
        return oblania18Service.getRaceRunner(locale, deviceId, seasonCode, meetingNo, raceNo, runnerNo)
            .checkError<RaceRunnerResponse>().map(RaceRunnerSymbolMapper)
    }


    /**
     * Takes the same four identifiers as getRaceRunner but returns the checked result with no
     * mapper.
     */
    fun getRaceResult(
        context: Context,
        seasonCode: String?, meetingNo: String, raceNo: String, runnerNo: String
    ): Observable<RaceResultResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getRaceResult(locale, deviceId, seasonCode, meetingNo, raceNo, runnerNo)
            .checkError<RaceResultResponse>()
    }

    /**
     * barrierTrialRunnerId selects the entry, and the response is returned as checked.
     */
    fun getBarrierTrialDetail(
        context: Context,
        barrierTrialRunnerId: String
    ): Observable<BarrierTrialDetailResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getBarrierTrialDetail(locale, deviceId, barrierTrialRunnerId)
            .checkError<BarrierTrialDetailResponse>()
    }

    /**
     * phone and hkid are both required and forwarded unchanged.
     */
    fun tieCableTV(
        context: Context,
        phone: String,
        hkid: String
    ): Observable<TieCableTVReturn> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.tieCableTV(locale, deviceId, phone, hkid)
            .checkError<TieCableTVReturn>()
    }

    /**
     * mobile and email are both required and forwarded in that order.
     */
    fun tieCableMobile(
        context: Context,
        mobile: String,
        email: String
    ): Observable<TieOblaniaMobileResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.tieCableMobile(locale, deviceId, mobile, email)
            .checkError<TieOblaniaMobileResponse>()
    }

    /**
     * Takes the same identifier and flag parameters as login, in the same order.
     */
    fun requestResendPinCode(
        context: Context,
        email: String?,
        areaCode: String?,
        phone: String?,
        isUpdateMobile: Boolean
    ): Observable<ResendLoginCodeResponse> {
        val locale = getLanguage(context)
        // true becomes "y" and false becomes an empty string, matching the login flag.
        val updateMobile = if (isUpdateMobile) "y" else ""
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.requestResendLoginCode(locale, deviceId, email, areaCode, phone, updateMobile)
            .checkError<ResendLoginCodeResponse>()
    }

    /**
     * videoId selects the video; the response is returned as checked.
     */
    fun getVideoDetail(
        context: Context,
        videoId: String
    ): Observable<VideoDetailResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getVideoDetail(locale, deviceId, videoId)
            .checkError<VideoDetailResponse>()
    }

    /**
     * Only the shared fields go with this request.
     */
    fun getKOLStreammingList(
        context: Context
    ): Observable<KOLStreammingListresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getKOLStreammingList(locale, deviceId)
            .checkError<KOLStreammingListresponse>()
    }

    /**
     * Uses the same race key as getRaceDetail but applies no mapping steps.
     */
    fun getRaceOdds(
        context: Context,
        seasonCode: String?, meetingNo: String, raceNo: String
    ): Observable<GetRaceOddsresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getRaceOdds(locale, deviceId, seasonCode, meetingNo, raceNo)
            .checkError<GetRaceOddsresponse>()
    }

    /**
     * Only the shared fields go with this request.
     */
    fun getOblaniaLiveUrl(context: Context): Observable<OblaNiaLiveUrlresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getOblaniaLiveUrl(locale, deviceId).checkError<OblaNiaLiveUrlresponse>()
    }

    /**
     * Per-jockey statistics, returned as checked; the name keeps its spelling, getJockeyStatics.
     */
    fun getJockeyStatics(
        context: Context,
        hkjcJockeyId: String
    ): Observable<JockeyStaticsReturn> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getJockeyStatics(locale, deviceId, hkjcJockeyId)
            .checkError<JockeyStaticsReturn>()
    }

    /**
     * Per-trainer statistics, returned as checked.
     */
    fun getTrainerStatics(
        context: Context,
        hkjcTrainerId: String
    ): Observable<TrainerStaticsResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getTrainerStatics(locale, deviceId, hkjcTrainerId)
            .checkError<TrainerStaticsResponse>()
    }

    /**
     * meetingNo is an Int here, unlike the String that getRaceDetail takes, so a caller holding a
     * String must convert it first.
     */
    fun getRaceStatus(
        context: Context,
        seasonCode: String?,
        meetingNo: Int
    ): Observable<GetRaceStatusResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getRaceStatus(locale, deviceId, seasonCode, meetingNo)
            .checkError<GetRaceStatusResponse>()
    }

    /**
     * Only the shared fields go with this request.
     */
    fun unTieUp(context: Context): Observable<UnTieUpResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.unTieUp(locale, deviceId).checkError<UnTieUpResponse>()
    }

    /**
     * Per-trainer QPQ data keyed by hkjcTrainerId.
     */
    fun getTrainerQPQ(
        context: Context,
        hkjcTrainerId: String
    ): Observable<TrainerQPQResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getTrainerQPQ(locale, deviceId, hkjcTrainerId)
            .checkError<TrainerQPQResponse>()
    }

    /**
     * Wraps the service call named bookMarkTheHouse. The request carries only the horse number and
     * no on or off flag, which is why clearHorsebookMark reads the current state before calling
     * it.
     */
    fun bookMarkTheHorse(
        context: Context,
        horseBrandNo: String
    ): Observable<BookmarkedHorseResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .bookMarkTheHouse(locale, deviceId, horseBrandNo)
            .checkError<BookmarkedHorseResponse>()
    }

    /**
     * name is forwarded as given; the service method is updateUserName, while this wrapper keeps
     * the spelling updaetUserName.
     */
    fun updaetUserName(
        context: Context,
        name: String
    ): Observable<UpdaetUserNameResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .updateUserName(locale, deviceId, name)
            .checkError<UpdaetUserNameResponse>()
    }

    /**
     * Emits whether the horse was bookmarked before the call. A missing data object or flag counts
     * as false.
     */
    fun clearHorsebookMark(
        context: Context,
        horseBrandNo: String
    ): Observable<Boolean> {
        // The two maps run in sequence, and the second receives the Boolean. For example, true
        // triggers one bookMarkTheHorse request and true is still emitted; false sends nothing
        // further.
        return getHorseInf(context, horseBrandNo).map { it.data?.isBookmarked ?: false }.map {
            // Bookmarking a bookmarked horse again toggles the bookmark off
            if (it) {
                // blockingFirst waits on the thread running this map until the request emits, and
                // its response is discarded. If that request fails, the exception is thrown inside
                // map and reaches subscribers as an error.
                bookMarkTheHorse(context, horseBrandNo).blockingFirst()
            }
            // The emitted value is the state before clearing, not the outcome of the bookmark
            // request.
            it
        }
    }

    /**
     * Per-jockey QPQ data keyed by hkjcJockeyId.
     */
    fun getJockeyQPQ(
        context: Context,
        hkjcJockeyId: String
    ): Observable<JockeyQPQResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getJockeyQPQ(locale, deviceId, hkjcJockeyId)
            .checkError<JockeyQPQResponse>()
    }

    /**
     * POST_AMOUNT is sent as the count. remainPostList goes in the slot after it and may be null.
     */
    fun getPostList(
        context: Context,
        listType: OblaNia18Service.ListType,
        listSubType: String?,
        remainPostList: String?
    ): Observable<PostListresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getPostList(locale, deviceId, listType, listSubType, POST_AMOUNT, remainPostList)
            .checkError<PostListresponse>()
    }

    /**
     * Reuses the post list request with a count of 1. It places postId in the slot that
     * getPostList fills with remainPostList, so a single post is refreshed through the list
     * endpoint.
     */
    fun getOnePostUpdate(
        context: Context,
        listType: OblaNia18Service.ListType,
        listSubType: String?,
        postId: String?
    ): Observable<PostListresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getPostList(locale, deviceId, listType, listSubType, 1, postId)
            .checkError<PostListresponse>()
    }

    /**
     * Builds a reply page in three steps after checking: PostReplyListMapper, then display content
     * for each reply, then the isMe flags.
     */
    fun getPostReplyList(
        context: Context,
        postId: Int,
        page: Int
    ): Observable<PostReplyLisdtResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // REPLY_AMOUNT is sent as the page size, and page and postId are also handed to
        // PostReplyListMapper.
        return oblania18Service.getPostReplyList(locale, deviceId, postId, page, REPLY_AMOUNT)
            .checkError<PostReplyLisdtResponse>()
            .map(PostReplyListMapper(page, postId))
            .map {
                // Walks the replies as emitted by the mapper. A null data or list skips the step,
                // and null entries are passed on to handleTheDisplayForTheReply, which ignores
                // them.
                it.data?.replies?.forEach {
                    handleTheDisplayForTheReply(context, it)
                }
                // The same response object is emitted after its replies are changed in place.
                it
            }
            .map {
                // Flags the replies written by the current user
                val currentUserId: Int =
                    getUserRegisterDetail(context).blockingFirst().data?.userId ?: 0
                // getUserRegisterDetail is awaited with blockingFirst inside this map, which adds
                // one extra request per page. The id falls back to 0 when it is missing. Null
                // replies are filtered out, and a reply without repliedBy is left unchanged
                // because the safe-call assignment is skipped.
                it.data?.replies?.filterNotNull()?.forEach {
                    // For example, with a current id of 42, a reply by user 42 gets true, a reply
                    // by user 7 gets false, and a reply whose userId is null compares unequal and
                    // gets false.
                    it?.repliedBy?.isMe =
                        it?.repliedBy?.userId == currentUserId
                }
                // Emits the response with the flags set in place.
                it
            }
    }

    /**
     * Fills useToDisplayContent for a reply and for the reply it quotes, each from
     * makePostReplyHorseDisplayAndCanClick on the matching content. A null reply or null content
     * leaves that field as it was.
     */
    private fun handleTheDisplayForTheReply(
        context: Context,
        postData: PostReplyLisdtResponse.Data.Reply?,
    ) {
        postData?.content?.let {
            postData?.useToDisplayContent =
                StaticMethodObject.getInstance().makePostReplyHorseDisplayAndCanClick(context, it)
        }
        // The quoted reply is handled separately from the outer reply. A reply with null content
        // but a quoted reply with content still gets its quote prepared.
        postData?.refReply?.content?.let {
            postData?.refReply?.useToDisplayContent =
                StaticMethodObject.getInstance().makePostReplyHorseDisplayAndCanClick(context, it)
        }
    }

    /**
     * Runs the display step on the single reply first, then PostReplyDetailMapper, which is built
     * with postId.
     */
    fun getPostReplyDetail(
        context: Context,
        postId: Int,
        replyId: Int
    ): Observable<PostReplyListDetailresponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getPostReplyDetail(locale, deviceId, postId, replyId)
            .checkError<PostReplyListDetailresponse>()
            .map {
                // When data is null the display step is skipped and the response passes on
                // unchanged.
                it.data?.let {
                    handleTheDisplayForTheReply(context, it)
                }
                it
            }
            .map(PostReplyDetailMapper(postId))
    }

    /**
     * postId is an Int here, and the checked response is returned without mapping.
     */
    fun followPost(context: Context, postId: Int): Observable<FollowPostResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.followPost(locale, deviceId, postId)
            .checkError<FollowPostResponse>()
    }

    /**
     * likeType is the service's LikeType enum, passed unchanged.
     */
    fun likeDislikePost(
        context: Context,
        postId: Int,
        likeType: OblaNia18Service.LikeType
    ): Observable<LikeDislikeResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.likeDislikePost(locale, deviceId, postId, likeType)
            .checkError<LikeDislikeResponse>()
    }

    /**
     * classX is the post type enum. horseBrandNoList is joined before sending, and image may be
     * null.
     */
    fun createPost(
        context: Context,
        classX: PostListresponse.PostType,
        title: String,
        content: String,
        horseBrandNoList: List<String>?,
        image: String?
    ): Observable<CreatePostResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // joinToString() uses its default separator, a comma plus a space, so ["A1", "B2"] becomes
        // "A1, B2". This differs from the bare comma in getJockeyList. A null list sends null.
        return oblania18Service.createPost(
            locale,
            deviceId,
            classX,
            title,
            content,
            horseBrandNoList?.joinToString(),
            image
        ).checkError<CreatePostResponse>()
    }

    /**
     * postId and replyId are Strings here, while the reply reads use Int ids; replyId may be null.
     */
    fun replyPost(
        context: Context,
        postId: String,
        content: String,
        horseBrandNoList: List<String>?,
        image: String?,
        replyId: String?
    ): Observable<ReplyPostResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        // The service receives the arguments in a different order from this method's parameters:
        // content, replyId, image, then the joined horse list, which uses the same
        // comma-plus-space separator as createPost.
        return oblania18Service.replyPost(
            locale,
            deviceId,
            postId,
            content,
            replyId,
            image,
            horseBrandNoList?.joinToString()
        ).checkError<ReplyPostResponse>()
    }

    /**
     * Both ids are Ints and are forwarded unchanged.
     */
    fun reportReply(
        context: Context,
        replyId: Int,
        reportTypeId: Int
    ): Observable<ReportPostReplyResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.reportReply(locale, deviceId, replyId, reportTypeId)
            .checkError<ReportPostReplyResponse>()
    }

    /**
     * userId may be null and is forwarded as is.
     */
    fun getUserProfileStat(
        context: Context,
        userId: Int?
    ): Observable<GetUserProfileStatResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getuserProfileStat(locale, deviceId, userId)
            .checkError<GetUserProfileStatResponse>()
    }

    /**
     * Emits true at once, with no request, when MemorySave.hasUsername is set.
     */
    fun checkHasForumUserName(context: Context): Observable<Boolean> {
        return if (MemorySave.hasUsername) {
            Observable.just(true)
        } else {
            // Otherwise it fetches the register detail and runs UserNameNonEmptyMapper, then
            // ForumUserNameGuard, and emits whatever the guard produces. This method does not set
            // MemorySave.hasUsername itself.
            getUserRegisterDetail(context)
                .map(UserNameNonEmptyMapper)
                .map(ForumUserNameGuard)
        }
    }

    /**
     * userId is an Int, and the checked response is returned without mapping.
     */
    fun followUser(context: Context, userId: Int): Observable<FollowUserResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.followUser(locale, deviceId, userId)
            .checkError<FollowUserResponse>()
    }

    /**
     * Only the shared fields go with this request.
     */
    fun getBookmarkedHorseList(
        context: Context
    ): Observable<GetBookmarkedHorseListResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getBookmarkedHorseList(locale, deviceId)
            .checkError<GetBookmarkedHorseListResponse>()
    }

    /**
     * Only the shared fields go with this request.
     */
    fun getUserFollowerList(
        context: Context
    ): Observable<GetUserFollowerListResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getUserFollowerList(locale, deviceId)
            .checkError<GetUserFollowerListResponse>()
    }

    /**
     * Only the shared fields go with this request.
     */
    fun getUserFollowedUserList(
        context: Context
    ): Observable<GetUserFollowedListResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getUserFollowedUserList(locale, deviceId)
            .checkError<GetUserFollowedListResponse>()
    }

    /**
     * seasonString may be null, while meetingNo and raceNo are Ints. The service method is spelled
     * changeGameTripleTripoChoice.
     */
    fun changeGameTripletrioChoice(
        context: Context,
        seasonString: String?,
        meetingNo: Int,
        raceNo: Int,
        horseBrandNo: String
    ): Observable<ChangeGameTripleTrioChoiceResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .changeGameTripleTripoChoice(locale, deviceId, seasonString, meetingNo, raceNo, horseBrandNo)
            .checkError<ChangeGameTripleTrioChoiceResponse>()
    }

    /**
     * Uses the same season, meeting and race key as the choice call but sends no horse number.
     */
    fun submitGameTripletrioConfirmation(
        context: Context,
        seasonString: String?,
        meetingNo: Int,
        raceNo: Int
    ): Observable<ChangeGameTripleTrioConfirmationResponse> {
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .submitGameTripleTripoConfirmation(locale, deviceId, seasonString, meetingNo, raceNo)
            .checkError<ChangeGameTripleTrioConfirmationResponse>()
    }

    /**
     * campaignId keys this call and the other game calls that follow.
     */
    fun getGameLanding(context: Context, campaignId: String):Observable<GetGameLandingResponse>{
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getGameLanding(locale, deviceId, campaignId)
            .checkError<GetGameLandingResponse>()
    }

    /**
     * Keyed by campaignId only, and returned as checked.
     */
    fun getRankingDetail(context: Context, campaignId: String):Observable<GetRankingDetailResponse>{
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service.getRankingDetail(locale, deviceId, campaignId)
            .checkError<GetRankingDetailResponse>()
    }

    /**
     * Keyed by campaignId only, and returned as checked.
     */
    fun getGameTCDetail(context: Context, campaignId: String): Observable<GameTCResponse>{
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getGameTCDetail(locale, deviceId, campaignId)
            .checkError<GameTCResponse>()
    }

    /**
     * meetingNo is a nullable Int and is passed through as is.
     */
    fun getGameScoreDetail(context: Context, campaignId: String, meetingNo: Int?): Observable<GameScoreDetailResponse>{
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getGameScoreDetail(locale, deviceId, campaignId, meetingNo)
            .checkError<GameScoreDetailResponse>()
    }

    /**
     * getPostReplyList and checkHasForumUserName also call this method, so each of those makes
     * this request as well.
     */
    fun getUserRegisterDetail(context: Context): Observable<GetUserRegisterDetailResponse>{
        val locale = getLanguage(context)
        val deviceId = StaticMethodObject.getInstance().getDeviceID(context)
        return oblania18Service
            .getUserRegisterDetail(locale, deviceId)
            .checkError<GetUserRegisterDetailResponse>()
    }

    /**
     * Keeping getLanguage in the companion lets it be called without an ApiManager instance.
     */
    companion object {
        // Maps the app locale to the language code the API expects
        fun getLanguage(context: Context): String {
            // Only the exact strings "en" and "zh-rTW" are matched. Any other value, such as "ja"
            // or a different Chinese tag, falls through to "sc".
            return when (LocaleHelper.getLanguage(context)) {
                "en" -> "en"
                "zh-rTW" -> "tc"
                else -> "sc"
            }
        }
    }
}
