package com.oblania.oblania18.ViewHolder

import android.app.Activity
import android.content.Context
import android.view.View
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.Util.StaticMethodObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Binds the horse-note marks popup. The activity is held weakly, so a pending save does not keep
 * it alive. The disposables are owned by the caller, and clearing them cancels saves still in
 * flight.
 */
class ViewHolderForHorseEditPopup : View.OnClickListener {
    private val disposables : CompositeDisposable
    private val activity:WeakReference<Activity>

    constructor(weakReference: WeakReference<Activity>, disposables: CompositeDisposable) {
        this.disposables = disposables
        this.activity = weakReference
    }

    fun setPictureMarkColor(view: View,horseNotesData: HorseNotesData,color:String){
        updateOrInsertHorseNotesData(horseNotesData,{
            // Read once, before any flag is changed. A mark that is already on stays on even when
            // space is short. A mark that is off turns on only if there is space. The colour is
            // stored in every case.
            val spaceEnough = horseNotesData.isPictureMarkSpacEenough()
            when(view.id){
            R.id.iv_foot->{ //setFoot
                horseNotesData.foot_color = color
                if(!horseNotesData.has_foot)
                    horseNotesData.has_foot = spaceEnough
                // If the activity is gone, the new colour and flag are still saved, but nothing is
                // redrawn.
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
            R.id.iv_star->{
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
        // The emitted value is only a trigger. Errors from the update or the save are dropped by
        // the empty onError, so a failed save leaves the screen showing data that was never
        // stored.
        val disposable = Observable.just("")
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Runs on the main thread because the update action touches views through the set*
                // calls.
                updateAction()
            }.observeOn(Schedulers.io())
            .flatMap {
                updateOrInsertHorseNotesData(horseNotesData)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { }, onNext = { })
        disposables.add(disposable)
    }

    private fun updateOrInsertHorseNotesData(horseNotesData: HorseNotesData) : Observable<Long>{
        return  Observable.just(horseNotesData)
            .map {

                // This runs on the io thread, because the inner Observable is subscribed from the
                // flatMap after observeOn(io). A row matching fixtureDate, brand_no and meeting_no
                // is updated; otherwise one is inserted and the first returned id is emitted.
                // blockingFirst holds the io thread until the lookup emits.
                if(db.horseNotesDataDao().findSpecificHorseNotesData(it.fixtureDate,it.brand_no,it.meeting_no).blockingFirst().size>0)
                    db.horseNotesDataDao().updatetHorseNotesData(it)
                else
                    db.horseNotesDataDao().insertHorseNotesData(it)[0]
            }

    }

    /**
     * Redraws every mark, icon and text field from one notes row. The notice area is hidden on
     * each full redraw.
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
    private fun setOddsIcon(rate_remark_1:String?, rate_remark_2:String?,rate_remark_3:String?, rate_remark_4:String?,context: Context){
        // The icon is on when any of the four rate remarks has a non-blank character. A null
        // remark counts as blank. The title colour is the same in both branches.
        if(rate_remark_1.isNullOrBlank()&& rate_remark_2.isNullOrBlank() && rate_remark_3.isNullOrBlank() && rate_remark_4.isNullOrBlank()) {
            StaticMethodObject.getInstance().changeToOffColor(ivOddsIcon,context)
            tvAddOddRemarkTitle.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
        else{
            StaticMethodObject.getInstance().changeToOnColor(ivOddsIcon,context)
            tvAddOddRemarkTitle.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }

    }
    fun setTheRemarkIcon(rateRemark1:String?,context: Context){
        // Blank or null text turns the icon off.
        if(!rateRemark1.isNullOrBlank()) {
            StaticMethodObject.getInstance().changeToOnColor(ivAddMark,context)
            tvAddMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
        else {
            StaticMethodObject.getInstance().changeToOffColor(ivAddMark,context)
            tvAddMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
    }


    fun setThCircleIcon(hasCircle:Boolean?,context: Context){
        // A null flag counts as off.
        if(hasCircle == true) {
            StaticMethodObject.getInstance().changeToOnColor(ivCircleMark,context)
            tvCircleMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }
        else{
            StaticMethodObject.getInstance().changeToOffColor(ivCircleMark,context)
            tvCircleMark.setTextColor(context.resources.getColor(R.color.greyishBrown))
        }

    }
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
    fun setTheBookMark(runner: RaceDetailResponse.Data.Runner,context: Context){
        // A null flag counts as not bookmarked. INVISIBLE keeps the badge's space in the layout,
        // unlike the GONE used for marks.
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

    private fun setNo0(horseNotesData: HorseNotesData,context: Context){
        // A hidden mark is GONE, so it takes no space in the display row.
        ivNo0Display.visibility = if(horseNotesData.has_mark_0)
                                        View.VISIBLE
                                    else
                                        View.GONE
        // Both views are tinted first. For an unset mark, the call below then switches the picker
        // icon to its off colour, still passing the mark colour.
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

        // The if still governs the call below; the blank line does not end it.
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

        // The if still governs the call below; the blank line does not end it.
        if(!horseNotesData.has_mark_8)

        StaticMethodObject.getInstance().changeToOffColor(ivNo8,context,horseNotesData.mark_8_color)

    }

}
