/*
 * Binds one runner's race-card data and the user's own notes on that horse into an edit popup, and
 * saves note edits to the local notes database. setTheDisplay fills the summary views from a
 * RaceDetailResponse runner and then wires every listener. Taps on jockey, trainer and name post
 * EventBus events, taps on the fifteen picture marks toggle them, and the four rating fields plus
 * the remark, circle, cross and clear actions change the runner's HorseNotesData. The edits made
 * here change the notes object on the main thread, then update or insert its row on the io
 * scheduler (looked up by fixture date, brand number and meeting number), then pass the result to
 * a callback. All Rx subscriptions share one CompositeDisposable that close() clears, and the
 * Activity is reached through a WeakReference, so work that needs it is skipped once it is gone.
 */
package com.oblania.oblania18.ViewHolder

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblania.oblania18.R
import com.oblania.oblania18.DataClass.EventBusMessage.HorseListLiveHorseItemMessage
import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.formatToPW
import com.oblania.oblania18.ExtensionFunction.hideHorseNotePopup
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.horseNotesUpdateed
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import com.oblania.oblania18.Util.StaticMethodObject
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * Instances can be passed to View.setOnClickListener to receive taps.
 *
 * Looks up the popup's child views from itemView on demand. The Activity is held through a
 * WeakReference so this holder does not keep it alive. get() returns null once the Activity has
 * been collected, so every use must check for that.
 */
class ViewHolderForHorseEditPopup(val itemView: View, val activity: WeakReference<Activity>, val itemPosition: Int, val db: HorseNotesDataDatabase) : View.OnClickListener {

