/*
 * Declares the app's REST calls as a Retrofit interface. Retrofit builds a proxy from it, and each
 * method turns its arguments into one HTTP request whose result arrives as an RxJava Observable of
 * the raw, unparsed ResponseBody, so parsing is left to callers. Every path starts with a {lang}
 * segment filled from the first argument, and every call also carries uuid. GET methods put their
 * values in the query string, while POST methods are form-url-encoded and put them in the body;
 * null arguments are dropped rather than sent. The relative paths resolve against the Retrofit
 * base URL, which therefore has to end with a slash.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.PostListresponse

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Returning Observable needs an RxJava call adapter factory registered on the Retrofit builder;
 * without one, Retrofit rejects a method when it is called.
 */
interface OblaNia18Service {

    /**
     * Retrofit turns a ListType argument into text with toString(), which for a Kotlin enum is the
     * constant name. Renaming a constant therefore changes the listType value getPostList sends;
     * for example, myFollow goes out as listType=myFollow.
     */
    enum class ListType {
        normal, myFollow, myReply, myPost, ownerPost, horse
    }

    /**
     * likeDislikePost sends this as the likeType field by constant name, so like goes out as
     * likeType=like, and renaming a constant changes what is sent.
     */
    enum class LikeType {
        like, dislike
    }

    /**
     * The caller gives either email or areaCode with phone; a null field is left out of the body,
     * while an empty string is still sent.
     */
    @FormUrlEncoded
    @POST("{lang}/account/login")
    fun accountLogin(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("email") email: String?,
        @Field("areaCode") areaCode: String?,
        @Field("phone") phone: String?,
        @Field("isUpdateMobile") isUpdateMobile: String
    ) : Observable<ResponseBody>

    /**
     * Sends only uuid in the body; as with the other POSTs, the Observable carries the raw
     * response for the caller to read.
     */
    @FormUrlEncoded
    @POST("{lang}/account/logout")
    fun accountLogout(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * A null phone, network, areaCode or nickname is left out of the body; any field left empty
     * is sent as an empty value.
     */
    @FormUrlEncoded
    @POST("{lang}/account/register")
    fun accountRegister(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("lastName") lastName: String,
        @Field("firstName") firstName: String,
        @Field("phone") phone: String?,
        @Field("email") email: String,
        @Field("network") network: String?,
        @Field("areaCode") areaCode: String?,
        @Field("nickname") nickname: String?
    ) : Observable<ResponseBody>

    /**
     * Posts horseBrandNo with uuid to user/bookmarkedHorse; getBookmarkedHorseList reads from the
     * list path under the same segment.
     */
    @FormUrlEncoded
    @POST("{lang}/user/bookmarkedHorse")
    fun bookMarkTheHouse(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("horseBrandNo") horseBrandNo: String
    ) : Observable<ResponseBody>

    /**
     * Ints are written as decimal text and a null seasonCode is dropped, so (null, 3, 5, "A123")
     * gives the body uuid=…&meetingNo=3&raceNo=5&horseBrandNo=A123, in parameter order.
     */
    @FormUrlEncoded
    @POST("{lang}/race/gameTripleTrio/choice")
    fun changeGameTripleTripoChoice(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("seasonCode") seasonCode: String?,
        @Field("meetingNo") meetingNo: Int,
        @Field("raceNo") raceNo: Int,
        @Field("horseBrandNo") horseBrandNo: String
    ) : Observable<ResponseBody>

    /**
     * The form field is named class, a word Kotlin reserves, so the parameter takes another name.
     * The PostType value becomes text through Retrofit's string conversion, which by default uses
     * toString(). A null mentionHorseBrandNo or image is left out, while an empty title or content
     * is still sent.
     */
    @FormUrlEncoded
    @POST("{lang}/forum/post")
    fun createPost(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("class") classX: PostListresponse.PostType,
        @Field("title") title: String,
        @Field("content") content: String,
        @Field("mentionHorseBrandNo") mentionHorseBrandNo: String?,
        @Field("image") image: String?
    ) : Observable<ResponseBody>

    /**
     * postId is an Int here and goes out as decimal text, e.g. 42 becomes postId=42.
     */
    @FormUrlEncoded
    @POST("{lang}/forum/post/follow")
    fun followPost(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("postId") postId: Int
    ) : Observable<ResponseBody>

    /**
     * Same form shape as followPost, with userId in place of postId.
     */
    @FormUrlEncoded
    @POST("{lang}/user/follow")
    fun followUser(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("userId") userId: Int
    ) : Observable<ResponseBody>

    /**
     * Shares the account/detail path with updateAccountDetail; only the HTTP method tells the two
     * apart, and uuid travels as a query parameter here.
     */
    @GET("{lang}/account/detail")
    fun getAccountDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
        ) : Observable<ResponseBody>

