package com.oblania.oblania18.ViewHolder

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import com.oblania.oblania18.DataClass.GsonObject.GetRaceOddsresponse
import com.oblania.oblania18.DataClass.GsonObject.RaceDetailResponse
import com.oblania.oblania18.ExtensionFunction.formatToPW
import com.oblania.oblania18.MainPage.MainActivity
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

/**
 * Popup holder for editing one runner's notes. The activity is held weakly so the popup does not
 * keep it alive, and every subscription goes into the shared disposables until close() is called.
 */
class ViewHolderForHorseEditPopup private constructor(
    private val activity: WeakReference<Activity>,
    private val disposables: CompositeDisposable):View.OnClickListener {

    /**
     * Per-item click actions, assigned in setTheSaveDataFunction. While they are null, the
     * matching clicks do nothing.
     */
    private var addRemarkfunction: (() -> Unit)? = null
    private var circleClickfunction: (() -> Unit)? = null
    private var crossClickfunction: (() -> Unit)? = null
    private var clearButtonClickfunction: (() -> Unit)? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_add_mark_container -> {
                llEdit.visibility = View.GONE
                rlRemark.visibility = View.VISIBLE
                // Resize mode keeps the remark field above the keyboard. The activity must be a
                // MainActivity, or the cast throws.
                activity.get()?.let {
                    it.window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
                    it as MainActivity
                    it.showKeyBoard(edRemark)
                }
            }
            // Pan mode is restored before the remark action runs. The keyboard is hidden last.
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
            // The clear action runs only after the user confirms the dialog. If the activity has
            // been released, no dialog is shown and nothing is cleared.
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
                        }, ViewHolderForHorseEditPopupOnClickDialogListener
                    )
                }
            }
        }
    }



    /**
     * The view is shown only for empty text. For example, "" makes it visible and "3" hides it.
     */
    private fun determineThePlusShowOrNor(view: View, charS: CharSequence){
        if(charS.count() > 0){
            view.visibility = View.GONE
        }else{
            view.visibility = View.VISIBLE
        }
    }

    private fun setPandWDistplay(runner: RaceDetailResponse.Data.Runner?,vh:
    ViewHolderForHorseEditPopup){
        // A missing runner or a missing odds value shows "---".
        vh.tvW.text = runner?.winOdds?.formatToPW() ?: "---"
        vh.tvP.text = runner?.placeOdds?.formatToPW() ?: "---"
    }


    private fun setPandWDistplay(runner: GetRaceOddsresponse.Data.Runner?,vh:
    ViewHolderForHorseEditPopup){
        vh.tvW.text = runner?.winOdds?.formatToPW() ?: "---"
        vh.tvP.text = runner?.placeOdds?.formatToPW() ?: "---"
    }

    private fun setTheHorseOut(isOut: Boolean,vh:
    ViewHolderForHorseEditPopup,context: Context){
        // A runner that is out gets the white background and the "out" label. Every other runner
        // uses whiteThree with the label hidden.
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
     * clear() drops the current subscriptions, so pending saves stop. The composite can still take
     * new subscriptions afterwards.
     */
    fun close(){
        disposables.clear()
    }

    private fun setTheSaveDataFunction(item: RaceDetailResponse.Data.Runner){
        val number = edOddMark1
        // skipInitialValue stops the field's current text from being saved when the popup is
        // bound. Only real edits reach the database. The mapper runs on the main thread, and the
        // database work is moved to io because blockingFirst blocks its thread.
        disposables.add(
            RxTextView.textChanges(number).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
                .map(SaveDataMapper1(item))
                .observeOn(Schedulers.io())
                .map(
                object : io.reactivex.functions.Function<CharSequence, Long> {
                    override fun apply(rate: CharSequence): Long {
                        val horseNoteData = item.horseNoteData
                        return if (horseNoteData != null) {
                            // The row is matched by fixtureDate, brand_no and meeting_no. If a row
                            // exists it is updated, otherwise a new row is inserted.
                            if (db.horseNotesDataDao().findSpecificHorseNotesData(
                                    horseNoteData.fixtureDate,
                                    horseNoteData.brand_no,
                                    horseNoteData.meeting_no
                                ).blockingFirst().size > 0
                            ) {
                                // The update yields the affected row count, widened to Long.
                                db.horseNotesDataDao().updatetHorseNotesData(horseNoteData)
                                    .toLong()
                            } else {

                                // The insert returns a list of ids, and only the first one is
                                // emitted.
                                db.horseNotesDataDao().insertHorseNotesData(horseNoteData)[0]
                            }
                        } else {
                            // With no note data, nothing is written and 0 is emitted.
                            0
                        }
                    }
                }
            )

                .subscribeBy(
                    onError = SaveDataErrorHandler4(),
                    onNext = SaveDataSubscriber3(item)
                )
        )

        // Same pipeline as above for the second field. Here the text is stored in rate_remark_2
        // before the lookup.
        val number2 = edOddMark2
        disposables.add(
            RxTextView.textChanges(number2).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
                .map(SaveDataMapper5(item))
                .observeOn(Schedulers.io())
                .map(object : io.reactivex.functions.Function<CharSequence, Long> {
                    override fun apply(rate: CharSequence): Long {
                        val horseNoteData = item.horseNoteData
                        return if (horseNoteData != null) {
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
                    onError = SaveDataErrorHandler8(),
                    onNext = SaveDataSubscriber7(item)
                )
        )

        // Same pipeline for the third field, which writes rate_remark_3.
        disposables.add(    RxTextView.textChanges(edOddMark3).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
            .map( SaveDataMapper9(item))
            .observeOn(Schedulers.io())
            .map(object :
                io.reactivex.functions.Function<CharSequence,
                        Long> {
                override fun apply(rate: CharSequence): Long {
                    val horseNoteData = item.horseNoteData
                    return if (horseNoteData != null) {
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
                onError = SaveDataErrorHandler12(),
                onNext = SaveDataSubscriber11(item)
            )
        )

        // The fourth field hands the update-or-insert step to updateOrInsertHorseNotesData.
        // flatMap is used because that call returns an Observable instead of a value.
        disposables.add(
            RxTextView.textChanges(edOddMark4).skipInitialValue().observeOn(AndroidSchedulers.mainThread())
                .map(SaveDataMapper13(item))
                .observeOn(Schedulers.io())
                .flatMap {
                    val horseNoteData = item.horseNoteData
                    if (horseNoteData != null) {
                        horseNoteData.rate_remark_4 = it.toString()
                        updateOrInsertHorseNotesData(horseNoteData)
                    } else {
                        // 0L keeps the emitted type Long when there is no note data.
                        Observable.just(0L)
                    }
                }.subscribeBy(
                    onError = SaveDataErrorHandler16(),
                    onNext = SaveDataSubscriber15(item)
                )
        )


        // These actions capture this item. Binding another item replaces them.
        this.addRemarkfunction = AddRemarkAction17(this,item)
        this.circleClickfunction = CircleClickAction18(this,item)
        this.crossClickfunction = CrossClickAction19(this,item)
        this.clearButtonClickfunction = ClearButtonClickAction20(this,item)

        // Every icon below shares this handler and passes the clicked view to setPictureMark.
        // Clicks do nothing while the item has no note data.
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


}
