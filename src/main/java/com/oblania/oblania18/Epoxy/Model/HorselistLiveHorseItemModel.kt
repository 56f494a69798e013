/*
 * Shows one runner row of a live horse list inside an Epoxy list. bind fills the row's views from
 * runnerItm and wires taps that post EventBus messages. It also starts Rx interval subscriptions
 * that keep the bookmark, the notes, the odds and, when asked, the tutorial positions current
 * while the row is bound. All those subscriptions go into one CompositeDisposable that both bind
 * and unbind clear, so each bind starts with no polls running. Game selection is tracked in two
 * places: the runner's inGameSelected flag, and the companion counter selectedGameHorseNo, which
 * every row shares and which caps selections at five.
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.EventBusMessage.HorseListLiveHorseItemMessage
import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse
import com.oblania.oblania18.DataClass.GsonObject.MettingRaceListRsponseObject
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.CheckNullEmptyTo___
import com.oblania.oblania18.ExtensionFunction.formatToPW
import com.oblania.oblania18.ExtensionFunction.getXYArrayrelativeToScreen
import com.oblania.oblania18.ExtensionFunction.horseClick
import com.oblania.oblania18.ExtensionFunction.horseDotBtClick
import com.oblania.oblania18.ExtensionFunction.jockeyClick
import com.oblania.oblania18.ExtensionFunction.selectHorseForGameInRunner
import com.oblania.oblania18.ExtensionFunction.sendHorseListLiveTutorialMessage
import com.oblania.oblania18.ExtensionFunction.toEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.toUnEnableClickDisplay
import com.oblania.oblania18.ExtensionFunction.traineClick
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.Util.StaticMethodObject

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.Subject

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

/**
 * One row model per runner. itemPosition is the only identity that the tap message carries.
 * needToShowTutorial turns on the 100 ms position poll. hasGame decides whether the trophy icon
 * can appear, and each value from cancelHorseClickSubject makes the row redraw its trophy from its
 * own flag. runnerItm is a public var and is read afresh on every poll tick, so changes made to
 * that object show up without a new bind.
 */
