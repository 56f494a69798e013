/*
 * A single helper instance gathers the app's UI and storage helpers; it is created once from a
 * context by init and then fetched through getInstance or the instance property. The text helpers
 * build spannables that bold matching words and attach clickable spans.
 * makePostReplyHorseDisplayAndCanClick chains them: it strips @{...} horse tags and [url ...] tags
 * out of a forum reply, then marks what remains. The storage helpers all share one private
 * SharedPreferences file named "SP", write with a blocking commit, and keep objects as Gson JSON.
 * Other helpers pick colours, drawables, dialogs, WebView settings and tab styles by enum, locale,
 * track code or view id. init must run before any instance access, because the companion field is
 * lateinit.
 */
package com.oblania.oblania18.Util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.github.salomonbrys.kotson.fromJson
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.oblania.oblania18.APIServices.ApiManager
import com.oblania.oblania18.CustomMovmentMethod.ClickableMovementMethod
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject
import com.oblania.oblania18.ExtensionFunction.HHMMTAndCurrentTimeDifferenceImMinute
import com.oblania.oblania18.ExtensionFunction.clone
import com.oblania.oblania18.ExtensionFunction.loadWithMaxHeighForHeightBigThanWidth
import com.oblania.oblania18.ExtensionFunction.transformAllRegexSpecialCharacterToNormalString
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.WebViewClient.CustomWebClient

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so the only way to get an instance is through init. The context kept
 * here is the one getSP() uses for every stored setting.
 */
class StaticMethodObject private constructor(var applicationContext:Context) {

    companion object {
        /**
         * Reading this before init throws UninitializedPropertyAccessException. Calling init again
         * replaces the instance, so instances fetched earlier keep the old context.
         */
        private lateinit var smo:StaticMethodObject

        /**
         * Should be given a long-lived context, because the instance keeps it for as long as the
         * process runs.
         */
        fun init(context: Context) {
            smo = StaticMethodObject(context)
        }

        fun getInstance()= smo

        /**
         * The same instance as getInstance(), read as a property.
         */
        @get:JvmName("instanceProperty")
        val instance: StaticMethodObject
            get() = smo

    }

    /**
     * Bolds only the first occurrence of each word, and the match ignores case. Both strings are
     * lowercased with Locale.US before indexOf. Example: text "Happy Horse" with "horse" gives
     * index 6, so the span covers 6..11. Blank words are skipped.
     */
    fun makeSectionOfTextBold(
        text: String,
        vararg textToBold: String
    ): SpannableStringBuilder {
        val sb = SpannableStringBuilder(text)
        textToBold.forEach {
            if (it.isNotEmpty() && it.trim() != "") {

                //for counting start/end indexes
                val testText = text.toLowerCase(Locale.US)
                val testTextToBold = it.toLowerCase(Locale.US)
                // indexOf returns -1 when the word is absent, and the check below then skips it.
                val startingIndex = testText.indexOf(testTextToBold)
                val endingIndex = startingIndex + testTextToBold.length
                if (startingIndex >= 0 && endingIndex >= 0) {
                    sb.setSpan(StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0)
                }


            }
        }
        return sb
    }


    /**
     * Changes the given SpannableString in place and returns the same object. For the word at
     * position i, every occurrence in the text is matched case-sensitively. Each match is made
     * bold and gets its own copy of clickableSpans[i]. clickableSpans therefore needs at least as
     * many entries as textsToBold, or the index lookup throws.
     */
    fun makeSectionOfTextBoldAndClickCable(
        spannableText: SpannableString,
        textsToBold: List<String>,
        clickableSpans: List<ClickableSpan>
    ): SpannableString {


        //get text the spannable need to add style and ClickableSpan
        val rawText = spannableText.toString()
        //mark in the spannable that need to change the style and add the ClickableSpan
        textsToBold.forEachIndexed{ index, it ->
            val pattern = it.transformAllRegexSpecialCharacterToNormalString()
            // The escaped pattern matches the word literally. Without the escaping, characters
            // such as "(" or "+" in a name would be read as regex syntax.
            if (pattern.isNotEmpty() && pattern.trim() != "") {
                Regex(pattern).findAll(rawText).forEach {
                    val startIndex = it.range.first
                    // A regex range is inclusive but setSpan's end is exclusive, hence the +1.
                    // Example: a two-letter match at 3..4 becomes span 3..5.
                    val endIndex = it.range.endInclusive + 1

                    spannableText.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, 0)
                    // A clone is attached for each match. Setting the same span object again on
                    // one Spannable only moves it, so without the clone only the last match would
                    // stay clickable.
                    spannableText.setSpan(clickableSpans[index].clone(), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    Log.d("","")
                }

            }
        }

        return spannableText
    }

    /**
     * Convenience overload that wraps plain text in a new SpannableString before marking it.
     */
    fun makeSectionOfTextBoldAndClickCable(
        text: String,
        textsToBold: List<String>,
        clickableSpans:List<ClickableSpan>
    ): SpannableString {
        return makeSectionOfTextBoldAndClickCable(SpannableString(text),textsToBold, clickableSpans)
    }

