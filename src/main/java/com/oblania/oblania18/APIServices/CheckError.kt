/*
 * Converts raw response bodies in RxJava streams into typed response objects and turns failure
 * codes from the server into exceptions. checkError asks checkerFor for the mapper registered for
 * T, runs it inside map, and then casts the result to T. Because T is reified and non-null, that
 * cast fails for a null result or for any other class. An exception thrown by a mapper leaves map
 * and reaches the stream's onError. ResponseCheckError reads the body once, takes errorCode from
 * it, and then either throws or parses the same text into the requested class.
 */
package com.oblania.oblania18.APIServices

import android.util.Log
import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.isWildcard
import com.github.salomonbrys.kotson.removeTypeWildcards
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.oblania.oblania18.APIServices.Expection.BlockedUseAtForumException
import com.oblania.oblania18.APIServices.Expection.EmailAlreadyRegExpection
import com.oblania.oblania18.APIServices.Expection.NoHorseInfExpection
import com.oblania.oblania18.APIServices.Expection.PleaseLoginExpection
import com.oblania.oblania18.APIServices.Expection.TooFrequencyExpection
import com.oblania.oblania18.APIServices.Expection.VIPExpection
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
import com.oblania.oblania18.DataClass.GsonObject.ErrorObject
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
import com.oblania.oblania18.DataClass.GsonObject.OblaNiaLiveUrlresponse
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
import com.oblania.oblania18.DataClass.GsonObject.TrainerListResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse
import com.oblania.oblania18.DataClass.GsonObject.TrainerStaticsResponse
import com.oblania.oblania18.DataClass.GsonObject.UnTieUpResponse
import com.oblania.oblania18.DataClass.GsonObject.UpdaetUserNameResponse
import com.oblania.oblania18.DataClass.GsonObject.UpdateAccountDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.VideoDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.VideoProgramListResponse

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.lang.reflect.ParameterizedType

import okhttp3.ResponseBody

/**
 * Turns each raw body into T with the checker written for T, which reads errorCode first and
 * throws the exception that matches it. A response class with no checker of its own is read by
 * ResponseCheckError, which follows the same steps.
 */
inline fun <reified T : Any> Observable<ResponseBody>.checkError(): Observable<T> =
    map(checkerFor(T::class.java)).map { it as T }

/**
 * The checker for one response class, found by the class it parses a success body into.
 */