class HorselistLiveHorseItemModel(context: Context, var runnerItm: RaceDetailResponse.Data.Runner?,
                                  private var itemPosition:Int, private var needToShowTutorial:Boolean, private var hasGame:Boolean,
                                  private var cancelHorseClickSubject: Subject<Int>)
    : EpoxyModelWithHolder<HorselistLiveHorseItemModel.HorselistLiveHorseItemHolder>()
{
    companion object {
        /**
         * Count of runners marked for the game, held in the companion, so it is one value for
         * every instance rather than one per row. Only horseGameIconClick writes it: it rises by
         * one per select while below 5 and falls by one on each deselect. Example: with 5
         * selected, tapping a sixth, unselected trophy changes nothing.
         */
        var selectedGameHorseNo = 0
    }

    /**
     * Last screen positions sent for the bookmark and circle views. -1 means nothing has been sent
     * yet, so the first tutorial tick always posts. They live on the model, not the holder, so
     * they carry over when the same model is bound again.
     */
    private var oldCircleX = -1
    private var oldCircleY = -1
    private var oldBookMarkX = -1
    private var oldBookMarkY = -1

    /**
     * Held weakly so this model does not keep the Context alive.
     */
    var mContext = WeakReference(context)
    /**
     * Holds the tutorial poll and the dot and odds refreshes started in bind. unbind calls clear()
     * rather than dispose(), so the same model can be bound again and add new subscriptions.
     */
    private val disposable = CompositeDisposable()

    /**
     * The holder's views are found only after bindView gives it the item view, so nothing here
     * touches them.
     */
    override fun createNewHolder():HorselistLiveHorseItemHolder{
        return HorselistLiveHorseItemHolder()
    }

    /**
     * Runs in a fixed order: text and values first, then odds colors, click listeners, and last
     * the polls, whose first ticks are delivered on the main thread after this method returns.
     * Every listener is set on both branches, with an empty lambda where there is no target,
     * because a reused holder would otherwise keep the handler of the runner it showed before.
     */
    override fun bind(holder: HorselistLiveHorseItemHolder)
    {
        super.bind(holder)
        // A bind before unbind first stops the polls of the earlier bind.
        disposable.clear()
        // When the Context has been collected the whole body is skipped, so the views keep their
        // old content and no polls start for this bind.
        mContext.get()?.let {context->
            setTheLabelText(context, holder)
            setTheHorseCloth(runnerItm?.racingColorImgUrl, holder, context)
            setTheOrderNo(runnerItm?.runnerNo, holder)
            setTheHorseName(runnerItm?.horseName, holder, context)
            setTheClothNo(runnerItm?.barrierNo, holder, context)
            setTheWeight(runnerItm?.handicapWeight, holder, context)
            setTheMark(runnerItm?.rating, holder, context)
            setJockey(runnerItm?.jockeyName, holder, context)
            setEquipment(runnerItm?.gear, holder, context)
            setTrainer(runnerItm?.trainerName, holder, context)
            setLast5Result(runnerItm?.latestRace, holder, context)
            setPandWDistplay(runnerItm, holder)

            //WandP Color
            if(runnerItm?.placeOddsColorType!=null)
            {
                // The color type wins whenever it is non-null; the drop type is used only when the
                // color type is null. The same rule applies to win odds below.
                StaticMethodObject.instance.setTheWPBackgroundAndtextColor(context, runnerItm?.placeOddsColorType, holder.tvP)
            }else
            {
                StaticMethodObject.instance.setTheWPBackgroundAndtextColor(context, runnerItm?.placeOddsDropType, holder.tvP)
            }
            if(runnerItm?.winOddsColorType!=null)
            {
                StaticMethodObject.instance.setTheWPBackgroundAndtextColor(context, runnerItm?.winOddsColorType, holder.tvW)
            }else
            {
                StaticMethodObject.instance.setTheWPBackgroundAndtextColor(context, runnerItm?.winOddsDropType, holder.tvW)
            }

            // Both the scratched and scratchedReserved statuses mark the row as out.
            setTheHorseOut(runnerItm?.status == MettingRaceListRsponseObject.Data.Race.Status.scratched
                    || runnerItm?.status == MettingRaceListRsponseObject.Data.Race.Status.scratchedReserved, holder, context)

            setIconContainer(runnerItm, holder)

            //displayTheBookBox
            setTheBoxNo(runnerItm?.symbolBoxNumber, holder)

            //set the horse Brand no
            if(!runnerItm?.horseBrandNo.isNullOrEmpty())
            {
                // The name is tappable only when a brand number is present. The else branch swaps
                // in a no-op listener and the disabled look, so a recycled view cannot open the
                // previous runner.
                holder.tvName.setOnClickListener {
                    EventBus.getDefault().horseClick(runnerItm?.horseBrandNo ?: "")
                }
                holder.tvName.toEnableClickDisplay()
            }
            else
            {
                holder.tvName.setOnClickListener { }
                holder.tvName.toUnEnableClickDisplay()
            }

            //setTapLister
            holder.clWholeContainer.setOnClickListener {
                // The message carries only itemPosition, the position given when this model was
                // built, not the runner itself.
                EventBus.getDefault().post(HorseListLiveHorseItemMessage(itemPosition))
            }

            //setDotPopUpListener
            holder.clWholeContainer.setOnLongClickListener(
                View.OnLongClickListener {
                    // A long press opens the same dot popup as ivDot. Returning true consumes the
                    // press, so the tap listener above does not also fire.
                    runnerItm?.let {
                        EventBus.getDefault().horseDotBtClick(holder.itemView, it, itemPosition)
                    }
                    return@OnLongClickListener true
                }
            )

            //If there is jockeyId to display Bold
            if(!runnerItm?.hkjcJockeyId.isNullOrEmpty() && !runnerItm?.jockeyName.isNullOrEmpty())
            {
                // The jockey is bold and tappable only when both the id and the name are
                // non-empty. If either is missing, the text goes back to normal weight with a
                // no-op listener, which resets a reused view.
                holder.tvJockey.setTypeface(null, Typeface.BOLD)
                holder.tvJockey.setOnClickListener {
                    EventBus.getDefault().jockeyClick(runnerItm?.hkjcJockeyId ?: "")
                }
            }
            else
            {
                holder.tvJockey.setTypeface(null, Typeface.NORMAL)
                holder.tvJockey.setOnClickListener { }
            }
            if(!runnerItm?.hkjcTrainerId.isNullOrEmpty() && !runnerItm?.trainerName.isNullOrEmpty())
            {
                // Same rule as the jockey: id and name must both be present for bold text and a
                // tap target.
                holder.tvTrainer.setTypeface(null, Typeface.BOLD)
                holder.tvTrainer.setOnClickListener {
                    EventBus.getDefault().traineClick(runnerItm?.hkjcTrainerId ?: "")
                }
            }
            else
            {
                holder.tvTrainer.setTypeface(null, Typeface.NORMAL)
                holder.tvTrainer.setOnClickListener { }
            }

            //Send the tutorial positions whenever the bookmark or circle moves
            if(needToShowTutorial)
            {
                // Ticks every 100 ms starting at once. Positions are read on the main thread, and
                // a message goes out only when any of the four coordinates differs from the last
                // one sent. Example: a scroll moves the bookmark from y 400 to 380, so one message
                // with the new values is posted, and later ticks at 380 send nothing.
                val subscription = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                        },
                        onNext = {circleIndex->
                            val newCxy = holder.ivBookMarkShow.getXYArrayrelativeToScreen()
                            val nCx = newCxy[0]
                            val nCy = newCxy[1]
                            val nBcxy = holder.ivCircle.getXYArrayrelativeToScreen()
                            val nBcx = nBcxy[0]
                            val nBcy = nBcxy[1]
                            if(oldBookMarkX != nCx || oldBookMarkY != nCy
                                || oldCircleX != nBcx
                                || oldCircleY != nBcy)
                            {
                                // All four values are stored together, so the next comparison is
                                // against exactly what was last sent.
                                oldBookMarkX = nCx
                                oldBookMarkY = nCy
                                oldCircleX = nBcx
                                oldCircleY = nBcy
                                EventBus.getDefault().sendHorseListLiveTutorialMessage(nCx, nCy, nBcx, nBcy)
                            }

                        }
                    )
                // Kept in disposable, so unbind or the next bind stops this 100 ms poll.
                disposable.add(subscription)
            }

            //setGameIcon default
            if(hasGame)
            {
                // With the game on, a scratched runner gets no trophy and no redraw subscription.
                // Every other runner shows the on or off trophy from inGameSelected.
                if(runnerItm?.status != MettingRaceListRsponseObject.Data.Race.Status.scratched)
                {
                    holder.ivGameIcon.visibility = View.VISIBLE
                    holder.ivGameIcon.setImageDrawable(
                        if(runnerItm?.inGameSelected==true)
                        {
                            context.resources.getDrawable(R.drawable.race_live_game_btn_trophy_on)
                        }
                        else
                        {
                            context.resources.getDrawable(R.drawable.race_live_game_btn_trophy_off)
                        }
                    )
                    holder.ivGameIcon.setOnClickListener {
                        // Passes the opposite of the current flag: an unselected runner tries to
                        // select, and a selected one deselects.
                        horseGameIconClick(context, holder, runnerItm?.inGameSelected != true)
                    }
                    // Each signal redraws this row's icon from its current selection, through the
                    // display-only path, so selectedGameHorseNo is not changed here.
                    disposable.add(cancelHorseClickSubject.subscribe(HorseGameIconDisplayConsumer(context, this, holder)))
                }
                else
                {
                    // A hidden trophy also has no subscription to cancelHorseClickSubject, so
                    // redraw signals skip this row.
                    holder.ivGameIcon.visibility = View.GONE
                }
            }
            else
            {
                // With no game, the icon is hidden on every row, which clears any trophy left by
                // an earlier bind of this holder.
                holder.ivGameIcon.visibility = View.GONE
            }

            //setDotPopUpListener
            holder.ivDot.setOnClickListener {
                // Same popup as the long press on the whole row.
                runnerItm?.let { itmData ->
                    EventBus.getDefault().horseDotBtClick(holder.itemView, itmData, itemPosition)
                }
            }
            //Observable Reflesh the Dot
            val dotSubscription = Observable.interval(0, 5, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {

                    },
                    onNext = {
                        runnerItm?.let { itmData ->
                            setTheBookMark(itmData.isBookmarked==true, holder, context)
                            // Null notes are drawn as a HorseNotesData built from three empty
                            // strings.
                            displayTheHorseNotesDataAll(itmData.horseNoteData ?: HorseNotesData("", "", ""), holder, context)
                        }
                    }
                )
            disposable.add(dotSubscription)
            //Observable Reflesh the odds from the latest poll (MemorySave.runnerHashMap)
            val oddsSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = HorseOddsColorUpdate(context, this, holder))
            disposable.add(oddsSubscription)


            //display bookmark and notes
            runnerItm?.let {
                // Draws the bookmark and notes during bind itself, rather than waiting for the dot
                // poll's first tick, which reaches the main thread only after bind returns.
                setTheBookMark(runnerItm?.isBookmarked==true, holder, context)
                displayTheHorseNotesDataAll(runnerItm?.horseNoteData ?: HorseNotesData("", "", ""), holder, context)
            }
        }
    }

    //toBeSelected true --> add 1 to selectedGameHorseNo (max 5)
    //toBeSelected false --> minus 1 from selectedGameHorseNo
    fun horseGameIconClick(context: Context, holder: HorselistLiveHorseItemHolder, toBeSelected:Boolean)
    {
        // Nothing happens when runnerItm is null or createGameHorseObject gives null. A deselect
        // always lowers the shared counter and posts false. A select goes through only while the
        // counter is below 5. Example: at 4, a select makes it 5 and posts true; the next select
        // on any row is ignored and its icon stays off.
        runnerItm?.createGameHorseObject()?.let {horseObject ->
            if(!toBeSelected)
            {
                selectedGameHorseNo -= 1
                runnerItm?.inGameSelected=false
                holder.ivGameIcon.setImageDrawable(context.resources.getDrawable(R.drawable.race_live_game_btn_trophy_off))
                EventBus.getDefault().selectHorseForGameInRunner(horseObject, false)
            }
            else if(selectedGameHorseNo<5)
            {
                selectedGameHorseNo += 1
                runnerItm?.inGameSelected=true
                holder.ivGameIcon.setImageDrawable(context.resources.getDrawable(R.drawable.race_live_game_btn_trophy_on))
                EventBus.getDefault().selectHorseForGameInRunner(horseObject, true)
            }
        }
    }

    //Only updates the icon and the selected flag, selectedGameHorseNo is left unchanged
    fun horseGameIconClickDisplayOnly(context: Context, holder: HorselistLiveHorseItemHolder, toBeSelected:Boolean)
    {
        // Same branches as horseGameIconClick, but it changes only the flag and the icon, and it
        // neither posts nor touches the counter. The select branch still reads the counter, so
        // once 5 are selected a redraw to "on" leaves this row as it was.
        runnerItm?.createGameHorseObject()?.let {horseObject ->
            if(!toBeSelected)
            {
                runnerItm?.inGameSelected=false
                holder.ivGameIcon.setImageDrawable(context.resources.getDrawable(R.drawable.race_live_game_btn_trophy_off))
            }
            else if(selectedGameHorseNo<5)
            {
                runnerItm?.inGameSelected=true
                holder.ivGameIcon.setImageDrawable(context.resources.getDrawable(R.drawable.race_live_game_btn_trophy_on))
            }
        }
    }


    /**
     * Public overload for a runner from the odds response, with the same formatting as the private
     * one. A null runner or a null odds value shows "---".
     */
    fun setPandWDistplay(runner: GetRaceOddsresponse.Data.Runner?, holder: HorselistLiveHorseItemHolder)
    {
        holder.tvW.text = runner?.winOdds?.formatToPW() ?: "---"
        holder.tvP.text = runner?.placeOdds?.formatToPW() ?: "---"
    }

    /**
     * Used by bind with the race detail runner. Win and place are formatted the same way, each
     * falling back to "---".
     */
    private fun setPandWDistplay(runner: RaceDetailResponse.Data.Runner?, holder: HorselistLiveHorseItemHolder)
    {
        holder.tvW.text = runner?.winOdds?.formatToPW() ?: "---"
        holder.tvP.text = runner?.placeOdds?.formatToPW() ?: "---"
    }

    override fun unbind(holder: HorselistLiveHorseItemHolder)
    {
        super.unbind(holder)
        // Stops the polls. The cancelHorseClickSubject subscription is also held in
        // disposable, so clear() ends it too.
        disposable.clear()
    }

    private fun setTheBookMark(isFavourite:Boolean, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        if(isFavourite)
        {
            // INVISIBLE rather than GONE keeps the bookmark's space in the layout. Its screen
            // position, which the tutorial poll reads, therefore stays valid while the bookmark is
            // hidden.
            holder.ivBookMarkShow.visibility = View.VISIBLE
        }
        else
        {
            holder.ivBookMarkShow.visibility = View.INVISIBLE
        }
    }

    private fun setTheHorseOut(isOut:Boolean, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        if(isOut)
        {
            // Out rows get the is_out_color background and the out label.
            holder.clWholeContainer.setBackgroundColor(context.resources.getColor(R.color.is_out_color))
            holder.tvOut.visibility = View.VISIBLE
            holder.tvOut.text = context.getText(R.string.out_already)
        }
        else
        {
            // The not-out branch puts the background back and hides the label, which is needed
            // because holders are reused across runners.
            holder.clWholeContainer.setBackgroundColor(context.resources.getColor(R.color.whiteThree))
            holder.tvOut.visibility = View.GONE
        }
    }

    private fun setTheLabelText(context: Context, holder: HorselistLiveHorseItemHolder)
    {
        // Labels are set from string resources on every bind rather than once, so each one matches
        // the Context given to this bind.
        holder.tvWeightTitle.text = context.getString(R.string.body_weight_)
        holder.tvJockeyTitle.text = context.getString(R.string.jockey_)
        holder.tvTrainerTitle.text = context.getString(R.string.trainer_)
        holder.tvLast5ResultTitle.text = context.getString(R.string.last_5_run_)
        holder.tvMarkTitle.text = context.getString(R.string.rating_)
        holder.tvEquipmentTitle.text = context.getString(R.string.gear_)
    }

    private fun setTheHorseCloth(imgUrl: String?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        // Starts from the default racing color image in the registration response, or an empty
        // string if any part of that chain is null. Any non-null runner URL then replaces it,
        // including an empty one.
        var imgUrlToBeLoad:String? = StaticMethodObject.instance.registerDeviceRespoinseObject?.data?.defaultImage?.racingColor ?: ""

        imgUrl?.let {imgUrl->
            imgUrlToBeLoad = imgUrl
        }

        GlideApp.with(holder.ivHorseCloth).load(imgUrlToBeLoad).into(holder.ivHorseCloth)
    }

    private fun setTheOrderNo(orderNo: Int?, holder: HorselistLiveHorseItemHolder)
    {
        // A null runner number shows as empty text.
        holder.tvOrder.text = orderNo?.toString() ?: ""
    }

    private fun setTheHorseName(horseName:String?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        // Name, rating, jockey, gear, trainer and last-5 all go through CheckNullEmptyTo___, while
        // the numeric fields fall back to empty text or "-".
        holder.tvName.text = CheckNullEmptyTo___(text = horseName)
    }

    private fun setTheClothNo(clothNo:Int?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        // Both null and 0 show "-". For example, barrier 0 shows "-" and barrier 7 shows "7".
        if(clothNo != null && clothNo != 0)
        {
            holder.tvClothNumber.text = clothNo.toString()
        }
        else
        {
            holder.tvClothNumber.text = "-"
        }
    }

    private fun setTheWeight(weight:Int?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        // A null weight shows as empty text.
        holder.tvWeightValue.text = weight?.toString() ?: ""
    }

    private fun setTheMark(mark:String?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        holder.tvMark.text = CheckNullEmptyTo___(text = mark)
    }

    private fun setJockey(jockey:String?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        holder.tvJockey.text = CheckNullEmptyTo___(text = jockey)
    }

    private fun setEquipment(euip:String?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        holder.tvEquipment.text = CheckNullEmptyTo___(text = euip)
    }

    private fun setTrainer(trainer:String?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        holder.tvTrainer.text = CheckNullEmptyTo___(text = trainer)
    }

    private fun setLast5Result(last5:String?, holder: HorselistLiveHorseItemHolder, context: Context)
    {
        holder.tvLast5Result.text = CheckNullEmptyTo___(text = last5)
    }

    private fun setIconContainer(runnerItm: RaceDetailResponse.Data.Runner?, holder: HorselistLiveHorseItemHolder)
    {
        // Each flag shows its icon only when it is exactly true; false or null hides it with GONE.
        // A null runner leaves all six as they are.
        runnerItm?.let {
            holder.ivIconUp.visibility = if(it.hasUparrow==true) View.VISIBLE else View.GONE
            holder.ivIconPlus.visibility = if(it.hasPlus==true) View.VISIBLE else View.GONE
            holder.ivIconDown.visibility = if(it.hasDownarrow==true) View.VISIBLE else View.GONE
            holder.rlIconBox.visibility = if(it.hasBoxN==true) View.VISIBLE else View.GONE
            holder.ivIconP.visibility = if(it.hasPercentage==true) View.VISIBLE else View.GONE
            holder.ivIconStar.visibility = if(it.hasStar==true) View.VISIBLE else View.GONE
        }
    }

    private fun setTheBoxNo(boxNo:Int?, holder: HorselistLiveHorseItemHolder)
    {
        // A null box number shows as "0" rather than as blank.
        holder.tvBoxNo.text = (boxNo ?: 0).toString()
    }

    //display note Method
    private fun displayTheHorseNotesDataAll(horseNotesData: HorseNotesData, vh: HorselistLiveHorseItemHolder, context: Context)
    {
        // Circle and cross set visibility only, while the other marks also get a color.
        setHasCircleRemark(horseNotesData, vh)
        setHasCrossRemark(horseNotesData, vh)
        setTri(horseNotesData, context, vh)
        setHart(horseNotesData, context, vh)
        setStar(horseNotesData, context, vh)
        setLamp(horseNotesData, context, vh)
        setFoot(horseNotesData, context, vh)
        setNo1(horseNotesData, context, vh)
        setNo2(horseNotesData, context, vh)
        setNo3(horseNotesData, context, vh)
        setNo4(horseNotesData, context, vh)
        setNo5(horseNotesData, context, vh)
        setNo6(horseNotesData, context, vh)
        setNo7(horseNotesData, context, vh)
        setNo8(horseNotesData, context, vh)
        setNo9(horseNotesData, context, vh)
        setNo0(horseNotesData, context, vh)
        // The notice panel is hidden only when all four rate remarks and the remark are empty.
        // Otherwise it is shown, and setOddMark and setRemark then decide which parts inside it
        // appear.
        if (horseNotesData.rate_remark_1.isEmpty() && horseNotesData.rate_remark_2.isEmpty() && horseNotesData.rate_remark_3.isEmpty() && horseNotesData.rate_remark_4.isEmpty()
            && horseNotesData.remark.isEmpty())
        {
            vh.clNoticeInf.visibility = View.GONE
        }
        else
        {
            vh.clNoticeInf.visibility = View.VISIBLE
            setOddMark(horseNotesData, vh)
            setRemark(horseNotesData, vh)
        }
    }

    private fun setOddMark(horseNotesData: HorseNotesData, vh: HorselistLiveHorseItemHolder) {
        // Texts are set before any visibility change, so hidden parts still hold the current
        // values. The odds-mark title, all four frames and the title space show together once any
        // rate remark is non-empty. Example: with only rate_remark_2 set, all four frames appear
        // and three of them are blank.
        vh.tvOddMark1.text = horseNotesData.rate_remark_1
        vh.tvOddMark2.text = horseNotesData.rate_remark_2
        vh.tvOddMark3.text = horseNotesData.rate_remark_3
        vh.tvOddMark4.text = horseNotesData.rate_remark_4
        if (horseNotesData.rate_remark_1.isEmpty() && horseNotesData.rate_remark_2.isEmpty() && horseNotesData.rate_remark_3.isEmpty() && horseNotesData.rate_remark_4.isEmpty())
        {
            vh.tvOddMark.visibility = View.GONE
            vh.flOddMark1Display.visibility = View.GONE
            vh.flOddMark2Display.visibility = View.GONE
            vh.flOddMark3Display.visibility = View.GONE
            vh.flOddMark4Display.visibility = View.GONE
            vh.flTitleSpace.visibility = View.GONE
        }
        else
        {
            vh.tvOddMark.visibility = View.VISIBLE
            vh.flOddMark1Display.visibility = View.VISIBLE
            vh.flOddMark2Display.visibility = View.VISIBLE
            vh.flOddMark3Display.visibility = View.VISIBLE
            vh.flOddMark4Display.visibility = View.VISIBLE
            vh.flTitleSpace.visibility = View.VISIBLE
        }
    }

    private fun setRemark(horseNotesData: HorseNotesData, vh: HorselistLiveHorseItemHolder) {
        // The title and the value always share one visibility, driven by whether the remark is
        // empty.
        vh.tvRemarkVale.text = horseNotesData.remark
        if (horseNotesData.remark.isEmpty())
        {
            vh.tvRemarkTitle.visibility = View.GONE
            vh.tvRemarkVale.visibility = View.GONE
        }
        else
        {
            vh.tvRemarkTitle.visibility = View.VISIBLE
            vh.tvRemarkVale.visibility = View.VISIBLE
        }
    }

    /**
     * Each numbered and symbol mark follows this pattern: visibility comes from its has_ flag, and
     * the color is applied whether or not the mark is shown.
     */
    private fun setNo0(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo0Display.visibility = if(horseNotesData.has_mark_0) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo0Display, horseNotesData.mark_0_color, context)
    }

    private fun setNo9(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo9Display.visibility = if(horseNotesData.has_mark_9) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo9Display, horseNotesData.mark_9_color, context)
    }

    private fun setNo8(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo8Display.visibility = if(horseNotesData.has_mark_8) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo8Display, horseNotesData.mark_8_color, context)
    }

    private fun setNo7(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo7Display.visibility = if(horseNotesData.has_mark_7) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo7Display, horseNotesData.mark_7_color, context)
    }

    private fun setNo6(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo6Display.visibility = if(horseNotesData.has_mark_6) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo6Display, horseNotesData.mark_6_color, context)
    }

    private fun setNo5(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo5Display.visibility = if(horseNotesData.has_mark_5) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo5Display, horseNotesData.mark_5_color, context)
    }

    private fun setNo4(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo4Display.visibility = if(horseNotesData.has_mark_4) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo4Display, horseNotesData.mark_4_color, context)
    }

    private fun setNo3(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo3Display.visibility = if(horseNotesData.has_mark_3) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo3Display, horseNotesData.mark_3_color, context)
    }

    private fun setNo2(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo2Display.visibility = if(horseNotesData.has_mark_2) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo2Display, horseNotesData.mark_2_color, context)
    }

    private fun setNo1(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivNo1Display.visibility = if(horseNotesData.has_mark_1) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivNo1Display, horseNotesData.mark_1_color, context)
    }

    private fun setFoot(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivFootDisplay.visibility = if(horseNotesData.has_foot) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivFootDisplay, horseNotesData.foot_color, context)
    }

    private fun setLamp(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivLampDisplay.visibility = if(horseNotesData.has_lamp) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivLampDisplay, horseNotesData.lamp_color, context)
    }

    private fun setStar(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        // ivStartDisplay is driven by has_star and star_color.
        vh.ivStartDisplay.visibility = if(horseNotesData.has_star) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivStartDisplay, horseNotesData.star_color, context)
    }

    private fun setTri(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivTriDisplay.visibility = if(horseNotesData.has_tri) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivTriDisplay, horseNotesData.tri_color, context)
    }

    private fun setHart(horseNotesData: HorseNotesData, context: Context, vh: HorselistLiveHorseItemHolder) {
        vh.ivHeartDisplay.visibility = if(horseNotesData.has_hart) View.VISIBLE else View.GONE
        StaticMethodObject.instance.changeTheColor(vh.ivHeartDisplay, horseNotesData.hart_color, context)
    }

    private fun setHasCircleRemark(horseNotesData: HorseNotesData, vh: HorselistLiveHorseItemHolder)
    {
        // Circle and cross carry no color; only their visibility follows the flags.
        vh.ivCircleAroundName.visibility = if(horseNotesData.has_circle) View.VISIBLE else View.GONE
    }

    private fun setHasCrossRemark(horseNotesData: HorseNotesData, vh: HorselistLiveHorseItemHolder) {
        vh.ivCrossName.visibility = if(horseNotesData.has_cross) View.VISIBLE else View.GONE
    }

    /**
     * The layout that Epoxy inflates; every id the holder looks up comes from it.
     */
    override fun getDefaultLayout(): Int = R.layout.horse_live_horse_item_model_v2

    /**
     * Each view is looked up by id on first access and then cached by lazy. Reading any of them
     * before bindView sets itemView throws, because itemView is lateinit.
     */
    class HorselistLiveHorseItemHolder: EpoxyHolder(){

        lateinit var itemView:View
        val clWholeContainer: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_whole_container) }
        val tvOut: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_out) }
        val clUpperPart: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_upper_part) }
        val ivCircleAroundName: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_circle_around_name) }
        val ivCrossName: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_cross_name) }
        val tvOrder: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_order) }
        val tvName: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        val ivIconUp: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_icon_up) }
        val ivIconPlus: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_icon_plus) }
        val ivIconDown: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_icon_down) }
        val rlIconBox: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_icon_box) }
        val tvBoxNo: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_box_no) }
        val ivIconP: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_icon_p) }
        val ivIconStar: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_icon_star) }
        val rlClothNoContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_cloth_no_container) }
        val ivCircle: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_circle) }
        val tvClothNumber: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_cloth_number) }
        val rlDotContainer: RelativeLayout by lazy { itemView.findViewById<RelativeLayout>(R.id.rl_dot_container) }
        val ivDot: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_dot) }
        val ivTriDisplay: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_tri_display) }
        val ivHeartDisplay: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_heart_display) }
        val ivStartDisplay: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_start_display) }
        val ivLampDisplay: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_lamp_display) }
        val ivFootDisplay: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_foot_display) }
        val ivNo1Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_1_display) }
        val ivNo2Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_2_display) }
        val ivNo3Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_3_display) }
        val ivNo4Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_4_display) }
        val ivNo5Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_5_display) }
        val ivNo6Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_6_display) }
        val ivNo7Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_7_display) }
        val ivNo8Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_8_display) }
        val ivNo9Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_9_display) }
        val ivNo0Display: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_no_0_display) }
        val ivArrow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_arrow) }
        val llClothBookmarkContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_cloth_bookmark_container) }
        val ivHorseCloth: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_horse_cloth) }
        val ivBookMarkShow: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_book_mark_show) }
        val llLowerPart: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_lower_part) }
        val tvWeightTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_weight_title) }
        val tvWeightValue: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_weight_value) }
        val tvJockeyTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_jockey_title) }
        val tvJockey: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_jockey) }
        val tvTrainerTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_trainer_title) }
        val tvTrainer: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_trainer) }
        val tvLast5ResultTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_last_5_result_title) }
        val tvLast5Result: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_last_5_result) }
        val tvMarkTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_mark_title) }
        val tvMark: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_mark) }
        val tvEquipmentTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_equipment_title) }
        val tvEquipment: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_equipment) }
        val tvW: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_w) }
        val tvP: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_p) }
        val clNoticeInf: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.cl_notice_inf) }
        val tvOddMark: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_odd_mark) }
        val tvRemarkTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_remark_title) }
        val flOddMark1Display: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_1_display) }
        val tvOddMark1: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_odd_mark_1) }
        val flOddMark2Display: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_2_display) }
        val tvOddMark2: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_odd_mark_2) }
        val flOddMark3Display: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_3_display) }
        val tvOddMark3: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_odd_mark_3) }
        val flOddMark4Display: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.fl_odd_mark_4_display) }
        val tvOddMark4: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_odd_mark_4) }
        val tvRemarkVale: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_remark_vale) }
        val flTitleSpace: FrameLayout by lazy { itemView.findViewById<FrameLayout>(R.id.fl_title_space) }
        val ivGameIcon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_game_icon) }
        val llTopContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.ll_top_container) }

        override fun bindView(itemView: View) {
            // Only stores the view, so that lookups happen lazily the first time bind reaches each
            // view.
            this.itemView = itemView
        }
    }

}