    /**
     * forceConnect is a String rather than a Boolean, so the caller chooses the exact text placed
     * in the query.
     */
    @GET("{lang}/account/vipDetail")
    fun getAccountVIPDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("forceConnect") forceConnect: String
    ) : Observable<ResponseBody>

    /**
     * A null adHocId is dropped, so the request becomes adHoc/list?uuid=… with no adHocId
     * parameter.
     */
    @GET("{lang}/adHoc/list")
    fun getAdHocList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("adHocId") adHocId: Int?
    ) : Observable<ResponseBody>

    /**
     * Here adHocId is a non-null String, unlike the nullable Int that getAdHocList takes.
     */
    @GET("{lang}/adHoc/detail")
    fun getAdHoceDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("adHocId") adHocId: String
    ) : Observable<ResponseBody>

    /**
     * Retrofit percent-encodes query values, so an articleId holding spaces or & still arrives as
     * one parameter.
     */
    @GET("{lang}/article/detail")
    fun getArticelDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("articleId") articleId: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/article/column/list")
    fun getArticleColumnbList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * columnId is a non-null String placed in the query as given; an empty string is still sent as
     * columnId=.
     */
    @GET("{lang}/article/list")
    fun getArticleListByColumnID(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("columnId") columnId: String
    ) : Observable<ResponseBody>

    /**
     * courseCode is the only nullable filter; when it is null, the query holds venueCode,
     * trackCode and distance but no courseCode.
     */
    @GET("{lang}/barrier/statistics")
    fun getBarrierStatistics(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("venueCode") venueCode: String,
        @Query("trackCode") trackCode: String,
        @Query("courseCode") courseCode: String?,
        @Query("distance") distance: String
    ) : Observable<ResponseBody>

    /**
     * Looks up one trial runner by barrierTrialRunnerId, passed as a String query value.
     */
    @GET("{lang}/barrierTrial/detail")
    fun getBarrierTrialDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("barrierTrialRunnerId") barrierTrialRunnerId: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request, so the list returned is keyed by uuid alone.
     */
    @GET("{lang}/user/bookmarkedHorse/list")
    fun getBookmarkedHorseList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/race/calendar")
    fun getCalendar(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/epg/list")
    fun getEPG(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * campaignId is shared with getGameScoreDetail, getGameTCDetail and getRankingDetail. These
     * reads sit directly under gameTripleTrio, while the choice and confirmation POSTs sit under
     * race/gameTripleTrio.
     */
    @GET("{lang}/gameTripleTrio/landing")
    fun getGameLanding(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("campaignId") campaignId: String
    ) : Observable<ResponseBody>

    /**
     * meetingNo is a nullable Int: null drops it from the query, while 2 sends meetingNo=2.
     */
    @GET("{lang}/gameTripleTrio/score")
    fun getGameScoreDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("campaignId") campaignId: String,
        @Query("meetingNo") meetingNo: Int?
    ) : Observable<ResponseBody>

    /**
     * Same query shape as getGameLanding, with a different path.
     */
    @GET("{lang}/gameTripleTrio/tnc")
    fun getGameTCDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("campaignId") campaignId: String
    ) : Observable<ResponseBody>

    /**
     * The horse calls from here through getHorseTracework share one shape: a horseBrandNo query
     * value added to lang and uuid, each sent to a different horse/ path.
     */
    @GET("{lang}/horse/barrierTrial")
    fun getHorseBarrierTrial(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("horseBrandNo") horseBrandNo: String
    ) : Observable<ResponseBody>

    /**
     * Same horseBrandNo query as getHorseBarrierTrial, sent to horse/detail.
     */
    @GET("{lang}/horse/detail")
    fun getHorseInf(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("horseBrandNo") horseBrandNo: String
    ) : Observable<ResponseBody>

    /**
     * Same horseBrandNo query, sent to horse/raceHistory.
     */
    @GET("{lang}/horse/raceHistory")
    fun getHorseRaceHistory(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("horseBrandNo") horseBrandNo: String
    ) : Observable<ResponseBody>

    /**
     * Same horseBrandNo query, sent to horse/statistics.
     */
    @GET("{lang}/horse/statistics")
    fun getHorseStatics(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("horseBrandNo") horseBrandNo: String
    ) : Observable<ResponseBody>

    /**
     * Same horseBrandNo query, sent to horse/trackwork.
     */
    @GET("{lang}/horse/trackwork")
    fun getHorseTracework(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("horseBrandNo") horseBrandNo: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request; reading the body is left to the caller.
     */
    @GET("{lang}/oblaniaLive/url")
    fun getOblaniaLiveUrl(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * The path runs jockey/trainer, the mirror of the trainer/jockey path used by
     * getTrainerJOckeyRindingCooperation, and it is keyed by hkjcJockeyId instead of
     * hkjcTrainerId.
     */
    @GET("{lang}/jockey/trainer/coopStatistics")
    fun getJOckeyTrainerRindingCooperation(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcJockeyId") hkjcJockeyId: String
    ) : Observable<ResponseBody>

    /**
     * The jockey calls here take one hkjcJockeyId String query value besides lang and uuid.
     */
    @GET("{lang}/jockey/detail")
    fun getJockeyInfo(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcJockeyId") hkjcJockeyId: String
    ) : Observable<ResponseBody>

    /**
     * Same hkjcJockeyId query as getJockeyInfo, sent to jockey/latestRace.
     */
    @GET("{lang}/jockey/latestRace")
    fun getJockeyLatestRace(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcJockeyId") hkjcJockeyId: String
    ) : Observable<ResponseBody>

    /**
     * All three filters are non-null Strings, so each is always in the query; distance goes out as
     * text.
     */
    @GET("{lang}/jockey/list")
    fun getJockeyList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("venueCode") venueCode: String,
        @Query("trackCode") trackCode: String,
        @Query("distance") distance: String
    ) : Observable<ResponseBody>

    /**
     * The path repeats the jockey segment, jockey/jockey/qStatistics, as getTrainerQPQ does with
     * trainer/trainer.
     */
    @GET("{lang}/jockey/jockey/qStatistics")
    fun getJockeyQPQ(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcJockeyId") hkjcJockeyId: String
    ) : Observable<ResponseBody>

    /**
     * Same hkjcJockeyId query, sent to jockey/statistics.
     */
    @GET("{lang}/jockey/statistics")
    fun getJockeyStatics(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcJockeyId") hkjcJockeyId: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/kol/streaming/list")
    fun getKOLStreammingList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/landing/detail")
    fun getLandingDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * Follows the same nullable courseCode rule as getBarrierStatistics, but has no distance
     * filter.
     */
    @GET("{lang}/race/latest")
    fun getLatest10Race(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("venueCode") venueCode: String,
        @Query("trackCode") trackCode: String,
        @Query("courseCode") courseCode: String?
    ) : Observable<ResponseBody>

    /**
     * meetingNo is a String here while getRaceStatus takes an Int; both end up as plain text in
     * the query. A null seasonCode is dropped.
     */
    @GET("{lang}/race/list")
    fun getMettingRaceList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("seasonCode") seasonCode: String?,
        @Query("meetingNo") meetingNo: String
    ) : Observable<ResponseBody>

    /**
     * Enum and Int values become text and nulls are dropped, so ("en", "u1", ListType.myPost,
     * null, 20, null) requests en/forum/post/list?uuid=u1&listType=myPost&getAmount=20.
     */
    @GET("{lang}/forum/post/list")
    fun getPostList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("listType") listType: ListType,
        @Query("listSubType") listSubType: String?,
        @Query("getAmount") getAmount: Int,
        @Query("remainPostList") remainPostList: String?
    ) : Observable<ResponseBody>

    /**
     * Both ids are non-null Ints, so each is always in the query.
     */
    @GET("{lang}/forum/post/reply")
    fun getPostReplyDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("postId") postId: Int,
        @Query("replyId") replyId: Int
    ) : Observable<ResponseBody>

    /**
     * getPage and getAmount are always sent; page 2 of size 20 for post 9 gives
     * postId=9&getPage=2&getAmount=20.
     */
    @GET("{lang}/forum/post/reply/list")
    fun getPostReplyList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("postId") postId: Int,
        @Query("getPage") getPage: Int,
        @Query("getAmount") getAmount: Int
    ) : Observable<ResponseBody>

    /**
     * This call and the odds, result and runner calls below share a seasonCode that is dropped
     * when null, plus meetingNo and raceNo as Strings.
     */
    @GET("{lang}/race/detail")
    fun getRaceDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("seasonCode") seasonCode: String?,
        @Query("meetingNo") meetingNo: String,
        @Query("raceNo") raceNo: String
    ) : Observable<ResponseBody>

    /**
     * Same query shape as getRaceDetail, sent to race/odds.
     */
    @GET("{lang}/race/odds")
    fun getRaceOdds(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("seasonCode") seasonCode: String?,
        @Query("meetingNo") meetingNo: String,
        @Query("raceNo") raceNo: String
    ) : Observable<ResponseBody>

    /**
     * Takes the same arguments as getRaceRunner and differs only in path; runnerNo is required
     * here.
     */
    @GET("{lang}/race/result")
    fun getRaceResult(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("seasonCode") seasonCode: String?,
        @Query("meetingNo") meetingNo: String,
        @Query("raceNo") raceNo: String,
        @Query("runnerNo") runnerNo: String
    ) : Observable<ResponseBody>

    /**
     * Same query as getRaceResult, including the required runnerNo, sent to race/runner.
     */
    @GET("{lang}/race/runner")
    fun getRaceRunner(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("seasonCode") seasonCode: String?,
        @Query("meetingNo") meetingNo: String,
        @Query("raceNo") raceNo: String,
        @Query("runnerNo") runnerNo: String
    ) : Observable<ResponseBody>

    /**
     * Unlike the other race reads, meetingNo is an Int and there is no raceNo.
     */
    @GET("{lang}/race/status")
    fun getRaceStatus(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("seasonCode") seasonCode: String?,
        @Query("meetingNo") meetingNo: Int
    ) : Observable<ResponseBody>

    /**
     * Same campaignId query as getGameLanding, sent to gameTripleTrio/ranking.
     */
    @GET("{lang}/gameTripleTrio/ranking")
    fun getRankingDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("campaignId") campaignId: String
    ) : Observable<ResponseBody>

    /**
     * The trainer calls here take one hkjcTrainerId String query value besides lang and uuid.
     */
    @GET("{lang}/trainer/jockey/coopStatistics")
    fun getTrainerJOckeyRindingCooperation(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcTrainerId") hkjcTrainerId: String
    ) : Observable<ResponseBody>

    /**
     * Same hkjcTrainerId query, sent to trainer/latestRace.
     */
    @GET("{lang}/trainer/latestRace")
    fun getTrainerLatestRace(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcTrainerId") hkjcTrainerId: String
    ) : Observable<ResponseBody>

    /**
     * The path repeats the trainer segment, trainer/trainer/qStatistics.
     */
    @GET("{lang}/trainer/trainer/qStatistics")
    fun getTrainerQPQ(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcTrainerId") hkjcTrainerId: String
    ) : Observable<ResponseBody>

    /**
     * Same hkjcTrainerId query, sent to trainer/statistics.
     */
    @GET("{lang}/trainer/statistics")
    fun getTrainerStatics(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcTrainerId") hkjcTrainerId: String
    ) : Observable<ResponseBody>

    /**
     * Same hkjcTrainerId query, sent to trainer/detail.
     */
    @GET("{lang}/trainer/detail")
    fun getTrainnerInfo(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("hkjcTrainerId") hkjcTrainerId: String
    ) : Observable<ResponseBody>

    /**
     * Takes the same three required filters as getJockeyList, sent to trainer/list.
     */
    @GET("{lang}/trainer/list")
    fun getTrainnerLikst(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("venueCode") venueCode: String,
        @Query("trackCode") trackCode: String,
        @Query("distance") distance: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/user/followedUser/list")
    fun getUserFollowedUserList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/user/follower/list")
    fun getUserFollowerList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/user/register/detail")
    fun getUserRegisterDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * videoId is a required String query value.
     */
    @GET("{lang}/video/detail")
    fun getVideoDetail(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("videoId") videoId: String
    ) : Observable<ResponseBody>

    /**
     * programId is a required String query value.
     */
    @GET("{lang}/video/list")
    fun getVideoList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("programId") programId: String
    ) : Observable<ResponseBody>

    /**
     * Only lang and uuid vary this request.
     */
    @GET("{lang}/video/program/list")
    fun getVideoProgramList(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * A null userId is dropped from the query, so passing null sends only uuid.
     */
    @GET("{lang}/user/profile")
    fun getuserProfileStat(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("userId") userId: Int?
    ) : Observable<ResponseBody>

    /**
     * searchWord is percent-encoded into the query, so words with spaces or non-ASCII letters stay
     * one value.
     */
    @GET("{lang}/common/search")
    fun globalSearch(
        @Path("lang") lang: String,
        @Query("uuid") uuid: String,
        @Query("searchWord") searchWord: String
    ) : Observable<ResponseBody>

    /**
     * likeType goes out by enum name; postId 7 with LikeType.dislike gives the body
     * uuid=…&postId=7&likeType=dislike.
     */
    @FormUrlEncoded
    @POST("{lang}/forum/post/like")
    fun likeDislikePost(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("postId") postId: Int,
        @Field("likeType") likeType: LikeType
    ) : Observable<ResponseBody>

    /**
     * Takes the same email or areaCode-with-phone fields as accountLogin, plus the required
     * loginCode; null contact fields are left out of the body.
     */
    @FormUrlEncoded
    @POST("{lang}/account/login/verify")
    fun loginVerify(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("loginCode") loginCode: String,
        @Field("email") email: String?,
        @Field("areaCode") areaCode: String?,
        @Field("phone") phone: String?
    ) : Observable<ResponseBody>

    /**
     * Every field is a non-null String, so all seven appear in the body each time; an empty
     * pushNotificationToken is sent as pushNotificationToken= with no value.
     */
    @FormUrlEncoded
    @POST("{lang}/common/device")
    fun registerDevice(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("appVersion") appVersion: String,
        @Field("deviceModel") deviceModel: String,
        @Field("deviceOS") deviceOS: String,
        @Field("deviceOSVersion") deviceOSVersion: String,
        @Field("pushNotificationToken") pushNotificationToken: String
    ) : Observable<ResponseBody>

    /**
     * postId and refReplyId are Strings here, although followPost and getPostReplyDetail take
     * postId as an Int. A null refReplyId, image or mentionHorseBrandNo is left out of the body.
     */
    @FormUrlEncoded
    @POST("{lang}/forum/post/reply")
    fun replyPost(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("postId") postId: String,
        @Field("content") content: String,
        @Field("refReplyId") refReplyId: String?,
        @Field("image") image: String?,
        @Field("mentionHorseBrandNo") mentionHorseBrandNo: String?
    ) : Observable<ResponseBody>

    /**
     * Both ids are Ints and always sent; this interface does not define what a reportTypeId value
     * means.
     */
    @FormUrlEncoded
    @POST("{lang}/forum/post/reply/report")
    fun reportReply(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("replyId") replyId: Int,
        @Field("reportTypeId") reportTypeId: Int
    ) : Observable<ResponseBody>

    /**
     * Takes the same fields as accountLogin: email or areaCode with phone, dropped when null, and
     * a required isUpdateMobile text.
     */
    @FormUrlEncoded
    @POST("{lang}/account/resend")
    fun requestResendLoginCode(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("email") email: String?,
        @Field("areaCode") areaCode: String?,
        @Field("phone") phone: String?,
        @Field("isUpdateMobile") isUpdateMobile: String
    ) : Observable<ResponseBody>

    /**
     * Like changeGameTripleTripoChoice but without horseBrandNo; a null seasonCode is dropped and
     * both Ints go out as decimal text.
     */
    @FormUrlEncoded
    @POST("{lang}/race/gameTripleTrio/confirmation")
    fun submitGameTripleTripoConfirmation(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("seasonCode") seasonCode: String?,
        @Field("meetingNo") meetingNo: Int,
        @Field("raceNo") raceNo: Int
    ) : Observable<ResponseBody>

    /**
     * mobile and email are both non-null, so each is always sent; the field is named mobile here,
     * not phone as in the account calls.
     */
    @FormUrlEncoded
    @POST("{lang}/account/oblaNiaMobile")
    fun tieCableMobile(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("mobile") mobile: String,
        @Field("email") email: String
    ) : Observable<ResponseBody>

    /**
     * phone and hkid are both required form fields here.
     */
    @FormUrlEncoded
    @POST("{lang}/account/cableTV")
    fun tieCableTV(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("phone") phone: String,
        @Field("hkid") hkid: String
    ) : Observable<ResponseBody>

    /**
     * Sends only uuid in the body.
     */
    @FormUrlEncoded
    @POST("{lang}/account/untieUp")
    fun unTieUp(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String
    ) : Observable<ResponseBody>

    /**
     * Posts to the same account/detail path that getAccountDetail reads. Each field is nullable
     * and a null one is left out of the body, so passing only phone sends uuid and phone alone.
     */
    @FormUrlEncoded
    @POST("{lang}/account/detail")
    fun updateAccountDetail(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("lastName") lastName: String?,
        @Field("firstName") firstName: String?,
        @Field("phone") phone: String?
    ) : Observable<ResponseBody>

    /**
     * name is required; an empty string is still posted as name=.
     */
    @FormUrlEncoded
    @POST("{lang}/user/name")
    fun updateUserName(
        @Path("lang") lang: String,
        @Field("uuid") uuid: String,
        @Field("name") name: String
    ) : Observable<ResponseBody>

}