    /**
     * Works in two passes. First, regex replacement removes the markup, and the two display
     * lambdas collect the shown words together with a parallel list of click spans. Second, both
     * lists are marked as bold and clickable on the cleaned text. The lists are read only after
     * the replace calls have run, so that order must stay.
     */
    fun makePostReplyHorseDisplayAndCanClick(context:Context, replyContent:String): SpannableString {

        val gson = Gson()
        // Matches from "@{" up to the first closing brace, so the tag body is everything between
        // the braces.
        val horseRegex = Regex("""@\{[^\}]*\}""")
        val horceArrayList = emptyList<String>().toMutableList()
        val clickHorseSpanArrayList = ArrayList<ClickableSpan>()
        // each @{...} tag holds a horse as json: show its name and make it clickable
        val toDisplayStringForHorse = HorseDisplayStringLambda(gson, context, horceArrayList, clickHorseSpanArrayList)
        val horseNo = horseRegex.replace(replyContent, toDisplayStringForHorse)

        // Needs at least one character between "url" and "]", so "[url=x]site[/url]" matches with
        // group 1 "site", while a bare "[url]site[/url]" does not. The link text cannot contain
        // "[".
        val linkRegex = Regex("""\[url[^\]]+\]([^\[]+)\[\/url\]""")
        val linkArrayList =  emptyList<String>().toMutableList()
        val clickLinkSpanArray = ArrayList<ClickableSpan>()
        // each [url ...]text[/url] tag is shown as its text and opens the link when clicked
        val toDisplayStringForLink = LinkDisplayStringLambda(linkArrayList, context, clickLinkSpanArray)
        // Link tags are replaced in the text that horse tags were already removed from, so one
        // pass's replacements never feed the other's regex.
        val linkContentNotRef = linkRegex.replace(horseNo, toDisplayStringForLink)

        // The collected words are searched across the whole cleaned text. The same words appearing
        // elsewhere in the reply are therefore also made bold and clickable.
        val contentWithoutLinkandHorseWithHorseClickable = makeSectionOfTextBoldAndClickCable(linkContentNotRef, horceArrayList.toList(), clickHorseSpanArrayList.toList())


        // The link pass adds to the spannable returned by the horse pass, so both kinds of span
        // end up on one object.
        val contentWithoutLinkandHorseWithLinkAndHorseClickable = makeSectionOfTextBoldAndClickCable(contentWithoutLinkandHorseWithHorseClickable, linkArrayList, clickLinkSpanArray)

        return contentWithoutLinkandHorseWithLinkAndHorseClickable
    }


    /**
     * Builds userName + status + songName as one string. Click spans are placed over the user name
     * and the song name; their onClick bodies are empty. Each span range is taken from the builder
     * length right after the append. Example: "Ann" + " likes " + "X" gives spans 0..3 and 10..11.
     */
    fun singleTextView(
        userName: String,
        status: String,
        songName: String
    ): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            //add a simple text
            append(userName)

