package com.oblania.oblania18.ExtensionFunction

import android.view.View

import com.oblania.oblania18.DataClass.EventBusMessage.AdHocTitleListItemClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.CalenderDayClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ChangeLanguageMessage
import com.oblania.oblania18.DataClass.EventBusMessage.DistanceClick
import com.oblania.oblania18.DataClass.EventBusMessage.ForceUpdateMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ForumImageClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.GameDetailClickEvent
import com.oblania.oblania18.DataClass.EventBusMessage.GoHorseCardMessage
import com.oblania.oblania18.DataClass.EventBusMessage.GoHorseDetailResultMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HideTheHorseNotesMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HomeLandingPostclickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseDotButtonClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseGameSelectClicInRuunerMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseGameSelectClickInGameBannerMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseListLivetutorialMessage
import com.oblania.oblania18.DataClass.EventBusMessage.HorseNotesUpadtedMessage
import com.oblania.oblania18.DataClass.EventBusMessage.JockeyClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.JoinGameMessage
import com.oblania.oblania18.DataClass.EventBusMessage.OpenWebViewMessage
import com.oblania.oblania18.DataClass.EventBusMessage.PlayVideoMessage
import com.oblania.oblania18.DataClass.EventBusMessage.PlayYouTubeMessage
import com.oblania.oblania18.DataClass.EventBusMessage.PleaseLoginMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowBlockedUsedialogMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowHoresListLiveMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowNickNamePageMessage
import com.oblania.oblania18.DataClass.EventBusMessage.ShowVIPDialogMessage
import com.oblania.oblania18.DataClass.EventBusMessage.TrackClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.TrainnerClickMessage
import com.oblania.oblania18.DataClass.EventBusMessage.VideoPlayClickMessage
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse

import org.greenrobot.eventbus.EventBus

/*
 * Each function posts one message of DataClass/EventBusMessage on the given bus; the subscriber
 * named in com.example.myapp.MyEventBusIndex acts on it. The functions that callers also use as
 * plain functions, with the bus as first argument, have a second form that does the same.
 */

// region **************** 馬、騎師、練馬師 *****************

fun EventBus.horseClick(horseBrandNo: String) {
    post(HorseClickMessage(horseBrandNo))
}

fun horseClick(eventBus: EventBus, horseBrandNo: String) = eventBus.horseClick(horseBrandNo)

fun EventBus.jockeyClick(jockeyId: String) {
    post(JockeyClickMessage(jockeyId))
}

fun jockeyClick(eventBus: EventBus, jockeyId: String) = eventBus.jockeyClick(jockeyId)

fun EventBus.traineClick(trainerID: String) {
    post(TrainnerClickMessage(trainerID))
}

fun traineClick(eventBus: EventBus, trainerID: String) = eventBus.traineClick(trainerID)

// endregion

// region **************** 途程、跑道 *****************

fun EventBus.distanceClick(venueCode: String, trackCode: String, courseCode: String?, distance: String, trackCourse: String) {
    post(DistanceClick(venueCode, trackCode, courseCode, distance, trackCourse))
}

fun distanceClick(eventBus: EventBus, venueCode: String, trackCode: String, courseCode: String?, distance: String, trackCourse: String) =
    eventBus.distanceClick(venueCode, trackCode, courseCode, distance, trackCourse)

fun EventBus.trackClick(venueCode: String, trackCode: String, courseCode: String?, trackCourse: String?) {
    post(TrackClickMessage(venueCode, trackCode, courseCode, trackCourse))
}

fun trackClick(eventBus: EventBus, venueCode: String, trackCode: String, courseCode: String?, trackCourse: String?) =
    eventBus.trackClick(venueCode, trackCode, courseCode, trackCourse)

// endregion

// region **************** 賽事頁面 *****************

fun EventBus.startHorseListLive(seasonCode: String?, meetingNo: String, raceNo: String) {
    post(ShowHoresListLiveMessage(seasonCode, meetingNo, raceNo))
}

fun startHorseListLive(eventBus: EventBus, seasonCode: String?, meetingNo: String, raceNo: String) =
    eventBus.startHorseListLive(seasonCode, meetingNo, raceNo)

fun EventBus.startHorseDetailresultPage(meetingNo: String, raceNo: String, runnerNo: Int, seasonCode: String?, horseName: String) {
    post(GoHorseDetailResultMessage(meetingNo, raceNo, runnerNo, seasonCode, horseName))
}