fun checkerFor(responseClass: Class<*>): Function<ResponseBody, out Any?> = when (responseClass) {
    // The match uses Class equality, so only these exact classes reach their entries; a subclass
    // falls to the else branch. Entries ending in .INSTANCE reuse one stored instance, and bare
    // names are single objects reused on every call. The declared result is out Any?, so only the
    // cast in checkError holds an entry to T.
    AccountDetailResponse::class.java -> AccountDetailCheckError.INSTANCE
    AccountLogoutResponse::class.java -> AccountLogoutErrorChecker
    AccountRegisterresponse::class.java -> RegAccountCheckError
    ArticleColumnListResponse::class.java -> ArticleColumnListErrorCheck
    ArticleDetailresponse::class.java -> ArticelDetailErrorCheck
    BarrierStaticesResponse::class.java -> BarrierStatisticsErrorChecker
    BarrierTrialDetailResponse::class.java -> BarrierTrialDetailCheckError.INSTANCE
    BookmarkedHorseResponse::class.java -> BookMarkTheHorseErrorChecker
    ChangeGameTripleTrioChoiceResponse::class.java -> ChangeGameTripletrioChoiceErrorMapper
    ChangeGameTripleTrioConfirmationResponse::class.java -> SubmitGameTripletrioConfirmationCheckError
    CreatePostResponse::class.java -> CreatePostErrorMapper
    EPGResponseObject::class.java -> EpgListCheckError
    FollowPostResponse::class.java -> ApiManagerFollowPostCheckError
    FollowUserResponse::class.java -> ApiManagerFollowUserCheckError
    GameScoreDetailResponse::class.java -> GameScoreDetailCheckError
    GameTCResponse::class.java -> GameTCDetailCheckError
    GetAdHocDetailResponseObject::class.java -> AdHocDetailErrorHandler
    GetAdHocListResponse::class.java -> AdHocListErrorHandler
    GetArticleListByColunmnIDResponseObject::class.java -> ArticleListErrorChecker
    GetBookmarkedHorseListResponse::class.java -> BookmarkedHorseListCheckError.INSTANCE
    GetCalendarResponse::class.java -> CalendarDataCheckError
    GetGameLandingResponse::class.java -> GameLandingCheckError
    GetJockeyListResponse::class.java -> JockeyListErrorCheck
    // A constructor call here builds a new checker on every checkerFor call; Any? only fills the
    // type parameter that the checker class declares.
    GetLatest10RaceResponse::class.java -> Latest10RaceCheckError<Any?>()
    GetRaceOddsresponse::class.java -> RaceOddsErrorHandler
    GetRaceStatusResponse::class.java -> RaceStatusErrorChecker
    GetRankingDetailResponse::class.java -> RankingDetailErrorChecker
    GetUserFollowedListResponse::class.java -> UserFollowedUserListErrorCheck
    GetUserFollowerListResponse::class.java -> UserFollowerListErrorHandler
    GetUserProfileStatResponse::class.java -> UserProfileStatErrorHandler
    GetUserRegisterDetailResponse::class.java -> UserRegisterDetailResponseMapper
    // VideoListErrorChecker and the other entries with two Any? arguments are likewise new
    // instances on each lookup.
    GetVideoListResponse::class.java -> VideoListErrorChecker<Any?, Any?>()
    GetVipDetailResponse::class.java -> AccountVipDetailCheckError.INSTANCE
    GlobalSearchResponseObject::class.java -> SearchCheckError
    HorseBarrierTrialResponse::class.java -> HorseBarrierTrialCheckError
    HorseInfresponse::class.java -> HorseInfErrorChecker
    HorseRunHistoryResponse::class.java -> HorseRunHistoryErrorChecker
    HorseStatisticsResponse::class.java -> HorseStaticsErrorChecker
    HorseTraceworkResponse::class.java -> HorseTraceworkErrorChecker
    JockeyLatestRaceResponse::class.java -> JockeyLatestRaceErrorCheck
    JockeyQPQResponse::class.java -> JockeyQPQErrorCheck<Any?, Any?>()
    JockeyStaticsReturn::class.java -> JockeyStaticsErrorCheck<Any?, Any?>()
    // As TrainerJockeyRidingCooperationErrorChecker does: code 4 gives a placeholder whose Data is
    // flagged for the VIP dialog with the message.
    JockeyTainerCooperstionResponse::class.java -> Function<ResponseBody, Any?> {
        // A new generic checker is built on each apply for this same class, so codes 0 and 103
        // parse the body into JockeyTainerCooperstionResponse.
        try {
            // Only VIPExpection is caught; TooFrequencyExpection, PleaseLoginExpection, parse
            // errors and the plain Throwable for unknown codes still propagate out of apply.
            ResponseCheckError(responseClass).apply(it)
        } catch (e: VIPExpection) {
            // Every constructor argument except Data is null, so the placeholder keeps no
            // top-level values from the body; inside Data only the fifth and sixth values, true
            // and the message, are set.
            JockeyTainerCooperstionResponse(null, JockeyTainerCooperstionResponse.Data(null, null, null, null, true, e.message), null, null, null, null)
        }
    }
    KOLStreammingListresponse::class.java -> KOLStreammingListErrorCheck<Any?, Any?>()
    LandingDetailResponseObject::class.java -> LandingDetailCheckError<Any?>()
    LikeDislikeResponse::class.java -> LikeDislikePostCheckError.INSTANCE
    LoginResponseObject::class.java -> LoginCheckError.INSTANCE
    LoginVerifyResponseObject::class.java -> LoginVerifyCheckError
    MettingRaceListRsponseObject::class.java -> MettingRaceListChecker
    PostListresponse::class.java -> PostListCheckError.INSTANCE
    PostReplyLisdtResponse::class.java -> PostReplyListErrorChecker.INSTANCE
    PostReplyListDetailresponse::class.java -> PostReplyDetailCheckError.INSTANCE
    RaceDetailResponse::class.java -> RaceDetailErrorChecker.INSTANCE
    RaceResultResponse::class.java -> RaceResultErrorHandler
    RaceRunnerResponse::class.java -> RaceRunnerErrorChecker
    RegisterDeviceRespoinseObject::class.java -> RegisterDeviceCheckError
    ReplyPostResponse::class.java -> ReplyPostCheckError
    ReportPostReplyResponse::class.java -> ReportReplyErrorMapper
    ResendLoginCodeResponse::class.java -> RequestResendPinCodeErrorMapper
    TieCableTVReturn::class.java -> ApiManagerTieCableTVCheckError.INSTANCE
    TieOblaniaMobileResponse::class.java -> ApiManagerTieCableMobileCheckError.INSTANCE
    TrainerInfoResponse::class.java -> TrainerInfoErrorCheck
    TrainerJockeyRidingCooperationReponse::class.java -> TrainerJockeyRidingCooperationErrorChecker<Any?, Any?>()
    TrainerLatestRaceResponse::class.java -> TrainerLatestRaceErrorChecker
    TrainerListResponse::class.java -> TrainerListErrorChecker
    TrainerQPQResponse::class.java -> TrainerQpqErrorChecker
    TrainerStaticsResponse::class.java -> TrainerStaticsErrorChecker
    UnTieUpResponse::class.java -> UnTieUpErrorCheck
    UpdaetUserNameResponse::class.java -> UpdaetUserNameErrorCheck
    UpdateAccountDetailResponse::class.java -> UpdateAccountDetailErrorChecker.INSTANCE
    VideoDetailResponse::class.java -> VideoDetailResponseMapper
    VideoProgramListResponse::class.java -> VideoProgramListErrorChecker<Any?, Any?>()
    else -> ResponseCheckError(responseClass)
}