            //append text for user name
            setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                    }
                },
                length - userName.length,
                length,
                0
            )

            append(status)
            append(songName)

            //append text for song name
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                }
            }, length - songName.length, length, 0)
        }
    }


    /**
     * Reads Settings.Secure.ANDROID_ID through the given context's content resolver.
     */
    fun getDeviceID (context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; only the OK button closes it. A
     * null listener means OK just closes the dialog.
     */
    fun showDialog(context: Context, title: String, message: String, onClickListener: DialogInterface.OnClickListener?) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setMessage(message).setTitle(title)
        dialogBuilder.setPositiveButton(R.string.ok, onClickListener)
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * Same as showDialog, but adds a Cancel button; a null cancel listener just closes the dialog.
     */
    fun showTwonButtonDialog(context: Context, title: String, message: String, okOnClickListener: DialogInterface.OnClickListener, cancelOnClickListener: DialogInterface.OnClickListener?) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setMessage(message).setTitle(title)
        dialogBuilder.setPositiveButton(R.string.ok, okOnClickListener)
        dialogBuilder.setNegativeButton(R.string.cancel, cancelOnClickListener)
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * Like showTwonButtonDialog, but the positive button is labelled "confirm" instead of "ok".
     */
    fun showTwonButtonDialogConfirmCancel(context: Context, title: String, message: String, okOnClickListener: DialogInterface.OnClickListener, cancelOnClickListener: DialogInterface.OnClickListener?) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setMessage(message).setTitle(title)
        dialogBuilder.setPositiveButton(R.string.confirm, okOnClickListener)
        dialogBuilder.setNegativeButton(R.string.cancel, cancelOnClickListener)
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.show()
    }


    /**
     * Builds the same dialog as showTwonButtonDialogConfirmCancel: confirm and cancel buttons, not
     * cancelable.
     */
    fun showVipDialogDialog(context: Context, title: String, message: String,okOnClickListener: DialogInterface.OnClickListener, cancelOnClickListener: DialogInterface.OnClickListener?) {
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setMessage(message).setTitle(title)

        dialogBuilder.setPositiveButton(R.string.confirm, okOnClickListener)
        dialogBuilder.setNegativeButton(R.string.cancel, cancelOnClickListener)

        dialogBuilder.setCancelable(false)

        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * When forceUpdate is true, there is a single non-cancelable OK button. It opens the URL and
     * then finishes the given activity, so the user cannot carry on. When forceUpdate is false or
     * null, a two-button dialog appears; OK opens the URL and Cancel only closes it. A null msg is
     * shown as an empty message.
     */
    fun showUpdateDialog( context: Context,  forceUpdate: Boolean?, url: String?, msg: String?, activity: Activity){
        if (forceUpdate == true) {
            showDialog(context,
                "",
                if (msg == null) "" else msg,
                DialogInterface.OnClickListener { dialogInterface, i ->
                    openLinkInExternalBrowser( if (url == null) "" else url, context)
                    activity.finish()
                })
        } else {
            showTwonButtonDialog(context,
                "",
                if (msg == null) "" else msg,
                DialogInterface.OnClickListener { dialogInterface, i -> openLinkInExternalBrowser( if (url == null) "" else url, context)
                },
                null)
        }
    }

    /**
     * Serialises the whole response with Gson under SP_REGISTER_DEVICE_OBJECT. commit() blocks
     * until the write is on disk, so the next read sees it.
     */
    fun saveRegisterDeviceRespoinseObject(registerDeviceRespoinseObject: RegisterDeviceRespoinseObject) {
        val gson = Gson()
        val jsonRegisterDeviceRespoinseObject = gson.toJson(registerDeviceRespoinseObject)

        getSP().edit().apply {
            putString("SP_REGISTER_DEVICE_OBJECT", jsonRegisterDeviceRespoinseObject)
            commit()
        }
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when Gson fails to
     * parse it. A parse failure is logged, not thrown.
     */
    fun getRegisterDeviceRespoinseObject(): RegisterDeviceRespoinseObject? {
        val gson = Gson()
        val jsonString = getSP().getString("SP_REGISTER_DEVICE_OBJECT", "")

        var registerDeviceResponse: RegisterDeviceRespoinseObject? = null

        if (!jsonString.isNullOrEmpty()) {
            try {
                registerDeviceResponse = gson.fromJson<RegisterDeviceRespoinseObject>(jsonString)
            } catch (e: Exception) {
                Log.d("toJson", e.message)
            }
        }


        return registerDeviceResponse
    }

    /**
     * The saved registration response, read as a property; see getRegisterDeviceRespoinseObject.
     */
    val registerDeviceRespoinseObject: RegisterDeviceRespoinseObject?
        @JvmName("registerDeviceRespoinseObjectProperty")
        get() = getRegisterDeviceRespoinseObject()

    /**
     * The Firebase push token sent with device registration, read and saved as a property; see
     * getPushtoken and setPushtoken.
     */
    var pushtoken: String
        /**
         * Both accessors are renamed on the JVM. Otherwise this property's getter and setter would
         * have the same JVM signatures as getPushtoken() and setPushtoken(String) below, and the
         * class would not compile.
         */
        @JvmName("pushtokenProperty") get() = getPushtoken()
        @JvmName("pushtokenProperty") set(value) = setPushtoken(value)


    /**
     * Stored as a boolean that defaults to false when never set.
     */
    fun saveIsForceConnect (isForceConnect: Boolean) {
        getSP().edit().apply {
            putBoolean("SP_FORCE_CONNECTT", isForceConnect)
            commit()
        }
    }

    fun getIsForceconnect(): Boolean {
        return getSP().getBoolean("SP_FORCE_CONNECTT", false)
    }

    /**
     * Stored under SP_FORM_VIP_SCHEME; getIsComefromRefreshVIPStatusScheme reads it back as false
     * when never saved.
     */
    fun saveIsComefromRefreshVIPStatusScheme (isComefromRefreshVIPStatusScheme: Boolean) {
        getSP().edit().apply {
            putBoolean("SP_FORM_VIP_SCHEME", isComefromRefreshVIPStatusScheme)
            commit()
        }
    }

    fun getIsComefromRefreshVIPStatusScheme(): Boolean {
        return getSP().getBoolean("SP_FORM_VIP_SCHEME", false)
    }


    /**
     * Login flag; getDeviceHasLogined reads false until this has been saved as true.
     */
    fun saveDeviceHasLogin(isLogined: Boolean) {
        getSP().edit().apply {
            putBoolean("SP_HAS_LOGINED2", isLogined)
            commit()
        }
    }

    fun getDeviceHasLogined(): Boolean {
        return getSP().getBoolean("SP_HAS_LOGINED2", false)
    }



    /**
     * Kept separately from the login flag above, so both can be true at the same time.
     */
    fun saveDeviceHasLoginButLogout(isLogined: Boolean) {
        getSP().edit().apply {
            putBoolean("SP_HAS_LOGINED_BUT_LOGOUT", isLogined)
            commit()
        }
    }

    fun getDeviceHasLoginButLogout(): Boolean {
        return getSP().getBoolean("SP_HAS_LOGINED_BUT_LOGOUT", false)
    }




    /**
     * The track is stored as Gson JSON. clearJockeySelectedTrack removes the key, so
     * getJockeySelectedTrack can tell that no track is set.
     */
    fun saveJockeySelectedTrack(track:RegisterDeviceRespoinseObject.Data.Venue.Track) {
        getSP().edit().apply{
            putString("SP_JCKEY_FILTER_TRACK",Gson().toJson(track))
            commit()
        }
    }

    fun clearJockeySelectedTrack() {
        getSP().edit().apply {
            remove("SP_JCKEY_FILTER_TRACK")
            commit()
        }
    }
    /**
     * With no stored value, the empty default string parses to null with Gson. Any parse error
     * also returns null.
     */
    fun getJockeySelectedTrack(): RegisterDeviceRespoinseObject.Data.Venue.Track? {
        val jsonString = getSP().getString("SP_JCKEY_FILTER_TRACK","")!!
        val gson = Gson()
        return try{
            gson.fromJson<RegisterDeviceRespoinseObject.Data.Venue.Track>(jsonString)
        }catch (e:Exception) {
            null
        }
    }

    /**
     * The horse's brand number itself is the preference key, in the same "SP" file as the other
     * settings. Null or empty numbers are ignored.
     */
    fun setFavouriteHorse(horseBrandNo:String?, isFavourite:Boolean) {
        if (!horseBrandNo.isNullOrEmpty()) {
            getSP().edit().run {
                putBoolean(horseBrandNo, isFavourite)
                commit()
            }
        }
    }
    /**
     * Gives false for a null or empty brand number and for horses never marked.
     */
    fun getFavouriteHorse(horseBrandNo: String?):Boolean {
        return if (!horseBrandNo.isNullOrEmpty()) {
            getSP().getBoolean(horseBrandNo, false)
        } else {
            false
        }
    }



    /**
     * The list is stored as a JSON array string such as "[1000,1200]".
     */
    fun saveJockeySelectedDistance(distances:List<Int>) {
        getSP().edit().apply{
            putString("SP_JCKEY_FILTER_DISTANCE",Gson().toJson(distances))
            commit()
        }
    }

    /**
     * Returns an empty list when the stored JSON cannot be parsed.
     */
    fun getJockeySelectedDistance(): List<Int> {
        val jsonString = getSP().getString("SP_JCKEY_FILTER_DISTANCE","")
        val gson = Gson()
        return try{
            gson.fromJson<List<Int>>(jsonString!!)
        }catch (e:Exception) {
            emptyList<Int>()
        }
    }

    /**
     * Defaults to true, so each tutorial counts as needed until its setter stores false. The four
     * tutorial flags use separate keys.
     */
    fun getIsRunTutorialNeed():Boolean =getSP().getBoolean("SP_NEED_RUN_TUTORIAL2",true)

    fun setIsRunTutorialNeed(needTutorial:Boolean) {
        getSP().edit().run{
            putBoolean("SP_NEED_RUN_TUTORIAL2",needTutorial)
            commit()
        }
    }


    fun getIsHorseListLiveTutorialNeed():Boolean =getSP().getBoolean("SP_NEED_HORSE_LIST_LIVE_TUTORIAL",true)

    fun setIsHorseListLiveTutorialNeed(needTutorial:Boolean) {
        getSP().edit().run{
            putBoolean("SP_NEED_HORSE_LIST_LIVE_TUTORIAL",needTutorial)
            commit()
        }
    }


    fun getIsHorseListResultTutorialNeed():Boolean =getSP().getBoolean("SP_NEED_HORSE_LIST_RESULT_TUTORIAL",true)

    fun setIsHorseListResultTutorialNeed(needTutorial:Boolean) {
        getSP().edit().run{
            putBoolean("SP_NEED_HORSE_LIST_RESULT_TUTORIAL",needTutorial)
            commit()
        }
    }


    fun getIsHorseDetailTodayTutorialNeed():Boolean =getSP().getBoolean("SP_NEED_HORSE_TODAY_DETAIL_TUTORIAL",true)

    fun setIsHorseDetailTodayTutorialNeed(needTutorial:Boolean) {
        getSP().edit().run{
            putBoolean("SP_NEED_HORSE_TODAY_DETAIL_TUTORIAL",needTutorial)
            commit()
        }
    }




    /**
     * The !! is safe here because a non-null default is passed; a token never saved reads as an
     * empty string.
     */
    fun getPushtoken():String = getSP().getString("SP_PUSH_TOKE","")!!
    fun setPushtoken(toke:String) {
        getSP().edit().run {
            putString("SP_PUSH_TOKE",toke)
            commit()
        }
    }



    /**
     * Opens the "SP" file through the context given to init. The overload below opens the same
     * file through the caller's context.
     */
    private fun getSP():SharedPreferences = applicationContext.getSharedPreferences("SP", Context.MODE_PRIVATE)

    /**
     * Used by getNotID, which can then run with any context passed in, not only the one given to
     * init.
     */
    private fun getSP(context: Context):SharedPreferences = context.getSharedPreferences("SP", Context.MODE_PRIVATE)


    /**
     * Chooses the odds cell's look from the colour type. drop20 gives a green background with
     * brown text, drop50 and favourite give brown and red backgrounds with white text. Null or any
     * other type removes the background.
     */
    fun setTheReateBackgroundAndtextColor(context:Context,oddsColor:RaceDetailResponse.Data.ColorType?,textView:TextView) {
        when(oddsColor){
            RaceDetailResponse.Data.ColorType.drop20->{
                textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.winpaid_bg_green))
                textView.setTextColor(context.resources.getColor(R.color.greyishBrown))
            }
            RaceDetailResponse.Data.ColorType.drop50->{
                textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.winpaid_bg_brown))
                textView.setTextColor(context.resources.getColor(R.color.whiteThree))
            }
            RaceDetailResponse.Data.ColorType.favourite->{
                textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.winpaid_bg_red))
                textView.setTextColor(context.resources.getColor(R.color.whiteThree))
            }
            else->{
                textView.setBackgroundDrawable(null)
                textView.setTextColor(context.resources.getColor(R.color.greyishBrown))
            }
        }
    }

    /**
     * Same mapping as setTheReateBackgroundAndtextColor, except that null or other types get the
     * white background drawable instead of none.
     */
    fun setTheWPBackgroundAndtextColor(context:Context,oddsColor:RaceDetailResponse.Data.ColorType?,textView:TextView) {
        when(oddsColor){
            RaceDetailResponse.Data.ColorType.drop20->{
                textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.winpaid_bg_green))
                textView.setTextColor(context.resources.getColor(R.color.greyishBrown))
            }
            RaceDetailResponse.Data.ColorType.drop50->{
                textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.winpaid_bg_brown))
                textView.setTextColor(context.resources.getColor(R.color.whiteThree))
            }
            RaceDetailResponse.Data.ColorType.favourite->{
                textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.winpaid_bg_red))
                textView.setTextColor(context.resources.getColor(R.color.whiteThree))
            }
            else->{
                textView.setBackgroundDrawable(context.resources.getDrawable(R.drawable.winpaid_bg_white))
                textView.setTextColor(context.resources.getColor(R.color.greyishBrown))
            }
        }
    }

    /**
     * "zh-rTW" picks the _zh image and "zh" picks _cn. "en" and any other or unknown language fall
     * back to the English image.
     */
    fun getHorseDefaultImage(context:Context):Int{
        return when(LocaleHelper.getLanguage(context)){
            "zh-rTW"-> R.drawable.horsedefault_zh
            "zh"-> R.drawable.horsedefault_cn
            "en"->R.drawable.horsedefault_en
            else->R.drawable.horsedefault_en
        }
    }

    fun getJockeyDefaultImage(context:Context):Int{
        return when(LocaleHelper.getLanguage(context)){
            "zh-rTW"-> R.drawable.jockeydefault_zh
            "zh"-> R.drawable.jockeydefault_cn
            "en"->R.drawable.jockeydefault_en
            else->R.drawable.jockeydefault_en
        }
    }

    fun getTrainerDefaultImage(context:Context):Int{
        return when(LocaleHelper.getLanguage(context)){
            "zh-rTW"-> R.drawable.trainnerdefault_zh
            "zh"-> R.drawable.trainnerdefault_cn
            "en"->R.drawable.trainnerdefault_en
            else->R.drawable.trainnerdefault_en
        }
    }


    /**
     * Converts the race time to minutes through the extension and hands the result to
     * generateTheShowDiff. A null raceAt counts as 0 minutes.
     */
    fun getTimeDiffTring(context:Context, race:MettingRaceListRsponseObject.Data.Race):String{
        return generateTheShowDiff(context,race.raceAt?.HHMMTAndCurrentTimeDifferenceImMinute()?:0)
    }

    fun getTimeDiffTring(context:Context,race: RaceDetailResponse.Data.Race):String{
        return generateTheShowDiff(context,race.raceAt?.HHMMTAndCurrentTimeDifferenceImMinute()?:0)
    }

    /**
     * Negative differences are clamped to 0. More than 30 minutes shows the "declared" string;
     * otherwise the minutes are formatted into R.string.mins, passed as a String argument.
     * Example: 45 gives "declared", 12 gives the mins text with "12", and -5 gives it with "0".
     */
    private fun generateTheShowDiff(context: Context,inPutMinDiff:Long):String{
        var show = ""
        val min = if (inPutMinDiff <0)0 else inPutMinDiff
        if(min>30){
            show = context.getString(R.string.declared)
        }else{
            val minsFormat = context.getString(R.string.mins)
            show = String.format(minsFormat,min.toString())
        }

        return show
    }

    /**
     * Builds the terms page address from the API language code and adds the noBG=1 query flag.
     */
    fun getTandCNoBGLink(context:Context):String{
        return "https://mobileapp.example/webview/${ApiManager.getLanguage(context)}/tnc?noBG=1"
    }

    /**
     * Turns on JavaScript and makes the background fully transparent. The returned client is the
     * one installed on the WebView, so callers can keep a reference to it.
     */
    fun setWebViewBasic( webView: WebView, openHyperLinkBYOneMoreInAppBrowser:Boolean):CustomWebClient{
        webView.webChromeClient = WebChromeClient()
        val client = CustomWebClient(openHyperLinkBYOneMoreInAppBrowser)
        webView.webViewClient = client

        webView.settings.javaScriptEnabled = true
        webView.settings
        webView.setBackgroundColor(0x00000000)
        webView.isLongClickable = true
        // consume long clicks so the web content shows no selection menu
        webView.setOnLongClickListener { true }



        return client
    }

    /**
     * The values are inserted into the page without escaping. content must therefore already be
     * HTML, and hextTextColor must be a CSS colour. textSizeInPx must be a bare number, since "px"
     * is appended: "14" becomes 14px. Links take the same colour, bold and with no underline.
     */
    fun formatToHtml(content:String,hextTextColor:String,textSizeInPx:String):String{
        return """<!DOCTYPE html>

<html lang="en">
  <head>
    <meta charset="utf-8" />
    <style>
      .content {
        color: ${hextTextColor};
        font-size: ${textSizeInPx}px;
      }

      a:link,
      a:visited,
      a:hover,
      a:active {
        color: ${hextTextColor};
        font-weight: bold;
        text-decoration: none;      }
    </style>

    <title>The HTML5 Herald</title>
    <meta name="description" content="The HTML5 Herald" />
    <meta name="author" content="SitePoint" />

    <link rel="stylesheet" href="css/styles.css?v=1.0" />
  </head>

  <body>
    <script src="js/scripts.js"></script>
    <div class="content">
     ${content}     </div>
  </body>
</html>"""
    }

    /**
     * Keeps a rolling counter in the "SP" file of the given context and returns the next value.
     * Stored 0 returns 1, stored 1000 returns 1001, and stored 1001 returns 0. Each call commits
     * before returning.
     */
    fun  getNotID(context: Context):Int {
        val sp = getSP(context)

        val editor = sp.edit()
        val id = sp.getInt( "SHARE_PREFERENCE_NOTIFICE_ID", 0)
        // the rolling id goes up to 1001 and then starts again from 0.
        var returnId = id + 1
        if (id > 1000) {
            returnId = 0
        }
        editor.putInt("SHARE_PREFERENCE_NOTIFICE_ID", returnId)
        editor.commit()

        return returnId
    }

    /**
     * Uses ACTION_VIEW and adds no FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity context.
     */
    fun openLinkInExternalBrowser(link:String,context: Context) {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        context.startActivity(browserIntent)
    }

    /**
     * Only the exact code "AWT" gets its own colour; null and every other code get the other
     * colour.
     */
    fun getTrackColor(context: Context,trackCode: String?): Int {
        return when (trackCode) {
            "AWT" -> context.resources.getColor(R.color.awt_color)
            else -> context.resources.getColor(R.color.other_awt_color)
        }
    }

    /**
     * Uses the same rule as getTrackColor, returning the darker shade of each colour.
     */
    fun getTrackDarkerColor(context: Context,trackCode: String?): Int {
        return when (trackCode) {
            "AWT" -> context.resources.getColor(R.color.awt_color_darker)
            else -> context.resources.getColor(R.color.other_awt_color_darker)
        }
    }


    /**
     * Bolds every match, ignoring case, because both strings are lowercased with Locale.US before
     * matching. Unlike makeSectionOfTextBoldAndClickCable, textToBold is used as a regex without
     * escaping. Example: "Ab ab" with "AB" bolds 0..2 and 3..5.
     */
    fun makeSectionOfTextBoldForAllMatchChar(
        text: String,
        textToBold: String
    ): SpannableStringBuilder {
        val sb = SpannableStringBuilder().apply {
            append(text)
        }

        if (textToBold.isNotEmpty() && !(textToBold.trim() == "")) {
            val testText = text.toLowerCase(Locale.US)
            val testTextToBold =  textToBold.toLowerCase(Locale.US)
            Regex(testTextToBold).findAll(testText).toList().forEach {
                val startingIndex =  it.range.first
                val endingIndex =  it.range.last + 1
                if (startingIndex >= 0 && endingIndex >= 0) {
                    sb.setSpan(StyleSpan(Typeface.BOLD), startingIndex, endingIndex, 0)
                } else {
                    return sb
                }

            }
        }

        return sb
    }

    /**
     * Maps each horse-note icon view id to its shape drawable. Unknown ids fall back to the
     * triangle shape.
     */
    fun getTheSelectIconBYTheSelectViewId(context: Context,id: Int): Drawable {
        return when (id) {
            R.id.iv_foot ->  context.resources.getDrawable(R.drawable.horse_list_shape_foot)
            R.id.iv_heart -> context.resources.getDrawable(R.drawable.horse_list_shape_heart)
            R.id.iv_lamp -> context.resources.getDrawable(R.drawable.horse_list_shape_lamp)
            R.id.iv_no_0 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_0)
            R.id.iv_no_1 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_1)
            R.id.iv_no_2 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_2)
            R.id.iv_no_3 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_3)
            R.id.iv_no_4 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_4)
            R.id.iv_no_5 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_5)
            R.id.iv_no_6 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_6)
            R.id.iv_no_7 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_7)
            R.id.iv_no_8 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_8)
            R.id.iv_no_9 -> context.resources.getDrawable(R.drawable.horse_list_shape_no_9)
            R.id.iv_start -> context.resources.getDrawable(R.drawable.horse_list_shape_star)
            R.id.iv_tri -> context.resources.getDrawable(R.drawable.horse_list_shape_tri)
            else -> context.resources.getDrawable(R.drawable.horse_list_shape_tri)
        }
    }


    /**
     * Looks up the colour stored for that icon in the horse note and applies it through
     * changeTheColor. Unknown ids leave the view unchanged.
     */
    fun getTheSelectIconColorBYTheSelectViewId(
        context: Context,
        imageView: ImageView,
        id: Int,
        horseNotesdata: HorseNotesData
    ) {
        when (id) {
            R.id.iv_foot -> changeTheColor(imageView, horseNotesdata.foot_color, context)
            R.id.iv_heart -> changeTheColor(imageView, horseNotesdata.hart_color, context)
            R.id.iv_lamp -> changeTheColor(imageView, horseNotesdata.lamp_color, context)
            R.id.iv_no_0 -> changeTheColor(imageView, horseNotesdata.mark_0_color, context)
            R.id.iv_no_1 -> changeTheColor(imageView, horseNotesdata.mark_1_color, context)
            R.id.iv_no_2 -> changeTheColor(imageView, horseNotesdata.mark_2_color, context)
            R.id.iv_no_3 -> changeTheColor(imageView, horseNotesdata.mark_3_color, context)
            R.id.iv_no_4 -> changeTheColor(imageView, horseNotesdata.mark_4_color, context)
            R.id.iv_no_5 -> changeTheColor(imageView, horseNotesdata.mark_5_color, context)
            R.id.iv_no_6 -> changeTheColor(imageView, horseNotesdata.mark_6_color, context)
            R.id.iv_no_7 -> changeTheColor(imageView, horseNotesdata.mark_7_color, context)
            R.id.iv_no_8 -> changeTheColor(imageView, horseNotesdata.mark_8_color, context)
            R.id.iv_no_9 -> changeTheColor(imageView, horseNotesdata.mark_9_color, context)
            R.id.iv_start -> changeTheColor(imageView, horseNotesdata.star_color, context)
            R.id.iv_tri -> changeTheColor(imageView, horseNotesdata.tri_color, context)
            else -> {}
        }
    }
    /**
     * The mask drops the alpha byte and the rest is written in hex with a "#" prefix. Example:
     * 0xFF336699 becomes "#336699".
     */
    fun getolorString(context:Context, colorId:Int):String{
        return "#" + Integer.toHexString(ContextCompat.getColor(context,colorId) and 0x00ffffff)
    }
    /**
     * The colour is applied as a colour filter. Blue, yellow and green map to their own resources;
     * any other value, including unknown strings, gives deep red.
     */
    fun changeTheColor(
        iv: ImageView,
        color: String,
        context: Context
    ) {
        iv.setColorFilter(
            when {
                color == HorseNotesData.MarkColor.blue -> context.resources.getColor(R.color.darkSkyBlue)
                color == HorseNotesData.MarkColor.yellow -> context.resources.getColor(R.color.sunYellow)
                color == HorseNotesData.MarkColor.green -> context.resources.getColor(R.color.darkGrassGreen)
                else -> context.resources.getColor(R.color.deepRed)
            }
        )
    }

    /**
     * Same mapping as changeTheColor, but uses each colour's "_off" resource.
     */
    fun changeToOffColor(
        iv: ImageView,
        context: Context,
        color: String
    ) {
        iv.setColorFilter(
            when {
                color == HorseNotesData.MarkColor.blue -> context.resources.getColor(R.color.darkSkyBlue_off)
                color == HorseNotesData.MarkColor.yellow -> context.resources.getColor(R.color.sunYellow_off)
                color == HorseNotesData.MarkColor.green ->  context.resources.getColor(R.color.darkGrassGreen_off)
                else ->  context.resources.getColor(R.color.deepRed_off)
            }
        )
    }

    /**
     * Applies one shared off tint no matter which colour the mark has.
     */
    fun changeToOffColor(
        iv: ImageView,
        context: Context
    ) {
        iv.setColorFilter(context.resources.getColor(R.color.icon_off_color))
    }

    /**
     * Applies one shared on tint.
     */
    fun changeToOnColor(
        iv: ImageView,
        context: Context
    ) {
        iv.setColorFilter(context.resources.getColor(R.color.icon_on_color))
    }

    /**
     * Blue, yellow and green get their own drawables; any other string gets the red one.
     */
    fun fromColorStringToGetTheUnSelectedDrawable(context: Context,color: String): Drawable {
        return when {
            color == HorseNotesData.MarkColor.blue -> context.resources.getDrawable(R.drawable.blue)
            color == HorseNotesData.MarkColor.yellow -> context.resources.getDrawable(R.drawable.yellow)
            color == HorseNotesData.MarkColor.green -> context.resources.getDrawable(R.drawable.green)
            else -> context.resources.getDrawable(R.drawable.red)
        }
    }

    /**
     * Same mapping as the unselected version, using the "_selected" drawables.
     */
    fun fromColorStringToGetTheSelectedDrawable(context: Context,color: String): Drawable {
        return when {
            color == HorseNotesData.MarkColor.blue -> context.resources.getDrawable(R.drawable.blue_selected)
            color == HorseNotesData.MarkColor.yellow -> context.resources.getDrawable(R.drawable.yellow_selected)
            color == HorseNotesData.MarkColor.green -> context.resources.getDrawable(R.drawable.green_selected)
            else -> context.resources.getDrawable(R.drawable.red_selected)
        }
    }


    /**
     * Returns a number, not a string. It is whole minutes under 60 minutes, whole hours under 24
     * hours, and otherwise whole days, each truncated. Example: 90 minutes returns 1 (hour), and
     * 30 hours returns 1 (day). A specificDate later than cuuretDate gives a negative difference,
     * which is returned as minutes.
     */
    fun getDateDiffString(context: Context,specificDate: Date,cuuretDate: Date): Int {
        var diffMin = cuuretDate.time - specificDate.time

        var diffMinuit = TimeUnit.MILLISECONDS.toMinutes(diffMin).toInt()
        var diffHours = TimeUnit.MILLISECONDS.toHours(diffMin).toInt()
        var diffDays = TimeUnit.MILLISECONDS.toDays(diffMin).toInt()

        return when {
            diffMinuit < 60 -> {diffMinuit}
            diffHours < 24 ->{diffHours}
            else -> {diffDays}
        }

    }



    /**
     * Picks the banned-image drawable by language; anything other than the two Chinese codes uses
     * the English one.
     */
    fun getTheBlockImage(context: Context) :Drawable{
        return when(LocaleHelper.getLanguage(context)){
            "zh-rTW"-> context.resources.getDrawable(R.drawable.forum_pic_ban_tc)
            "zh"-> context.resources.getDrawable(R.drawable.forum_pic_ban_sc)
            "en"->context.resources.getDrawable(R.drawable.forum_pic_ban_en)
            else->context.resources.getDrawable(R.drawable.forum_pic_ban_en)
        }
    }

    /**
     * A forum ban on the reply's author takes priority over the reply itself being blocked, and
     * either one shows the block message. Both blocked branches also hide the quoted-reply
     * container. The normal branch leaves that container to setThePostReplayRefDisplay. Each
     * branch sets both main containers' visibility, so the result does not depend on the views'
     * earlier state.
     */
    fun setThePostReplyDisplay(
        context: Context,replyItem: PostReplyLisdtResponse.Data.Reply,
        llBlockUserContainer: View, llPostDetail: View, rlRefContainer: View, ivPostDetail: ImageView,
        tvPostDetailText: TextView, tvBlockMessage: TextView
    ) {

        val isUserBlock = replyItem.repliedBy?.blockedForum ?:false
        if (isUserBlock){
            llBlockUserContainer.visibility = View.VISIBLE
            llPostDetail.visibility = View.GONE
            rlRefContainer.visibility = View.GONE
            tvBlockMessage.text = context.resources.getString(R.string.the_user_blocked_forum)
        }else if (replyItem.isBlocked == true) {
            llBlockUserContainer.visibility = View.VISIBLE
            llPostDetail.visibility = View.GONE
            rlRefContainer.visibility = View.GONE
            tvBlockMessage.text = context.resources.getString(R.string.post_blocked_message)
        } else {
            llBlockUserContainer.visibility = View.GONE
            llPostDetail.visibility = View.VISIBLE

            // LinkMovementMethod lets the ClickableSpans in the reply text respond to taps.
            tvPostDetailText.movementMethod = LinkMovementMethod.getInstance()
            //load message
            tvPostDetailText.setText(replyItem.useToDisplayContent ?: "", TextView.BufferType.SPANNABLE)
            //load image
            if (replyItem.imageBlocked == true) {
                GlideApp.with(ivPostDetail)
                    .load(StaticMethodObject.getInstance().getTheBlockImage(context))
                    .fitCenter()
                    .into(ivPostDetail)


                // A blocked image gets an empty click listener, replacing any listener set earlier
                // on the same view.
                ivPostDetail.setOnClickListener { }
            } else {
                // Only unblocked images are loaded from the reply's URL and open through
                // PostReplyClickListener when tapped.
                loadWithMaxHeighForHeightBigThanWidth(GlideApp.with(ivPostDetail).asBitmap(),replyItem.imageUrl,ivPostDetail,context);
                ivPostDetail.setOnClickListener(PostReplyClickListener(replyItem))
            }
        }
    }

    /**
     * The quoted reply is hidden when it is null, or when both its content and its image URL are
     * blank. Otherwise the same rules apply as for the main reply: author ban first, then blocked
     * reply. Both blocked cases return early with the detail view hidden.
     */
    fun setThePostReplayRefDisplay(context: Context,refReply: PostReplyLisdtResponse.Data.Reply.RefReply?, rlRefContainer: View, llRefBlockUserContainer: View, tvRefBlockMessage: TextView, llRefPostDetail: View, tvRefPostDetailText: TextView, ivRefPostDetail: ImageView) {
        if (refReply == null || ((refReply.content ?: "").isNullOrBlank() && (refReply.imageUrl ?: "").isNullOrBlank())) {
            rlRefContainer.visibility = View.GONE
        } else {
            rlRefContainer.visibility = View.VISIBLE

            if (refReply.replyUserBlockedForum==true){
                llRefBlockUserContainer.visibility = View.VISIBLE
                tvRefBlockMessage.text = context.getString(R.string.the_user_blocked_forum)
                llRefPostDetail.visibility = View.GONE
                return
            }

            if (refReply.isBlocked == true) {
                llRefBlockUserContainer.visibility = View.VISIBLE
                tvRefBlockMessage.text = context.getString(R.string.post_blocked_message)
                llRefPostDetail.visibility = View.GONE
                return
            }

            llRefBlockUserContainer.visibility = View.GONE
            llRefPostDetail.visibility = View.VISIBLE

            // The two flags are cleared after the movement method is set. Setting a movement
            // method on a TextView switches clickable and long-clickable back on.
            tvRefPostDetailText.movementMethod = ClickableMovementMethod.getInstance()
            tvRefPostDetailText.isClickable = false
            tvRefPostDetailText.isLongClickable = false
            tvRefPostDetailText.text = refReply.useToDisplayContent

            GlideApp
                .with(ivRefPostDetail)
                .load("")
                .fitCenter()
                .into(ivRefPostDetail)

            // The listener is cleared first; only the unblocked branch below installs a new one.
            ivRefPostDetail.setOnClickListener { }
            if (refReply.imageBlocked == true) {
                GlideApp
                    .with(ivRefPostDetail)
                    .load(StaticMethodObject.getInstance().getTheBlockImage(context))
                    .fitCenter()
                    .into(ivRefPostDetail)

            } else {
                loadWithMaxHeighForHeightBigThanWidth(GlideApp.with(ivRefPostDetail).asBitmap(), refReply.imageUrl,ivRefPostDetail,context)
                ivRefPostDetail.setOnClickListener(PostReplayRefClickListener(refReply))
            }
        }
    }



    /**
     * Gives each tab that already exists a TextView custom view with the tab's text, the first tab
     * bold. It is meant to run after the tabs have been added.
     */
    fun addBoldFunctionToTabLayout(context: Context,tabLayout: TabLayout) {
        val tabsCount = tabLayout.tabCount
        for (i in 0 until tabsCount) {
            tabLayout.getTabAt(i)?.let { tab ->

                val textView = TextView(context)
                // The custom view is attached before its layoutParams are changed below, because
                // attaching is what gives the new TextView layout params.
                tab.customView = textView
                textView.apply {
                    context?.apply {
                        setTextColor(this.resources.getColor(R.color.whiteThree))
                    }

                    this.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    setText(tab.text)
                    if (i == 0) {
                        setTypeface(null, Typeface.BOLD)
                    }
                }
            }
        }
    }

    /**
     * Expects the TextView custom view that addBoldFunctionToTabLayout sets. Does nothing if the
     * tab or its custom view is null.
     */
    fun setTabStyle(tab: TabLayout.Tab?, selected: Boolean) {
        tab?.customView?.let {
            (it as TextView).apply {
                if (selected) {
                    setTypeface(null, Typeface.BOLD)
                } else {
                    setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    /**
     * Joins the pin label and the title with a space and colours only the label. Example: a
     * 3-letter label is red over 0..3.
     */
    fun addPinTopText(context:Context,postTitle:String):SpannableString {
        val pinTop =  context.resources.getString(R.string.pin_top)
        val allText = "$pinTop $postTitle"
        val redColor = context.resources.getColor(R.color.deepRed)

        val sb = SpannableString(allText)
        sb.setSpan(ForegroundColorSpan(redColor), 0,pinTop.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

    /**
     * The view's background must already be a GradientDrawable; the cast sits outside the try. A
     * null or malformed colour string is caught and printed.
     */
    fun setViewBackgroundWithGradientDrawable(bt:View,hexcolor:String?){
        val gradientDrawable: GradientDrawable= bt.getBackground() as GradientDrawable
        try{
            gradientDrawable.setColor(Color.parseColor(hexcolor))
        }catch(e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * A null or malformed colour string is caught and printed, and the text colour stays
     * unchanged.
     */
    fun setTextColor(text:TextView,hexcolor: String?){
        try{
            text.setTextColor(Color.parseColor(hexcolor))
        }catch(e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * The background colour stays unchanged when parsing fails.
     */
    fun setViewBackground(v:View,hexcolor: String?){
        try{
            v.setBackgroundColor(Color.parseColor(hexcolor))
        }catch(e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Removes only the literal "[url]" and "[/url]" strings, with no regex. Example:
     * "a[url]b[/url]" becomes "ab", while a tag such as "[url=x]" stays in the text.
     */
    fun getTheContentForCountString(content:String):String{
        return  content.replace("[url]","").replace("[/url]","");
    }

}