fun EventBus.goHorseCard() {
    post(GoHorseCardMessage())
}

/**
 * Argument order is season code first, then meeting number; the message takes them the other way
 * round.
 */
fun EventBus.DayClick(seasonCode: String, meetingNo: String) {
    post(CalenderDayClickMessage(meetingNo, seasonCode))
}

// endregion

// region **************** 出賽表、馬匹筆記、遊戲 *****************

fun EventBus.horseDotBtClick(view: View, item: RaceDetailResponse.Data.Runner, itemPosition: Int) {
    post(HorseDotButtonClickMessage(view, item, itemPosition))
}

fun EventBus.hideHorseNotePopup() {
    post(HideTheHorseNotesMessage())
}

fun EventBus.horseNotesUpdateed(fixtureDate: String, meetingNo: String) {
    post(HorseNotesUpadtedMessage(fixtureDate, meetingNo))
}

fun horseNotesUpdateed(eventBus: EventBus, fixtureDate: String, meetingNo: String) =
    eventBus.horseNotesUpdateed(fixtureDate, meetingNo)

/**
 * Screen positions of the bookmark icon, then of the circle.
 */
fun EventBus.sendHorseListLiveTutorialMessage(bookMarkX: Int, bookMarkY: Int, circleX: Int, circleY: Int) {
    post(HorseListLivetutorialMessage(bookMarkX, bookMarkY, circleX, circleY))
}

fun EventBus.selectHorseForGameInRunner(gameHorse: RaceDetailResponse.Data.TripleTrioGame.Horse, toBeSelected: Boolean) {
    post(HorseGameSelectClicInRuunerMessage(gameHorse, toBeSelected))
}

fun EventBus.selectHorseForGameInGameBanner(gameHorse: RaceDetailResponse.Data.TripleTrioGame.Horse, toBeSelected: Boolean) {
    post(HorseGameSelectClickInGameBannerMessage(gameHorse, toBeSelected))
}

fun EventBus.joinGame() {
    post(JoinGameMessage())
}

fun EventBus.gameDetailCLick(campaignId: Int) {
    post(GameDetailClickEvent(campaignId))
}

// endregion

// region **************** 影片、網頁 *****************

fun EventBus.playVideo(videoLink: String, live: Boolean, imageLink: String? = null) {
    post(PlayVideoMessage(videoLink, live, imageLink))
}

fun EventBus.playYoutube(youtubeId: String) {
    post(PlayYouTubeMessage(youtubeId))
}

fun playYoutube(eventBus: EventBus, youtubeId: String) = eventBus.playYoutube(youtubeId)

fun EventBus.clickPlayWithVideoID(videoID: String, videoImage: String?) {
    post(VideoPlayClickMessage(videoID, videoImage))
}

fun EventBus.openWebView(webLink: String) {
    post(OpenWebViewMessage(webLink))
}

fun openWebView(eventBus: EventBus, webLink: String) = eventBus.openWebView(webLink)

// endregion

// region **************** 討論區、文章 *****************

fun EventBus.forumImageClick(imageLink: String) {
    post(ForumImageClickMessage(imageLink))
}

fun EventBus.postiClick(postID: Int) {
    post(HomeLandingPostclickMessage(postID))
}

fun EventBus.adHocTitleListItemClick(adHoc: LandingDetailResponseObject.Data.AdHoc) {
    post(AdHocTitleListItemClickMessage(adHoc))
}

// endregion

// region **************** 對話框、設定 *****************

fun EventBus.showVipMustDialog(message: String) {
    post(ShowVIPDialogMessage(message))
}

fun EventBus.showPleaseLoginDialog(message: String) {
    post(PleaseLoginMessage(message))
}

fun EventBus.showForumNickNamePage() {
    post(ShowNickNamePageMessage())
}

fun EventBus.shwoBlockedForumUserDialog(message: String) {
    post(ShowBlockedUsedialogMessage(message))
}

fun EventBus.showForceUpdate(appUrl: String?, needForceUpdate: Boolean?, message: String?) {
    post(ForceUpdateMessage(appUrl, needForceUpdate, message))
}

/**
 * lang is one of the LocaleHelper codes: "zh", "zh-rTW" or "en".
 */
fun EventBus.changeLanguage(lang: String) {
    post(ChangeLanguageMessage(lang))
}

// endregion