    /**
     * Each view below is looked up in itemView on its first access, and lazy caches the result, so
     * later reads do not search again. itemView must already hold the inflated popup layout with
     * these ids before any of them is read.
     */
    val rlTop by lazy {
        itemView.findViewById<RelativeLayout>(R.id.rl_top)
    }
    val ivClose by lazy {
        itemView.findViewById<ImageView>(R.id.iv_close)
    }
    val flUp by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_up)
    }
    val clWholeContainer by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.cl_whole_container)
    }
    val tvOut by lazy {
        itemView.findViewById<TextView>(R.id.tv_out)
    }
    val clUpperPart by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.cl_upper_part)
    }
    /**
     * Made VISIBLE or GONE only by setHasCircleRemark, from has_circle in the notes.
     */
    val ivCircleAroundName by lazy {
        itemView.findViewById<ImageView>(R.id.iv_circle_around_name)
    }
    val tvOrder by lazy {
        itemView.findViewById<TextView>(R.id.tv_order)
    }
    val tvName by lazy {
        itemView.findViewById<TextView>(R.id.tv_name)
    }
    val ivIconUp by lazy {
        itemView.findViewById<ImageView>(R.id.iv_icon_up)
    }
    val ivIconPlus by lazy {
        itemView.findViewById<ImageView>(R.id.iv_icon_plus)
    }
    val ivIconDown by lazy {
        itemView.findViewById<ImageView>(R.id.iv_icon_down)
    }
    val rlIconBox by lazy {
        itemView.findViewById<RelativeLayout>(R.id.rl_icon_box)
    }
    val tvBoxNo by lazy {
        itemView.findViewById<TextView>(R.id.tv_box_no)
    }
    val ivIconP by lazy {
        itemView.findViewById<ImageView>(R.id.iv_icon_p)
    }
    val ivIconStar by lazy {
        itemView.findViewById<ImageView>(R.id.iv_icon_star)
    }
    val rlClothNoContainer by lazy {
        itemView.findViewById<RelativeLayout>(R.id.rl_cloth_no_container)
    }
    val ivCircle by lazy {
        itemView.findViewById<ImageView>(R.id.iv_circle)
    }
    /**
     * Made VISIBLE or GONE only by setHasCrossRemark, from has_cross in the notes.
     */
    val ivCrossName by lazy {
        itemView.findViewById<ImageView>(R.id.iv_cross_name)
    }
    val tvClothNumber by lazy {
        itemView.findViewById<TextView>(R.id.tv_cloth_number)
    }
    val rlDotContainer by lazy {
        itemView.findViewById<RelativeLayout>(R.id.rl_dot_container)
    }
    val ivDot by lazy {
        itemView.findViewById<ImageView>(R.id.iv_dot)
    }
    /**
     * The fifteen *Display images from here to ivNo0Display are read-only copies of the picture
     * marks. Each is VISIBLE only while its has_ flag in the notes is true, and it is tinted with
     * the same colour as its editor icon further down (see setTri or setNo0).
     */
    val ivTriDisplay by lazy {
        itemView.findViewById<ImageView>(R.id.iv_tri_display)
    }
    val ivHeartDisplay by lazy {
        itemView.findViewById<ImageView>(R.id.iv_heart_display)
    }
    val ivStartDisplay by lazy {
        itemView.findViewById<ImageView>(R.id.iv_start_display)
    }
    val ivLampDisplay by lazy {
        itemView.findViewById<ImageView>(R.id.iv_lamp_display)
    }
    val ivFootDisplay by lazy {
        itemView.findViewById<ImageView>(R.id.iv_foot_display)
    }
    val ivNo1Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_1_display)
    }
    val ivNo2Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_2_display)
    }
    val ivNo3Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_3_display)
    }
    val ivNo4Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_4_display)
    }
    val ivNo5Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_5_display)
    }
    val ivNo6Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_6_display)
    }
    val ivNo7Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_7_display)
    }
    val ivNo8Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_8_display)
    }
    val ivNo9Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_9_display)
    }
    val ivNo0Display by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_0_display)
    }
    val ivArrow by lazy {
        itemView.findViewById<ImageView>(R.id.iv_arrow)
    }
    val llClothBookmarkContainer by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_cloth_bookmark_container)
    }
    /**
     * Filled by Glide in setTheDisplay with the runner's racingColorImgUrl, or with the
     * registration default image when that URL is null.
     */
    val ivHorseCloth by lazy {
        itemView.findViewById<ImageView>(R.id.iv_horse_cloth)
    }
    /**
     * setTheBookMark sets this to INVISIBLE, not GONE, when the runner is not bookmarked, so it
     * keeps its layout space.
     */
    val ivBookMarkShow by lazy {
        itemView.findViewById<ImageView>(R.id.iv_book_mark_show)
    }
    val llLowerPart by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_lower_part)
    }
    val tvWeightTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_weight_title)
    }
    val tvWeightValue by lazy {
        itemView.findViewById<TextView>(R.id.tv_weight_value)
    }
    val tvJockeyTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_jockey_title)
    }
    val tvJockey by lazy {
        itemView.findViewById<TextView>(R.id.tv_jockey)
    }
    val tvTrainerTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_trainer_title)
    }
    val tvTrainer by lazy {
        itemView.findViewById<TextView>(R.id.tv_trainer)
    }
    val tvLast5ResultTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_last_5_result_title)
    }
    val tvLast5Result by lazy {
        itemView.findViewById<TextView>(R.id.tv_last_5_result)
    }
    val tvMarkTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_mark_title)
    }
    val tvMark by lazy {
        itemView.findViewById<TextView>(R.id.tv_mark)
    }
    val tvEquipmentTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_equipment_title)
    }
    val tvEquipment by lazy {
        itemView.findViewById<TextView>(R.id.tv_equipment)
    }
    /**
     * tvW and tvP get their text from setPandWDistplay and their colours from
     * setTheWPBackgroundAndtextColor in setTheDisplay.
     */
    val tvW by lazy {
        itemView.findViewById<TextView>(R.id.tv_w)
    }
    val tvP by lazy {
        itemView.findViewById<TextView>(R.id.tv_p)
    }
    /**
     * Hidden each time displayTheHorseNotesDataAll runs.
     */
    val clNoticeInf by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.cl_notice_inf)
    }
    val tvOddMark by lazy {
        itemView.findViewById<TextView>(R.id.tv_odd_mark)
    }

    val tvRemarkTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_remark_title)
    }
    val barrier by lazy {
        itemView.findViewById<Barrier>(R.id.barrier)
    }
    val flOddMark1Display by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_1_display)
    }
    val tvOddMark1 by lazy {
        itemView.findViewById<TextView>(R.id.tv_odd_mark_1)
    }
    val flOddMark2Display by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_2_display)
    }
    val tvOddMark2 by lazy {
        itemView.findViewById<TextView>(R.id.tv_odd_mark_2)
    }
    val flOddMark3Display by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_3_display)
    }
    val tvOddMark3 by lazy {
        itemView.findViewById<TextView>(R.id.tv_odd_mark_3)
    }
    val flOddMark4Display by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_4_display)
    }
    val tvOddMark4 by lazy {
        itemView.findViewById<TextView>(R.id.tv_odd_mark_4)
    }

    val tvRemarkVale by lazy {
        itemView.findViewById<TextView>(R.id.tv_remark_vale)
    }
    /**
     * llEdit and rlRemark take turns. onClick swaps them when the add-mark container or the remark
     * button is tapped, and setTheDisplay always starts with llEdit shown and rlRemark gone.
     */
    val llEdit by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_edit)
    }
    val llBookMarkContainer by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_book_mark_container)
    }
    val ivBookMark by lazy {
        itemView.findViewById<ImageView>(R.id.iv_book_mark)
    }
    val tvBookMark by lazy {
        itemView.findViewById<TextView>(R.id.tv_book_mark)
    }
    val llAddMarkContainer by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_add_mark_container)
    }
    val ivAddMark by lazy {
        itemView.findViewById<ImageView>(R.id.iv_add_mark)
    }
    val tvAddMark by lazy {
        itemView.findViewById<TextView>(R.id.tv_add_mark)
    }
    /**
     * Each of the four odd-mark slots pairs a plus image with an EditText. The image is shown only
     * while the text is empty (see determineThePlusShowOrNor), and each change after binding is
     * saved into the notes by setTheSaveDataFunction.
     */
    val flOddMark1 by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_1)
    }
    val ivOddMark1 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_odd_mark_1)
    }
    val edOddMark1 by lazy {
        itemView.findViewById<EditText>(R.id.ed_odd_mark_1)
    }
    val flOddMark2 by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_2)
    }
    val ivOddMark2 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_odd_mark_2)
    }
    val edOddMark2 by lazy {
        itemView.findViewById<EditText>(R.id.ed_odd_mark_2)
    }
    val flOddMark3 by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_3)
    }
    val ivOddMark3 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_odd_mark_3)
    }
    val edOddMark3 by lazy {
        itemView.findViewById<EditText>(R.id.ed_odd_mark_3)
    }
    val flOddMark4 by lazy {
        itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_4)
    }
    val ivOddMark4 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_odd_mark_4)
    }
    val edOddMark4 by lazy {
        itemView.findViewById<EditText>(R.id.ed_odd_mark_4)
    }
    val llCircleMark by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_circle_mark)
    }
    val ivCircleMark by lazy {
        itemView.findViewById<ImageView>(R.id.iv_circle_mark)
    }
    val tvCircleMark by lazy {
        itemView.findViewById<TextView>(R.id.tv_circle_mark)
    }
    val llCrossMark by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_cross_mark)
    }
    val ivCrossMark by lazy {
        itemView.findViewById<ImageView>(R.id.iv_cross_mark)
    }
    val tvCrossMark by lazy {
        itemView.findViewById<TextView>(R.id.tv_cross_mark)
    }
    /**
     * The editor icons from ivTri to ivNo0 each toggle their mark on tap (setPictureMark) and pass
     * themselves to LongClickColorSelectorListener on long press. When a mark is off, its own
     * setter recolours the icon with changeToOffColor.
     */
    val ivTri by lazy {
        itemView.findViewById<ImageView>(R.id.iv_tri)
    }
    val ivHeart by lazy {
        itemView.findViewById<ImageView>(R.id.iv_heart)
    }
    val ivStart by lazy {
        itemView.findViewById<ImageView>(R.id.iv_start)
    }
    val ivLamp by lazy {
        itemView.findViewById<ImageView>(R.id.iv_lamp)
    }
    val ivFoot by lazy {
        itemView.findViewById<ImageView>(R.id.iv_foot)
    }
    val ivNo1 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_1)
    }
    val ivNo2 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_2)
    }
    val ivNo3 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_3)
    }
    val ivNo4 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_4)
    }
    val ivNo5 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_5)
    }
    val ivNo6 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_6)
    }
    val ivNo7 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_7)
    }
    val ivNo8 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_8)
    }
    val ivNo9 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_9)
    }
    val ivNo0 by lazy {
        itemView.findViewById<ImageView>(R.id.iv_no_0)
    }
    /**
     * Tapping this opens a confirmation dialog, and only its positive button runs the reset
     * action.
     */
    val llClearContainer by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_clear_container)
    }
    val ivClear by lazy {
        itemView.findViewById<ImageView>(R.id.iv_clear)
    }
    val tvClear by lazy {
        itemView.findViewById<TextView>(R.id.tv_clear)
    }
    val rlRemark by lazy {
        itemView.findViewById<RelativeLayout>(R.id.rl_remark)
    }
    val rlRemarkBt by lazy {
        itemView.findViewById<RelativeLayout>(R.id.rl_remark_bt)
    }
    val tvRemarkButton by lazy {
        itemView.findViewById<TextView>(R.id.tv_remark_button)
    }
    val llRemarkEditPart by lazy {
        itemView.findViewById<LinearLayout>(R.id.ll_remark_edit_part)
    }
    val tvRemark by lazy {
        itemView.findViewById<TextView>(R.id.tv_remark)
    }
    val edRemark by lazy {
        itemView.findViewById<EditText>(R.id.ed_remark)
    }
    /**
     * Switched on or off by setOddsIcon, depending on whether any of the four rating texts is
     * non-blank.
     */
    val ivOddsIcon by lazy {
        itemView.findViewById<ImageView>(R.id.iv_odds_icon)
    }
    val tvAddOddRemarkTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_add_odd_remark_title)
    }

    /**
     * Holds every subscription made by this holder: the text watchers, the save pipelines and each
     * one-off save from updateOrInsertHorseNotesData. close() clears it, which disposes them all
     * but leaves the composite usable for later adds.
     */
    private val disposables = CompositeDisposable()

    var oldColorSelectorView: View? = null
    var oldColorSelectorCacaelLayer: FrameLayout? = null

    /**
     * Fills the popup for one runner and wires all of its listeners. topOffset is only passed on
     * to the long-press listener. The notes are written into the views before
     * setTheSaveDataFunction subscribes, and its streams skip their initial value, so binding
     * alone does not write to the database.
     */
    fun setTheDisplay(item : RaceDetailResponse.Data.Runner, topOffset : Int)
    {

        // The bookmark and notes are drawn only while the Activity is still reachable. If the
        // runner has no horseNoteData, the mark, remark and rating views keep whatever they showed
        // before.
        activity.get()?.let {
            setTheBookMark(item, it)
            item.horseNoteData?.let { data ->
                displayTheHorseNotesDataAll(data, it)
            }

        }



        // If the Activity has been collected, get() returns null and each title is set to null,
        // which a TextView shows as empty text.
        tvWeightTitle.text = activity.get()?.getString(R.string.body_weight_)
        tvJockeyTitle.text = activity.get()?.getString(R.string.jockey_)
        tvTrainerTitle.text = activity.get()?.getString(R.string.trainer_)
        tvLast5ResultTitle.text = activity.get()?.getString(R.string.last_5_run_)
        tvMarkTitle.text = activity.get()?.getString(R.string.rating_)
        tvEquipmentTitle.text = activity.get()?.getString(R.string.gear_)



        // The fallback image URL comes from the stored device-registration response, and each step
        // of that chain may be null.
        val defaultImageUrl= StaticMethodObject.getInstance().registerDeviceRespoinseObject?.data?.defaultImage?.racingColor?:""
        GlideApp.with(ivHorseCloth).load(item.racingColorImgUrl?:defaultImageUrl).into(ivHorseCloth)
        tvOrder.text =(item.runnerNo?.toString())?:""
        tvName.text = CheckNullEmptyTo___(item.horseName)
        // A barrier number of null or 0 shows "-". For example, barrierNo 5 shows "5" and
        // barrierNo 0 shows "-".
        if (item.barrierNo!=null&&item.barrierNo!=0){
            tvClothNumber.text = item.barrierNo?.toString()?:""
        }else{
            tvClothNumber.text ="-"
        }

        // A null handicapWeight leaves the value empty. The other texts go through
        // CheckNullEmptyTo___ instead.
        tvWeightValue.text =(item.handicapWeight?.toString())?:""

        tvMark.text =CheckNullEmptyTo___(item.rating)
        tvJockey.text = CheckNullEmptyTo___(item.jockeyName)
        tvEquipment.text = CheckNullEmptyTo___(item.gear)
        tvTrainer.text = CheckNullEmptyTo___(item.trainerName)
        tvLast5Result.text= CheckNullEmptyTo___(item.latestRace)

        // The RaceDetailResponse overload is chosen here by the static type of item. The
        // GetRaceOddsresponse overload fills the same two views from an odds response runner.
        setPandWDistplay(item,this)

        // For each of the place and win odds, the colour type is used when it is present and the
        // drop type otherwise. For example, placeOddsColorType null and placeOddsDropType set
        // means tvP is styled from the drop type.
        activity.get()?.let { context ->


            if (item.placeOddsColorType!=null){
               StaticMethodObject.getInstance().setTheWPBackgroundAndtextColor(context,item.placeOddsColorType,tvP)
            }else{
                StaticMethodObject.getInstance().setTheWPBackgroundAndtextColor(context,item.placeOddsDropType,tvP)
            }
            if (item.winOddsColorType!=null){
                StaticMethodObject.getInstance().setTheWPBackgroundAndtextColor(context,item.winOddsColorType,tvW)
            }else{
                StaticMethodObject.getInstance().setTheWPBackgroundAndtextColor(context,item.winOddsDropType,tvW)
            }
            // Both scratched statuses count as out. The out label is shown and the container turns
            // white, while every other status gets the whiteThree background.
            setTheHorseOut(
                    item.status==MettingRaceListRsponseObject.Data.Race.Status.scratched||item.status==MettingRaceListRsponseObject.Data.Race.Status.scratchedReserved,this,context)

        }










        val brandNo = item.horseBrandNo
        //icon
        if (item.hasUparrow==true){
            // Comparing with true makes a null flag count as false, so each of these six icons
            // stays GONE unless its flag is explicitly true.
            ivIconUp.visibility = View.VISIBLE
        }else{
            ivIconUp.visibility= View.GONE
        }
        if (item.hasPlus==true){
            ivIconPlus.visibility =View.VISIBLE
        }else{
            ivIconPlus.visibility = View.GONE
        }
        if (item.hasDownarrow==true){
            ivIconDown.visibility = View.VISIBLE
        }else{
            ivIconDown.visibility =View.GONE
        }
        if (item.hasBoxN==true){
            rlIconBox.visibility = View.VISIBLE
        }else{
            rlIconBox.visibility = View.GONE
        }
        if (item.hasPercentage==true){
            ivIconP.visibility =View.VISIBLE
        }else{
            ivIconP.visibility = View.GONE
        }
        if (item.hasStar==true){
            ivIconStar.visibility = View.VISIBLE
        }else{
            ivIconStar.visibility = View.GONE
        }
        // box no
        tvBoxNo.text = ((item.symbolBoxNumber?:0).toString())





        // The jockey name becomes a bold, tappable link only when both the id and the name are
        // non-empty. In both other cases an empty listener replaces any listener set by an earlier
        // call, so a reused holder cannot fire a stale jockey event.
        if (!item.hkjcJockeyId.isNullOrEmpty()) {
            if (!item.jockeyName.isNullOrEmpty()) {
                tvJockey.setTypeface(null, Typeface.BOLD)
                tvJockey.setOnClickListener {
                    // The note popup is hidden before the jockey event is posted. A null id at tap
                    // time is sent as an empty string.
                    EventBus.getDefault().hideHorseNotePopup()
                    EventBus.getDefault().jockeyClick(item.hkjcJockeyId?:"")
                }
            }else{
                tvJockey.setTypeface(null, Typeface.NORMAL)
                tvJockey.setOnClickListener { }
            }
        }else{
            tvJockey.setTypeface(null, Typeface.NORMAL)
            tvJockey.setOnClickListener { }
        }
        // Same rule as for the jockey: bold and tappable only with both a trainer id and a trainer
        // name, otherwise normal weight with an empty listener.
        if (!item.hkjcTrainerId.isNullOrEmpty()) {
            if (!item.trainerName.isNullOrEmpty()) {
                tvTrainer.setTypeface(null, Typeface.BOLD)
                tvTrainer.setOnClickListener {
                    EventBus.getDefault().hideHorseNotePopup()
                    EventBus.getDefault().traineClick(item.hkjcTrainerId?:"")
                }
            }else{
                tvTrainer.setTypeface(null, Typeface.NORMAL)
                tvTrainer.setOnClickListener { }
            }
        }else{
            tvTrainer.setTypeface(null, Typeface.NORMAL)
            tvTrainer.setOnClickListener { }
        }

        // name click
        if (activity.get()!=null) {
            // The name links to the horse only when a brand number exists. Otherwise it gets an
            // empty listener and the unclickable display.
            if (!item.horseBrandNo.isNullOrEmpty()) {
                tvName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(receiver: View?) {
                        EventBus.getDefault().hideHorseNotePopup()
                        EventBus.getDefault().horseClick(item.horseBrandNo?:"")
                    }
                })
                tvName.toEnableClickDisplay()

            } else {
                tvName.setOnClickListener { }
                tvName.toUnEnableClickDisplay()
            }


            // holer editable
            clWholeContainer.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    EventBus.getDefault().hideHorseNotePopup()
                    // Tapping the container hides the popup and posts this holder's itemPosition,
                    // so a receiver can tell which runner row was chosen.
                    EventBus.getDefault().post(HorseListLiveHorseItemMessage(itemPosition))
                }
            })


        }




        // label long click
        val longClickFunction: (View) -> Boolean = { view ->
            LongClickColorSelectorListener(this, item, topOffset).invoke(view)
            true
        }
        // Every one of the fifteen editor icons shares this listener. It builds a
        // LongClickColorSelectorListener for this holder, the runner and topOffset on each press
        // and invokes it with the pressed view. Returning true consumes the long press, so the tap
        // listener that toggles the mark does not also fire.
        ivFoot.setOnLongClickListener(longClickFunction)
        ivTri.setOnLongClickListener(longClickFunction)
        ivHeart.setOnLongClickListener(longClickFunction)
        ivStart.setOnLongClickListener(longClickFunction)
        ivLamp.setOnLongClickListener(longClickFunction)
        ivNo1.setOnLongClickListener(longClickFunction)
        ivNo2.setOnLongClickListener(longClickFunction)
        ivNo3.setOnLongClickListener(longClickFunction)
        ivNo4.setOnLongClickListener(longClickFunction)
        ivNo5.setOnLongClickListener(longClickFunction)
        ivNo6.setOnLongClickListener(longClickFunction)
        ivNo7.setOnLongClickListener(longClickFunction)
        ivNo8.setOnLongClickListener(longClickFunction)
        ivNo9.setOnLongClickListener(longClickFunction)
        ivNo0.setOnLongClickListener(longClickFunction)

        // mark
        val observeble1= RxTextView.textChanges(edOddMark1)
        // textChanges emits the field's current text as soon as it is subscribed and then every
        // change. Each subscription below adds its own watcher to the same EditText.
        val observeble2= RxTextView.textChanges(edOddMark2)
        val observeble3= RxTextView.textChanges(edOddMark3)
        val observeble4= RxTextView.textChanges(edOddMark4)








        // Because of the initial emission, the plus images match the text that
        // displayTheHorseNotesDataAll put in the fields the moment these subscribe.
        disposables.add(observeble1.subscribe(object : Consumer<CharSequence> {
            override fun accept(charSequence : CharSequence) {
                determineThePlusShowOrNor(ivOddMark1,charSequence)

            }
        }))
        disposables.add(observeble2.subscribe(object : Consumer<CharSequence> {
            override fun accept(charSequence : CharSequence) {
                determineThePlusShowOrNor(ivOddMark2,charSequence)

            }
        }))
        disposables.add(observeble3.subscribe(object : Consumer<CharSequence> {
            override fun accept(charSequence : CharSequence) {
                determineThePlusShowOrNor(ivOddMark3,charSequence)

            }
        }))
        disposables.add(observeble4.subscribe(object : Consumer<CharSequence> {
            override fun accept(charSequence : CharSequence) {
                determineThePlusShowOrNor(ivOddMark4,charSequence)

            }
        }))


        // combineLatest emits only after all four fields have emitted once, and the initial values
        // satisfy that at once. From then on, any single edit re-evaluates the odds icon from all
        // four texts. For example, "", "2", "", "" turns it on, and four blanks turn it off.
        disposables.add(Observables.combineLatest(observeble1,observeble2,observeble3,observeble4
                ) { mark1, mark2, mark3, mark4 -> listOf(mark1, mark2, mark3, mark4) }
                .subscribe(object : Consumer<List<CharSequence?>> {
            override fun accept(t: List<CharSequence?>) {
                activity.get()?.let {
                    setOddsIcon(t[0].toString(),t[1].toString(),t[2].toString(),t[3].toString(),it)
                }

            }
        }))






        // The holder itself is the listener for these five containers, and onClick tells them
        // apart by view id. The edit panel is reset to its default mode on every bind.
        llAddMarkContainer.setOnClickListener(this)
        rlRemarkBt.setOnClickListener(this)
        llCircleMark.setOnClickListener(this)
        llCrossMark.setOnClickListener(this)
        llClearContainer.setOnClickListener(this)
        llEdit.visibility =View.VISIBLE
        rlRemark.visibility =View.GONE



        // The save pipelines subscribe only after the fields already hold the stored notes, and
        // skipInitialValue drops the text they hold at that moment.
        setTheSaveDataFunction(item)
        // The bookmark toggles only when the runner has notes and the Activity is reachable. A
        // null isBookmarked counts as false, so the first tap sets it true. The Activity is cast
        // to MainActivity, so any other Activity type throws ClassCastException here.
        llBookMarkContainer.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
               item.horseNoteData?.let {
                   activity.get()?.let { activity ->
                       item.isBookmarked=!(item.isBookmarked?:false)
                       setTheBookMark(item,activity)
                       EventBus.getDefault().horseNotesUpdateed(it.fixtureDate,it.meeting_no)
                       ((activity as MainActivity).presenter).bookMarkTheHorse(activity,it.brand_no)
                   }
               }

            }
        })
    }

    /**
     * These four actions are assigned by setTheSaveDataFunction. Until then they are null, and the
     * matching taps in onClick do nothing.
     */
    private var addRemarkfunction: (() -> Unit)? = null
    private var circleClickfunction: (() -> Unit)? = null
    private var crossClickfunction: (() -> Unit)? = null
    private var clearButtonClickfunction: (() -> Unit)? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            // Entering remark mode switches the window to ADJUST_RESIZE so the layout shrinks
            // above the keyboard, then asks MainActivity to show the keyboard on edRemark.
            R.id.ll_add_mark_container -> {
                llEdit.visibility = View.GONE
                rlRemark.visibility = View.VISIBLE
                activity.get()?.let {
                    it.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
                    it as MainActivity
                    it.showKeyBoard(edRemark)
                }
            }
            // Leaving remark mode restores ADJUST_PAN, runs the save-remark action and then hides
            // the keyboard. Without an Activity, the action still runs but the mode and keyboard
            // are left unchanged.
            R.id.rl_remark_bt -> {
                llEdit.visibility = View.VISIBLE
                rlRemark.visibility = View.GONE
                activity.get()?.window?.setSoftInputMode(SOFT_INPUT_ADJUST_PAN)
                addRemarkfunction?.invoke()
                activity.get()?.let {
                    it as MainActivity
                    it.hideKeyBoard()
                }
            }
            R.id.ll_circle_mark -> {
                circleClickfunction?.let {
                    it.invoke()
                }
            }
            R.id.ll_cross_mark -> {
                crossClickfunction?.let {
                    it.invoke()
                }
            }
            // The alert text comes from resources while the Activity is alive. The reset action
            // runs only when the positive button is pressed, and the other button gets
            // NoOpDialogClickListener.
            R.id.ll_clear_container -> {
                activity.get()?.let {
                    val cancelText = it.resources.getString(R.string.cancel)
                    val okText = it.resources.getString(R.string.ok)
                    val alertMsg = it.resources.getString(R.string.delete_alert_message)
                    StaticMethodObject.getInstance().showTwonButtonDialog(
                        it, "", alertMsg, DialogInterface.OnClickListener { dialogInterface, _ ->
                            clearButtonClickfunction?.let {
                                it.invoke()
                            }
                        }, NoOpDialogClickListener
                    )
                }
            }
        }
    }



    /**
     * Any text at all hides the view. For example, "" shows the plus image, while "3" or even a
     * single space hides it.
     */
    private fun determineThePlusShowOrNor(view: View, charS: CharSequence){
        if(charS.count() > 0){
            view.visibility = View.GONE
        }else{
            view.visibility = View.VISIBLE
        }
    }

    /**
     * A null runner, or null odds, shows "---". Otherwise the odds are formatted by formatToPW.
     */
    private fun setPandWDistplay(runner: RaceDetailResponse.Data.Runner?,vh:
    ViewHolderForHorseEditPopup){
        vh.tvW.text = runner?.winOdds?.formatToPW() ?: "---"
        vh.tvP.text = runner?.placeOdds?.formatToPW() ?: "---"
    }


    private fun setPandWDistplay(runner: GetRaceOddsresponse.Data.Runner?,vh:
    ViewHolderForHorseEditPopup){
        vh.tvW.text = runner?.winOdds?.formatToPW() ?: "---"
        vh.tvP.text = runner?.placeOdds?.formatToPW() ?: "---"
    }

    /**
     * context.resources.getColor(Int) is the single-argument form, which reads the colour from the
     * context's own theme-free resources.
     */
    private fun setTheHorseOut(isOut: Boolean,vh:
    ViewHolderForHorseEditPopup,context: Context){
        if (isOut) {
            vh.clWholeContainer.setBackgroundColor(context.resources.getColor(R.color.white))
            vh.tvOut.visibility = View.VISIBLE
            vh.tvOut.text = context.getText(R.string.out_already)
        } else {
            vh.clWholeContainer.setBackgroundColor(context.resources.getColor(R.color.whiteThree))
            vh.tvOut.visibility = View.GONE
        }
    }

    /**
     * Disposing everything ends the text watchers and save pipelines. Edits made after this are no
     * longer saved, and results still pending are not delivered.
     */
    fun close(){
        disposables.clear()
    }

    /**
     * Builds one save pipeline per rating field and wires the remark, circle, cross, clear and
     * picture-mark actions, all bound to this runner. Each call adds four new subscriptions to
     * disposables.
     */
    private fun setTheSaveDataFunction(item: RaceDetailResponse.Data.Runner){
        // Each pipeline works the same way. Every text change after the initial one is first
        // applied on the main thread, then persisted on the io scheduler, and the row result goes
        // to the onNext callback.
        disposables.add(
            RxTextView.textChanges(edOddMark1).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
                .map(RateRemark1SaveFunction(item))
                .observeOn(Schedulers.io())
                .map(
                object : io.reactivex.functions.Function<CharSequence, Long> {
                    // The emitted number is 0 when the runner has no notes. Otherwise it is the
                    // update count (for example 1 for one matched row) or, for a new row, the
                    // first id returned by the insert.
                    override fun apply(rate: CharSequence): Long {
                        val horseNoteData = item.horseNoteData
                        return if (horseNoteData != null) {
                            // blockingFirst waits on the io thread for the first result of the
                            // lookup. One or more matches means the row is updated, and none means
                            // it is inserted.
                            if (db.horseNotesDataDao().findSpecificHorseNotesData(
                                    horseNoteData.fixtureDate,
                                    horseNoteData.brand_no,
                                    horseNoteData.meeting_no
                                ).blockingFirst().size > 0
                            ) {
                                db.horseNotesDataDao().updatetHorseNotesData(horseNoteData)
                                    .toLong()
                            } else {

                                db.horseNotesDataDao().insertHorseNotesData(horseNoteData)[0]
                            }
                        } else {
                            0
                        }
                    }
                }
            )

                .subscribeBy(
                    onError = PrintErrorStackTrace,
                    onNext = NotifyHorseNotesUpdated(item)
                )
        )

        disposables.add(
            RxTextView.textChanges(edOddMark2).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
                .map(SetRateRemark2(item))
                .observeOn(Schedulers.io())
                .map(object : io.reactivex.functions.Function<CharSequence, Long> {
                    override fun apply(rate: CharSequence): Long {
                        val horseNoteData = item.horseNoteData
                        return if (horseNoteData != null) {
                            // The new text is written into rate_remark_2 before the lookup, so the
                            // update or insert stores it.
                            horseNoteData.rate_remark_2 = rate.toString()
                            if (db.horseNotesDataDao().findSpecificHorseNotesData(
                                    horseNoteData.fixtureDate,
                                    horseNoteData.brand_no,
                                    horseNoteData.meeting_no
                                ).blockingFirst().size > 0
                            ) {
                                db.horseNotesDataDao().updatetHorseNotesData(horseNoteData)
                                    .toLong()
                            } else {
                                db.horseNotesDataDao().insertHorseNotesData(horseNoteData)[0]
                            }
                        } else {
                            0
                        }
                    }
                })
                .subscribeBy(
                    onError = PrintErrorStackTraceAgain,
                    onNext = NotifyHorseNotesUpdatedAgain(item)
                )
        )

        disposables.add(    RxTextView.textChanges(edOddMark3).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
            .map( SetRateRemark3(item))
            .observeOn(Schedulers.io())
            .map(object :
                io.reactivex.functions.Function<CharSequence,
                        Long> {
                override fun apply(rate: CharSequence): Long {
                    val horseNoteData = item.horseNoteData
                    return if (horseNoteData != null) {
                        // As for field 2, rate_remark_3 is set before the row is looked up and
                        // written.
                        horseNoteData.rate_remark_3 = rate.toString()
                        if (db.horseNotesDataDao().findSpecificHorseNotesData(
                                horseNoteData.fixtureDate,
                                horseNoteData.brand_no,
                                horseNoteData.meeting_no
                            ).blockingFirst().size > 0
                        ) {
                            db.horseNotesDataDao().updatetHorseNotesData(horseNoteData).toLong()
                        } else {
                            db.horseNotesDataDao().insertHorseNotesData(horseNoteData)[0]
                        }
                    } else {
                        0
                    }
                }
            })
            .subscribeBy(
                onError = PrintErrorStackTraceLast,
                onNext = NotifyHorseNotesUpdatedLast(item)
            )
        )

        // Field 4 uses the shared private updateOrInsertHorseNotesData through flatMap instead of
        // an inline lookup. A runner without notes emits 0L.
        disposables.add(
            RxTextView.textChanges(edOddMark4).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
                .map(RateRemark4SaveFunction(item))
                .observeOn(Schedulers.io())
                .flatMap {
                    val horseNoteData = item.horseNoteData
                    if (horseNoteData != null) {
                        horseNoteData.rate_remark_4 = it.toString()
                        updateOrInsertHorseNotesData(horseNoteData)
                    } else {
                        Observable.just(0L)
                    }
                }.subscribeBy(
                    onError = PrintStackTraceErrorHandler,
                    onNext = HorseNoteUpdatedListener(item)
                )
        )


        // Each action is built with this holder and the current runner, and onClick runs it later.
        this.addRemarkfunction = SaveRemarkAction(this,item)
        this.circleClickfunction = SaveCircleAction(this,item)
        this.crossClickfunction = SaveCrossAction(this,item)
        this.clearButtonClickfunction = SaveResetAction(this,item)

        // A tap on any picture-mark icon is ignored when the runner has no notes. Otherwise
        // setPictureMark toggles the mark that belongs to the tapped view's id and saves it.
        ivTri.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivHeart.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivStart.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivLamp.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivFoot.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo1.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo2.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo3.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo4.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo5.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo6.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo7.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo8.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }

        ivNo9.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }


        ivNo0.setOnClickListener {
            item.horseNoteData?.let { horseNotesData ->
                setPictureMark(it,horseNotesData)
            }
        }



    }

    /**
     * The toggle runs inside updateOrInsertHorseNotesData, so it happens on the main thread and
     * the notes are saved afterwards on the io scheduler. hasRoom is read before the flag flips.
     * For example, has_star true becomes false whatever hasRoom says, while has_star false becomes
     * true only when hasRoom is true.
     */
    private fun setPictureMark(view: View, horseNotesData: HorseNotesData) {
        this.updateOrInsertHorseNotesData(horseNotesData) {

            // A mark is toggled; it can only be switched on while there is room for it
            val hasRoom = horseNotesData.isPictureMarkSpacEenough()
            // Ids other than these fifteen fall to the empty else: nothing changes, but the
            // unchanged notes are still saved.
            when (view.id) {
                R.id.iv_tri -> {
                    // Switching off always works. Switching on needs hasRoom, so with no room a false
                    // flag stays false.
                    horseNotesData.has_tri =  !horseNotesData.has_tri && hasRoom
                    // Each branch redraws only its own mark, and only while the Activity is
                    // reachable. The flag is changed and saved either way.
                    activity.get()?.let { setTri(horseNotesData, it) }
                }
                R.id.iv_start -> {
                    horseNotesData.has_star =  !horseNotesData.has_star && hasRoom
                    activity.get()?.let { setStar(horseNotesData, it) }
                }
                R.id.iv_lamp -> {
                    horseNotesData.has_lamp =  !horseNotesData.has_lamp && hasRoom
                    activity.get()?.let { setLamp(horseNotesData, it) }
                }
                R.id.iv_no_0 -> {
                    horseNotesData.has_mark_0 = !horseNotesData.has_mark_0 && hasRoom
                    activity.get()?.let { setNo0(horseNotesData, it) }
                }
                R.id.iv_no_1 -> {
                    horseNotesData.has_mark_1 =  !horseNotesData.has_mark_1 && hasRoom
                    activity.get()?.let { setNo1(horseNotesData, it) }
                }
                R.id.iv_no_2 -> {
                    horseNotesData.has_mark_2 =  !horseNotesData.has_mark_2 && hasRoom
                    activity.get()?.let { setNo2(horseNotesData, it) }

                }
                R.id.iv_no_3 -> {
                    horseNotesData.has_mark_3 =  !horseNotesData.has_mark_3 && hasRoom
                    activity.get()?.let { setNo3(horseNotesData, it) }
                }
                R.id.iv_no_4 -> {
                    horseNotesData.has_mark_4 =  !horseNotesData.has_mark_4 && hasRoom
                    activity.get()?.let { setNo4(horseNotesData, it) }
                }
                R.id.iv_no_5 -> {
                    horseNotesData.has_mark_5 =  !horseNotesData.has_mark_5 && hasRoom
                    activity.get()?.let { setNo5(horseNotesData, it) }
                }
                R.id.iv_no_6 -> {
                    horseNotesData.has_mark_6 =  !horseNotesData.has_mark_6 && hasRoom
                    activity.get()?.let { setNo6(horseNotesData, it) }
                }
                R.id.iv_no_7 -> {
                    horseNotesData.has_mark_7 =  !horseNotesData.has_mark_7 && hasRoom
                    activity.get()?.let { setNo7(horseNotesData, it) }
                }
                R.id.iv_no_8 -> {
                    horseNotesData.has_mark_8 =  !horseNotesData.has_mark_8 && hasRoom
                    activity.get()?.let { setNo8(horseNotesData, it) }
                }
                R.id.iv_no_9 -> {
                    horseNotesData.has_mark_9 =  !horseNotesData.has_mark_9 && hasRoom
                    activity.get()?.let { setNo9(horseNotesData, it) }
                }
                R.id.iv_foot -> {
                    horseNotesData.has_foot =  !horseNotesData.has_foot && hasRoom
                    activity.get()?.let { setFoot(horseNotesData, it) }
                }
                R.id.iv_heart -> {
                    horseNotesData.has_hart =  !horseNotesData.has_hart && hasRoom
                    activity.get()?.let { setHart(horseNotesData, it) }
                }
                else -> {

                }
            }
        }
    }

    // Marks the colour currently set on the clicked mark as selected
    fun setTheColorSelectorCircleView(context: Context, from: View, data: HorseNotesData?, iv_color_red: ImageView,
                                      iv_color_blue: ImageView,
                                      iv_color_green: ImageView,
                                      iv_color_yellow: ImageView) {
        // For any of the fifteen mark ids, data must not be null or !! throws. Any other view
        // defaults to red.
        val color = when (from.id) {
            R.id.iv_tri -> data!!.tri_color
            R.id.iv_start -> data!!.star_color
            R.id.iv_lamp -> data!!.lamp_color
            R.id.iv_no_0 -> data!!.mark_0_color
            R.id.iv_no_1 -> data!!.mark_1_color
            R.id.iv_no_2 -> data!!.mark_2_color
            R.id.iv_no_3 -> data!!.mark_3_color
            R.id.iv_no_4 -> data!!.mark_4_color
            R.id.iv_no_5 -> data!!.mark_5_color
            R.id.iv_no_6 -> data!!.mark_6_color
            R.id.iv_no_7 -> data!!.mark_7_color
            R.id.iv_no_8 -> data!!.mark_8_color
            R.id.iv_no_9 -> data!!.mark_9_color
            R.id.iv_foot -> data!!.foot_color
            R.id.iv_heart -> data!!.hart_color
            else -> HorseNotesData.MarkColor.red
        }


        // Only the image for the current colour gets the selected drawable. The other three images
        // are not changed here, and a colour outside these four changes none of them.
        when (color) {
            HorseNotesData.MarkColor.red -> {
                iv_color_red.setImageDrawable(StaticMethodObject.instance.fromColorStringToGetTheSelectedDrawable(context,
                        HorseNotesData.MarkColor.red))
            }
            HorseNotesData.MarkColor.blue -> {
                iv_color_blue.setImageDrawable(StaticMethodObject.instance.fromColorStringToGetTheSelectedDrawable(context,
                        HorseNotesData.MarkColor.blue))
            }
            HorseNotesData.MarkColor.green -> {
                iv_color_green.setImageDrawable(StaticMethodObject.instance.fromColorStringToGetTheSelectedDrawable(context,
                        HorseNotesData.MarkColor.green))
            }
            HorseNotesData.MarkColor.yellow -> {
                iv_color_yellow.setImageDrawable(StaticMethodObject.instance.fromColorStringToGetTheSelectedDrawable(context,
                        HorseNotesData.MarkColor.yellow))
            }

        }

    }

    /**
     * Always stores the chosen colour. A mark that is off is switched on only when there is room,
     * and a mark that is on is never switched off. For example, picking blue for an off foot mark
     * with no room saves foot_color blue but leaves has_foot false.
     */
    fun setPictureMarkColor(view: View,horseNotesData: HorseNotesData,color:String){
        updateOrInsertHorseNotesData(horseNotesData,{
            // Room is checked once, before any flag in this call changes.
            val spaceEnough = horseNotesData.isPictureMarkSpacEenough()
            when(view.id){
            R.id.iv_foot->{ //setFoot
                horseNotesData.foot_color = color
                if(!horseNotesData.has_foot)
                    horseNotesData.has_foot = spaceEnough
                activity.get()?.let {
                    setFoot(horseNotesData,it)
                }

            }
            R.id.iv_heart->{
                horseNotesData.hart_color = color
                if(!horseNotesData.has_hart)
                    horseNotesData.has_hart = spaceEnough
                activity.get()?.let {
                    setHart(horseNotesData,it)
                }
            }
            R.id.iv_lamp->{
                horseNotesData.lamp_color = color
                if(!horseNotesData.has_lamp)
                    horseNotesData.has_lamp = spaceEnough
                activity.get()?.let {
                    setLamp(horseNotesData,it)
                }


            }
            R.id.iv_no_0->{
                horseNotesData.mark_0_color = color
                if(!horseNotesData.has_mark_0)
                    horseNotesData.has_mark_0 = spaceEnough
                activity.get()?.let {
                    setNo0(horseNotesData,it)
                }
            }
            R.id.iv_no_1->{
                horseNotesData.mark_1_color = color
                if(!horseNotesData.has_mark_1)
                    horseNotesData.has_mark_1 = spaceEnough
                activity.get()?.let {
                    setNo1(horseNotesData,it)
                }
            }
            R.id.iv_no_2->{
                horseNotesData.mark_2_color = color
                if(!horseNotesData.has_mark_2)
                    horseNotesData.has_mark_2 = spaceEnough
                activity.get()?.let {
                    setNo2(horseNotesData,it)
                }


            }
            R.id.iv_no_3->{
                horseNotesData.mark_3_color = color
                if(!horseNotesData.has_mark_3)
                    horseNotesData.has_mark_3 = spaceEnough
                activity.get()?.let {
                    setNo3(horseNotesData,it)
                }


            }
            R.id.iv_no_4->{
                horseNotesData.mark_4_color = color
                if(!horseNotesData.has_mark_4)
                    horseNotesData.has_mark_4 = spaceEnough
                activity.get()?.let {
                    setNo4(horseNotesData,it)
                }

            }
            R.id.iv_no_5->{
                horseNotesData.mark_5_color = color
                if(!horseNotesData.has_mark_5)
                    horseNotesData.has_mark_5 = spaceEnough
                activity.get()?.let {
                    setNo5(horseNotesData,it)
                }

            }
            R.id.iv_no_6->{
                horseNotesData.mark_6_color = color
                if(!horseNotesData.has_mark_6)
                    horseNotesData.has_mark_6 = spaceEnough
                activity.get()?.let {
                    setNo6(horseNotesData,it)
                }

            }
            R.id.iv_no_7->{
                horseNotesData.mark_7_color = color
                if(!horseNotesData.has_mark_7)
                    horseNotesData.has_mark_7 = spaceEnough
                activity.get()?.let {
                    setNo7(horseNotesData,it)
                }
            }
            R.id.iv_no_8->{
                horseNotesData.mark_8_color = color
                if(!horseNotesData.has_mark_8)
                    horseNotesData.has_mark_8 = spaceEnough
                activity.get()?.let {
                    setNo8(horseNotesData,it)
                }

            }
            R.id.iv_no_9->{
                horseNotesData.mark_9_color = color
                if(!horseNotesData.has_mark_9)
                    horseNotesData.has_mark_9 = spaceEnough
                activity.get()?.let {
                    setNo9(horseNotesData,it)
                }

            }
            R.id.iv_tri->{
                horseNotesData.tri_color = color
                if(!horseNotesData.has_tri)
                    horseNotesData.has_tri = spaceEnough
                activity.get()?.let {
                    setTri(horseNotesData,it)
                }
            }
            R.id.iv_start->{
                horseNotesData.star_color = color
                if(!horseNotesData.has_star)
                    horseNotesData.has_star = spaceEnough
                activity.get()?.let {
                    setStar(horseNotesData,it)
                }

            }



        }})

    }

    // Runs the update on the main thread, then saves the notes on the io thread.
    fun updateOrInsertHorseNotesData(horseNotesData: HorseNotesData,updateAction:()->Unit){
        // The emitted value is only a trigger. Once saved, the race card is told on the main
        // thread; an error from the update or the save is only printed.
        val disposable = Observable.just("")
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // updateAction runs here, on the main thread. Its Unit result is only a signal
                // that moves the chain on to the save.
                updateAction()
            }.observeOn(Schedulers.io())
            .flatMap {
                // This resolves to the one-argument private overload, which returns an Observable
                // of the row result.
                updateOrInsertHorseNotesData(horseNotesData)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = HorseNotesErrorPrinter, onNext = HorseNotesEventNotifier(horseNotesData))
        // The one-off chain is kept in disposables, so close() also cancels a save that has not
        // finished.
        disposables.add(disposable)
    }

    /**
     * Observable.just runs the map on whatever thread subscribes. Both callers subscribe after
     * observeOn(io), so the blocking lookup never runs on the main thread. A matched row is
     * updated and its count emitted, and a missing row is inserted and its first id emitted.
     */
    private fun updateOrInsertHorseNotesData(horseNotesData: HorseNotesData) : Observable<Long>{
        return  Observable.just(horseNotesData)
            .map {

                if(db.horseNotesDataDao().findSpecificHorseNotesData(it.fixtureDate,it.brand_no,it.meeting_no).blockingFirst().size>0)
                    db.horseNotesDataDao().updatetHorseNotesData(it).toLong()
                else
                    db.horseNotesDataDao().insertHorseNotesData(it)[0]
            }

    }

    /**
     * Draws every part of the notes: the name circle and cross, the fifteen marks, the remark
     * label, the four rating texts with their icon, and the circle and cross buttons. setText on
     * the rating fields makes their textChanges streams emit. This runs in setTheDisplay before
     * the save streams subscribe, but a call after that would save the texts again.
     */
    fun displayTheHorseNotesDataAll(horseNotesData: HorseNotesData,context : Context){
        setHasCircleRemark(horseNotesData)
        setHasCrossRemark(horseNotesData)
        setTri(horseNotesData, context)
        setHart(horseNotesData, context)
        setStar(horseNotesData, context)
        setLamp(horseNotesData, context)
        setFoot(horseNotesData, context)
        setNo1(horseNotesData,context)
        setNo2(horseNotesData, context)
        setNo3(horseNotesData, context)
        setNo4(horseNotesData, context)
        setNo5(horseNotesData, context)
        setNo6(horseNotesData, context)
        setNo7(horseNotesData, context)
        setNo8(horseNotesData, context)
        setNo9(horseNotesData, context)
        setNo0(horseNotesData, context)
        clNoticeInf.visibility = View.GONE
        setTextRemark(horseNotesData, context)
        edOddMark1.setText(horseNotesData.rate_remark_1)
        edOddMark2.setText(horseNotesData.rate_remark_2)
        edOddMark3.setText(horseNotesData.rate_remark_3)
        edOddMark4.setText(horseNotesData.rate_remark_4)
        setOddsIcon(horseNotesData.rate_remark_1,horseNotesData.rate_remark_2,
            horseNotesData.rate_remark_3,horseNotesData.rate_remark_4,context)
        setTheRemarkIcon(horseNotesData.remark,context)

        setThCircleIcon(horseNotesData.has_circle,context)
        setThCrossIcon(horseNotesData.has_cross,context)
        edRemark.setText(horseNotesData.remark)
    }
    /**
     * The icon is off only when all four texts are null, empty or whitespace. For example, "", "
     * ", null, "" is off, and "", "A", null, "" is on.
     */
    private fun setOddsIcon(rate_remark_1:String?, rate_remark_2:String?,rate_remark_3:String?, rate_remark_4:String?,context: Context){
        if(rate_remark_1.isNullOrBlank()&& rate_remark_2.isNullOrBlank() && rate_remark_3.isNullOrBlank() && rate_remark_4.isNullOrBlank()) {
            StaticMethodObject.getInstance().changeToOffColor(ivOddsIcon,context)
            tvAddOddRemarkTitle.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
        else{
            StaticMethodObject.getInstance().changeToOnColor(ivOddsIcon,context)
            tvAddOddRemarkTitle.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }

    }
    /**
     * On when the given text has any non-whitespace character. A null or blank value shows it off.
     */
    fun setTheRemarkIcon(rateRemark1:String?,context: Context){
        if(!rateRemark1.isNullOrBlank()) {
            StaticMethodObject.getInstance().changeToOnColor(ivAddMark,context)
            tvAddMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
        else {
            StaticMethodObject.getInstance().changeToOffColor(ivAddMark,context)
            tvAddMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
    }


    /**
     * A null flag counts as off, the same as false.
     */
    fun setThCircleIcon(hasCircle:Boolean?,context: Context){
        if(hasCircle == true) {
            StaticMethodObject.getInstance().changeToOnColor(ivCircleMark,context)
            tvCircleMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
        else{
            StaticMethodObject.getInstance().changeToOffColor(ivCircleMark,context)
            tvCircleMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }

    }
    /**
     * A null flag counts as off, the same as false.
     */
    fun setThCrossIcon(hasCross:Boolean?,context: Context){
        if(hasCross == true){
            StaticMethodObject.getInstance().changeToOnColor(ivCrossMark,context)
            tvCrossMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
        else{
            StaticMethodObject.getInstance().changeToOffColor(ivCrossMark,context)
            tvCrossMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }

    }
    /**
     * A null isBookmarked is drawn as not bookmarked. The star image and the summary marker are
     * switched together.
     */
    fun setTheBookMark(runner: RaceDetailResponse.Data.Runner,context: Context){
        if(runner.isBookmarked == true) {
            this.ivBookMarkShow.visibility = View.VISIBLE
            this.ivBookMark.setImageDrawable(context.resources.getDrawable(R.drawable.post_detail_btn_star_on))
            this.tvBookMark.setTextColor(context.resources.getColor(R.color.greyishBrown))

        }
        else {
            this.ivBookMarkShow.visibility = View.INVISIBLE
            this.ivBookMark.setImageDrawable(context.resources.getDrawable(R.drawable.post_detail_btn_star_off))
            this.tvBookMark.setTextColor(context.resources.getColor(R.color.greyishBrown))

        }
    }

    /**
     * Every mark setter follows the same steps. The display copy is shown only when the flag is
     * on, both icons are tinted with the stored colour, and when the flag is off the editor icon
     * is then repainted by changeToOffColor with that colour. For example, has_mark_0 false with
     * mark_0_color blue hides ivNo0Display and draws ivNo0 in its off style for blue.
     */
    private fun setNo0(horseNotesData: HorseNotesData,context: Context){
        ivNo0Display.visibility = if(horseNotesData.has_mark_0)
                                        View.VISIBLE
                                    else
                                        View.GONE
        // changeTheColor must come before changeToOffColor, so that for an off mark the off style
        // is the one that stays on the editor icon.
        StaticMethodObject.getInstance().changeTheColor(ivNo0,horseNotesData.mark_0_color,context)
        StaticMethodObject.getInstance().changeTheColor(ivNo0Display,horseNotesData.mark_0_color,context)

        if(!horseNotesData.has_mark_0)
            StaticMethodObject.getInstance().changeToOffColor(ivNo0,context,horseNotesData.mark_0_color)

    }
    private fun setNo9(horseNotesData: HorseNotesData,context: Context){
        ivNo9Display.visibility = if(horseNotesData.has_mark_9)
            View.VISIBLE
        else
            View.GONE
        StaticMethodObject.getInstance().changeTheColor(ivNo9,horseNotesData.mark_9_color,context)
        StaticMethodObject.getInstance().changeTheColor(ivNo9Display,horseNotesData.mark_9_color,context)

        // With no braces, this if governs the next statement despite the blank line, so the off
        // colour is applied only when has_mark_9 is false.
        if(!horseNotesData.has_mark_9)

        StaticMethodObject.getInstance().changeToOffColor(ivNo9,context,horseNotesData.mark_9_color)

    }
    private fun setNo8(horseNotesData: HorseNotesData,context: Context){
        ivNo8Display.visibility = if(horseNotesData.has_mark_8)
            View.VISIBLE
        else
            View.GONE
        StaticMethodObject.getInstance().changeTheColor(ivNo8,horseNotesData.mark_8_color,context)
        StaticMethodObject.getInstance().changeTheColor(ivNo8Display,horseNotesData.mark_8_color,context)

        // As in setNo9, the off-colour call below is the body of this if.
        if(!horseNotesData.has_mark_8)

        StaticMethodObject.getInstance().changeToOffColor(ivNo8,context,horseNotesData.mark_8_color)

    }


	private fun setNo7(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_mark_7) {
			ivNo7Display.visibility = View.VISIBLE
		} else {
			ivNo7Display.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivNo7, horseNotesData.mark_7_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivNo7Display, horseNotesData.mark_7_color, context)
		if (!horseNotesData.has_mark_7) {
			StaticMethodObject.getInstance().changeToOffColor(ivNo7, context, horseNotesData.mark_7_color)
		}
	}

	private fun setNo6(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_mark_6) {
			ivNo6Display.visibility = View.VISIBLE
		} else {
			ivNo6Display.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivNo6, horseNotesData.mark_6_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivNo6Display, horseNotesData.mark_6_color, context)
		if (!horseNotesData.has_mark_6) {
			StaticMethodObject.getInstance().changeToOffColor(ivNo6, context, horseNotesData.mark_6_color)
		}
	}

	private fun setNo5(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_mark_5) {
			ivNo5Display.visibility = View.VISIBLE
		} else {
			ivNo5Display.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivNo5, horseNotesData.mark_5_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivNo5Display, horseNotesData.mark_5_color, context)
		if (!horseNotesData.has_mark_5) {
			StaticMethodObject.getInstance().changeToOffColor(ivNo5, context, horseNotesData.mark_5_color)
		}
	}

	private fun setNo4(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_mark_4) {
			ivNo4Display.visibility = View.VISIBLE
		} else {
			ivNo4Display.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivNo4, horseNotesData.mark_4_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivNo4Display, horseNotesData.mark_4_color, context)
		if (!horseNotesData.has_mark_4) {
			StaticMethodObject.getInstance().changeToOffColor(ivNo4, context, horseNotesData.mark_4_color)
		}
	}

	private fun setNo3(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_mark_3) {
			ivNo3Display.visibility = View.VISIBLE
		} else {
			ivNo3Display.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivNo3, horseNotesData.mark_3_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivNo3Display, horseNotesData.mark_3_color, context)
		if (!horseNotesData.has_mark_3) {
			StaticMethodObject.getInstance().changeToOffColor(ivNo3, context, horseNotesData.mark_3_color)
		}
	}

	private fun setNo2(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_mark_2) {
			ivNo2Display.visibility = View.VISIBLE
		} else {
			ivNo2Display.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivNo2, horseNotesData.mark_2_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivNo2Display, horseNotesData.mark_2_color, context)
		if (!horseNotesData.has_mark_2) {
			StaticMethodObject.getInstance().changeToOffColor(ivNo2, context, horseNotesData.mark_2_color)
		}
	}

	private fun setNo1(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_mark_1) {
			ivNo1Display.visibility = View.VISIBLE
		} else {
			ivNo1Display.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivNo1, horseNotesData.mark_1_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivNo1Display, horseNotesData.mark_1_color, context)
		if (!horseNotesData.has_mark_1) {
			StaticMethodObject.getInstance().changeToOffColor(ivNo1, context, horseNotesData.mark_1_color)
		}
	}

	private fun setFoot(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_foot) {
			ivFootDisplay.visibility = View.VISIBLE
		} else {
			ivFootDisplay.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivFoot, horseNotesData.foot_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivFootDisplay, horseNotesData.foot_color, context)
		if (!horseNotesData.has_foot) {
			StaticMethodObject.getInstance().changeToOffColor(ivFoot, context, horseNotesData.foot_color)
		}
	}

	private fun setLamp(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_lamp) {
			ivLampDisplay.visibility = View.VISIBLE
		} else {
			ivLampDisplay.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivLamp, horseNotesData.lamp_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivLampDisplay, horseNotesData.lamp_color, context)
		if (!horseNotesData.has_lamp) {
			StaticMethodObject.getInstance().changeToOffColor(ivLamp, context, horseNotesData.lamp_color)
		}
	}

	private fun setStar(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_star) {
			ivStartDisplay.visibility = View.VISIBLE
		} else {
			ivStartDisplay.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivStart, horseNotesData.star_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivStartDisplay, horseNotesData.star_color, context)
		if (!horseNotesData.has_star) {
			StaticMethodObject.getInstance().changeToOffColor(ivStart, context, horseNotesData.star_color)
		}
	}

	/**
	 * The two icons are tinted in the opposite order from the number marks. This does not change
	 * the result, since the off colour applies only to ivTri, after both tints.
	 */
	private fun setTri(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_tri) {
			ivTriDisplay.visibility = View.VISIBLE
		} else {
			ivTriDisplay.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivTriDisplay, horseNotesData.tri_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivTri, horseNotesData.tri_color, context)
		if (!horseNotesData.has_tri) {
			StaticMethodObject.getInstance().changeToOffColor(ivTri, context, horseNotesData.tri_color)
		}
	}

	private fun setHart(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_hart) {
			ivHeartDisplay.visibility = View.VISIBLE
		} else {
			ivHeartDisplay.visibility = View.GONE
		}
		StaticMethodObject.getInstance().changeTheColor(ivHeartDisplay, horseNotesData.hart_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivHeart, horseNotesData.hart_color, context)
		if (!horseNotesData.has_hart) {
			StaticMethodObject.getInstance().changeToOffColor(ivHeart, context, horseNotesData.hart_color)
		}
	}

	/**
	 * Draws the circle drawn around the horse's name straight from has_circle.
	 */
	internal fun setHasCircleRemark(horseNotesData: HorseNotesData) {
		if (horseNotesData.has_circle) {
			ivCircleAroundName.visibility = View.VISIBLE
		} else {
			ivCircleAroundName.visibility = View.GONE
		}
	}

	/**
	 * Draws the cross over the horse's name straight from has_cross.
	 */
	internal fun setHasCrossRemark(horseNotesData: HorseNotesData) {
		if (horseNotesData.has_cross) {
			ivCrossName.visibility = View.VISIBLE
		} else {
			ivCrossName.visibility = View.GONE
		}
	}

	/**
	 * A non-blank remark replaces the add-mark label, so the button shows the saved remark itself.
	 * Otherwise the default add_mark string is shown.
	 */
	internal fun setTextRemark(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.remark.isNotBlank()) {
			tvAddMark.text = horseNotesData.remark
		} else {
			tvAddMark.text = context.getText(R.string.add_mark)
		}
	}
}