/**
 * The same steps as every checker above, for a response class given at run time: the live url
 * response is answered with its fake object without reading the body; any other body is read as
 * ErrorObject first, errorCode picks the exception, and 0 or 103 parse the body as responseClass.
 */
class ResponseCheckError(private val responseClass: Class<*>) : Function<ResponseBody, Any?> {
    /**
     * This runs on whichever thread the stream's map runs on, and t.string() below blocks until
     * the whole body has been read into memory.
     */
    override fun apply(t: ResponseBody): Any? {
        // These three log lines print the requested class and the live url class on every call,
        // before any check is made.
        Log.d("checkError", "call:")
        Log.d("checkError", "call: " + responseClass.name)
        Log.d("checkError", "call fixed: " + OblaNiaLiveUrlresponse::class.java.name)
        // Classes are compared by name, not by Class object, and on this path t is never read.
        if (responseClass.name == OblaNiaLiveUrlresponse::class.java.name) {
            Log.d("checkError", "call: fix")
            return OblaNiaLiveUrlresponse.fakeObject
        }
        // The body can be read only once, so every later parse reuses this string.
        val bodyString = t.string()
        // One Gson with default settings serves both parses in this call, so no adapters or naming
        // policy apply beyond the SerializedName annotations.
        val gson = Gson()
        // The anonymous subclass captures ErrorObject as type. ErrorObject has no type arguments,
        // so type is not a ParameterizedType and the removeTypeWildcards branch supplies rawType.
        val type = object : TypeToken<ErrorObject>() {}.type
        val rawType = if (type is ParameterizedType && type.isWildcard()) type.rawType else removeTypeWildcards(type)
        // Malformed JSON makes fromJson throw JsonSyntaxException, which leaves apply before any
        // errorCode is checked; only errorCode and errorMsg of this object are used below.
        val errorObject: ErrorObject = gson.fromJson(bodyString, rawType)
        // A missing errorCode becomes -1, which falls to the plain Throwable at the end.
        val errorCode = errorObject.errorCode ?: -1
        // The tag holds non-breaking spaces, so a logcat filter typed with ordinary spaces will
        // not match it.
        Log.d("errorCode\u00a0in\u00a0no\u00a0par ", errorCode.toString())
        // The codes are distinct, so the order of the branches has no effect; 0 and 103 are the
        // only codes that return a value, and every other code throws.
        when (errorCode) {
            4401 -> {
                // The body is parsed a second time, as a tree, to reach the two counts under data.
                val jsonObject = JsonParser().parse(bodyString).asJsonObject
                var nextWaitMins: Int? = null
                var requestCount: Int? = null
                // Each count has its own try, so a missing data object, a missing key or a value
                // that is not a number nulls only that count; for example, data holding only
                // nextWaitMins 5 gives 5 and null.
                try {
                    nextWaitMins = jsonObject["data"]["nextWaitMins"].asInt
                } catch (e: Exception) {
                }
                try {
                    requestCount = jsonObject["data"]["requestCount"].asInt
                } catch (e: Exception) {
                }
                Log.d("errorCode in no par ", "$errorCode  TooFrequencyExpection")
                // A null errorMsg becomes an empty message, here and in every branch below; the
                // two counts reach the exception as they stand, and either may be null.
                throw TooFrequencyExpection(errorObject.errorMsg ?: "", nextWaitMins, requestCount)
            }
            301 -> throw EmailAlreadyRegExpection(errorObject.errorMsg ?: "")
            3501 -> throw NoHorseInfExpection(errorObject.errorMsg ?: "")
            4 -> throw VIPExpection(errorObject.errorMsg ?: "")
            3 -> throw PleaseLoginExpection(errorObject.errorMsg ?: "")
            5 -> throw BlockedUseAtForumException(errorObject.errorMsg ?: "")
            0, 103 -> {
                Log.d("errorCode in no par ", "$errorCode  Else")
                // The body is parsed into a class known only at run time, hence the Any? type; the
                // error fields read above are parsed again into whatever fields this class
                // declares.
                val result: Any? = gson.fromJson(bodyString, responseClass)
                // verificationCode is copied from data by hand; a missing value keeps Gson's.
                if (result is LoginVerifyResponseObject || result is ResendLoginCodeResponse) {
                    // Any failure in this block is printed and swallowed, so the result parsed
                    // above is still returned.
                    try {
                        val code = JsonParser().parse(bodyString).asJsonObject["data"]["verificationCode"].asString
                        // Each class is tested on its own so that the smart cast reaches its
                        // verificationCode property.
                        if (result is LoginVerifyResponseObject) result.verificationCode = code
                        if (result is ResendLoginCodeResponse) result.verificationCode = code
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
                // Code 103 takes this same path, so a caller cannot tell it from 0 unless the
                // result class keeps errorCode.
                return result
            }
            else -> {
                Log.d("errorCode in no par ", "$errorCode  Throwable")
                // This is a plain Throwable, not an Exception, so a catch of Exception does not
                // take it, though RxJava still delivers it to onError; errorCode 2, for example,
                // ends here.
                throw Throwable(errorObject.errorMsg ?: "")
            }
        }
    }
}
