package com.oblania.oblania18.ViewHolder

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import com.oblania.oblania18.R
import com.oblania.oblania18.DataClass.EventBusMessage.HorseListLiveHorseItemMessage
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.hideHorseNotePopup
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.horseNotesUpdateed
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.trainerClick
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.Util.StaticMethodObject
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.Observables
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * Fills the horse-edit popup for one runner. The activity is held weakly, so every lookup through
 * it is skipped once it is gone. Subscriptions go into the shared disposables, which the owner
 * must clear.
 */
class ViewHolderForHorseEditPopup(
        val activity: WeakReference<Activity>,
        private val disposables: CompositeDisposable
)  : View.OnClickListener{
    /**
     * Each call adds five more subscriptions to disposables. Earlier ones keep running until the
     * owner disposes or clears them.
     */
    fun setTheDisplay(item : RaceDetailResponse.Data.Runner, topOffset : Int)
    {

        activity.get()?.let {
            setTheBookMark(item, it)
            item.horseNoteData?.let { data ->
                displayTheHorseNotesDataAll(data, it)
            }

        }



        // If the activity has been released, each title is set to null and shows as empty.
        tvWeightTitle.text = activity.get()?.getString(R.string.body_weight_)
        tvJockeyTitle.text = activity.get()?.getString(R.string.jockey_)
        tvTrainerTitle.text = activity.get()?.getString(R.string.trainer_)
        tvLast5ResultTitle.text = activity.get()?.getString(R.string.last_5_run_)
        tvMarkTitle.text = activity.get()?.getString(R.string.rating_)
        tvEquipmentTitle.text = activity.get()?.getString(R.string.gear_)



        // Used when the runner has no colour image. It becomes "" when the registration response
        // has no default.
        val defaultImageUrl= StaticMethodObject.getInstance().registerDeviceRespoinseObject?.data?.defaultImage?.racingColor?:""
        GlideApp.with(ivHorseCloth).load(item.racingColorImgUrl?:defaultImageUrl).into(ivHorseCloth)
        tvOrder.text =(item.runnerNo?.toString())?:""
        tvName.text = CheckNullEmptyTo___(item.horseName)
        // A null or 0 barrier shows as "-" rather than a number.
        if (item.barrierNo!=null&&item.barrierNo!=0){
            tvClothNumber.text = item.barrierNo?.toString()?:""
        }else{
            tvClothNumber.text ="-"
        }

        tvWeightValue.text =(item.handicapWeight?.toString())?:""

        tvMark.text =CheckNullEmptyTo___(item.rating)
        tvJockey.text = CheckNullEmptyTo___(item.jockeyName)
        tvEquipment.text = CheckNullEmptyTo___(item.gear)
        tvTrainer.text = CheckNullEmptyTo___(item.trainerName)
        tvLast5Result.text= CheckNullEmptyTo___(item.latestRace)

        setPandWDistplay(item,this)

        activity.get()?.let { context ->


            if (item.placeOddsColorType!=null){
               // The colour type wins over the drop type whenever it is present. The same holds
               // for W below.
               StaticMethodObject.getInstance().setTheWPBackgroundAndtextColor(context,item.placeOddsColorType,tvP)
            }else{
                StaticMethodObject.getInstance().setTheWPBackgroundAndtextColor(context,item.placeOddsDropType,tvP)
            }
            if (item.winOddsColorType!=null){
                StaticMethodObject.getInstance().setTheWPBackgroundAndtextColor(context,item.winOddsColorType,tvW)
            }else{
                StaticMethodObject.getInstance().setTheWPBackgroundAndtextColor(context,item.winOddsDropType,tvW)
            }
            // Both scratched and scratchedReserved count as out.
            setTheHorseOut(
                    item.status==MettingRaceListRsponseObject.Data.Race.Status.scratched||item.status==MettingRaceListRsponseObject.Data.Race.Status.scratchedReserved,this,context)

        }










        val brandNo = item.horseBrandNo
        //icon
        if (item.hasUparrow==true){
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





        // The jockey is bold and clickable only when both the id and the name are non-empty. The
        // empty listeners replace one left from an earlier bind, so a stale jockey id cannot fire.
        if (!item.hkjcJockeyId.isNullOrEmpty()) {
            if (!item.jockeyName.isNullOrEmpty()) {
                tvJockey.setTypeface(null, Typeface.BOLD)
                tvJockey.setOnClickListener {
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
        // Same rule as the jockey: both the trainer id and the trainer name must be non-empty.
        if (!item.hkjcTrainerId.isNullOrEmpty()) {
            if (!item.trainerName.isNullOrEmpty()) {
                tvTrainer.setTypeface(null, Typeface.BOLD)
                tvTrainer.setOnClickListener {
                    EventBus.getDefault().hideHorseNotePopup()
                    EventBus.getDefault().trainerClick(item.hkjcTrainerId?:"")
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
            // A runner without a brand number gets a no-op listener and the disabled look,
            // replacing any earlier horse click.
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
                    EventBus.getDefault().post(HorseListLiveHorseItemMessage(itemPosition))
                }
            })


        }




        // label long click
        val longClickFunction: (View) -> Boolean = { view ->
            showTheLabelHint(view, item, topOffset)
            true
        }
        // Returning true consumes the long press, so no normal click follows the label hint.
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
        val observeble2= RxTextView.textChanges(edOddMark2)
        val observeble3= RxTextView.textChanges(edOddMark3)
        val observeble4= RxTextView.textChanges(edOddMark4)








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


        // combineLatest emits only after all four fields have emitted. RxTextView emits the
        // current text on subscribe, so the odds icon is worked out at once, then again on every
        // edit to any field.
        disposables.add(Observables.combineLatest(observeble1,observeble2,observeble3,observeble4
                ) { mark1, mark2, mark3, mark4 -> listOf(mark1, mark2, mark3, mark4) }
                .subscribe(object : Consumer<List<CharSequence?>> {
            override fun accept(t: List<CharSequence?>) {
                activity.get()?.let {
                    setOddsIcon(t[0].toString(),t[1].toString(),t[2].toString(),t[3].toString(),it)
                }

            }
        }))






        llAddMarkContainer.setOnClickListener(this)
        rlRemarkBt.setOnClickListener(this)
        llCircleMark.setOnClickListener(this)
        llCrossMark.setOnClickListener(this)
        llClearContainer.setOnClickListener(this)
        // The popup always opens in edit mode with the remark panel hidden.
        llEdit.visibility =View.VISIBLE
        rlRemark.visibility =View.GONE



        setTheSaveDataFunction(item)
        llBookMarkContainer.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
               // The bookmark toggles only when note data exists. A null isBookmarked counts as
               // false, so the first tap sets it true. The flag and icon change before the update
               // event and the presenter call.
               item.horseNoteData?.let {
                   activity.get()?.let { activity ->
                       item.isBookmarked=!(item.isBookmarked?:false)
                       setTheBookMark(item,activity)
                       // The cast below throws unless the activity is a MainActivity.
                       EventBus.getDefault().horseNotesUpdateed(it.fixtureDate,it.meeting_no)
                       ((activity as MainActivity).presenter).bookMarkTheHorse(activity,it.brand_no)
                   }
               }

            }
        })
    }

}
