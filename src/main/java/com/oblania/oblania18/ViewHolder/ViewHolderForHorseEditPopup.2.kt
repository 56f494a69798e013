package com.oblania.oblania18.ViewHolder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * All view properties below are read-only and resolved from itemView, so this holder must be built
 * with the matching popup layout already inflated into itemView.
 */
class ViewHolderForHorseEditPopup(
    private val itemPosition: Int,
    private val itemView: View,
    activity: Activity
) : View.OnClickListener {

    // Held weakly so the popup does not keep the activity alive
    private val activity: WeakReference<Activity> = WeakReference(activity)

    /**
     * The database handle comes from the constructor argument, not the weak reference, so it is
     * obtained while the activity is still strongly reachable and never yields null here.
     */
    private val db: HorseNotesDataDatabase = HorseNotesDataDatabase.getDatabase(activity)

    // Callbacks run when the matching popup action is triggered
    private var circleClickfunction: (() -> Unit)? = null
    /**
     * Each callback stays null until assigned, so any caller invoking it must handle the unset
     * case.
     */
    private var crossClickfunction: (() -> Unit)? = null
    private var clearButtonClickfunction: (() -> Unit)? = null
    private var addRemarkfunction: (() -> Unit)? = null

    /**
     * Collects subscriptions so they can be cancelled together with one call rather than tracked
     * one by one.
     */
    private val disposables = CompositeDisposable()

    /**
     * Each view is looked up on itemView only on its first read and then cached, so later reads
     * return that same instance even if itemView's children are replaced. The default lazy mode is
     * synchronized, so a lookup runs at most once across threads.
     */
    val rlTop: View by lazy { itemView.rlTop }

    val ivClose: View by lazy { itemView.ivClose }


    val flUp: View by lazy { itemView.flUp }

    val clWholeContainer: View by lazy { itemView.clWholeContainer }

    val tvOut: View by lazy { itemView.tvOut }
    val clUpperPart: View by lazy { itemView.clUpperPart }

    val ivCircleAroundName: View by lazy { itemView.ivCircleAroundName }
    val tvOrder: View by lazy { itemView.tvOrder }


    val tvName: View by lazy { itemView.tvName }


    val ivIconUp: View by lazy { itemView.ivIconUp }

    val ivIconPlus: View by lazy { itemView.ivIconPlus }

    val ivIconDown: View by lazy { itemView.ivIconDown }

    val rlIconBox: View by lazy { itemView.rlIconBox }

    val tvBoxNo: View by lazy { itemView.tvBoxNo }

    val ivIconP: View by lazy { itemView.ivIconP }

    val ivIconStar: View by lazy { itemView.ivIconStar }

    val rlClothNoContainer: View by lazy { itemView.rlClothNoContainer }

    val ivCircle: View by lazy { itemView.ivCircle }

    val ivCrossName: View by lazy { itemView.ivCrossName }

    val tvClothNumber: View by lazy { itemView.tvClothNumber }

    val rlDotContainer: View by lazy { itemView.rlDotContainer }

    val ivDot: View by lazy { itemView.ivDot }

    val ivTriDisplay: View by lazy { itemView.ivTriDisplay }


    val ivHeartDisplay: View by lazy { itemView.ivHeartDisplay }


    val ivStartDisplay: View by lazy { itemView.ivStartDisplay }


    val ivLampDisplay: View by lazy { itemView.ivLampDisplay }

    val ivFootDisplay: View by lazy { itemView.ivFootDisplay }

    val ivNo1Display: View by lazy { itemView.ivNo1Display }

    val ivNo2Display: View by lazy { itemView.ivNo2Display }

    val ivNo3Display: View by lazy { itemView.ivNo3Display }

    val ivNo4Display: View by lazy { itemView.ivNo4Display }

    val ivNo5Display: View by lazy { itemView.ivNo5Display }

    val ivNo6Display: View by lazy { itemView.ivNo6Display }

    val ivNo7Display: View by lazy { itemView.ivNo7Display }

    val ivNo8Display: View by lazy { itemView.ivNo8Display }

    val ivNo9Display: View by lazy { itemView.ivNo9Display }

    val ivNo0Display: View by lazy { itemView.ivNo0Display }

    val ivArrow: View by lazy { itemView.ivArrow }

    val llClothBookmarkContainer: View by lazy { itemView.llClothBookmarkContainer }

    val ivHorseCloth: View by lazy { itemView.ivHorseCloth }

    val ivBookMarkShow: View by lazy { itemView.ivBookMarkShow }

    val llLowerPart: View by lazy { itemView.llLowerPart }

    val tvWeightTitle: View by lazy { itemView.tvWeightTitle }

    val tvWeightValue: View by lazy { itemView.tvWeightValue }

    val tvJockeyTitle: View by lazy { itemView.tvJockeyTitle }

    val tvJockey: View by lazy { itemView.tvJockey }

    val tvTrainerTitle: View by lazy { itemView.tvTrainerTitle }

    val tvTrainer: View by lazy { itemView.tvTrainer }

    val tvLast5ResultTitle: View by lazy { itemView.tvLast5ResultTitle }

    val tvLast5Result: View by lazy { itemView.tvLast5Result }

    val tvMarkTitle: View by lazy { itemView.tvMarkTitle }

    val tvMark: View by lazy { itemView.tvMark }

    val tvEquipmentTitle: View by lazy { itemView.tvEquipmentTitle }

    val tvEquipment: View by lazy { itemView.tvEquipment }

    val tvW: View by lazy { itemView.tvW }

    val tvP: View by lazy { itemView.tvP }

    val clNoticeInf: View by lazy { itemView.clNoticeInf }

    val tvOddMark: View by lazy { itemView.tvOddMark }

    val tvRemarkTitle: View by lazy { itemView.tvRemarkTitle }

    val barrier: View by lazy { itemView.barrier }

    val flOddMark1Display: View by lazy { itemView.flOddMark1Display }

    val tvOddMark1: View by lazy { itemView.tvOddMark1 }

    val flOddMark2Display: View by lazy { itemView.flOddMark2Display }

    val tvOddMark2: View by lazy { itemView.tvOddMark2 }

    val flOddMark3Display: View by lazy { itemView.flOddMark3Display }

    val tvOddMark3: View by lazy { itemView.tvOddMark3 }

    val flOddMark4Display: View by lazy { itemView.flOddMark4Display }

    val tvOddMark4: View by lazy { itemView.tvOddMark4 }

    val tvRemarkVale: View by lazy { itemView.tvRemarkVale }

    val llEdit: View by lazy { itemView.llEdit }

    val llBookMarkContainer: View by lazy { itemView.llBookMarkContainer }

    val ivBookMark: View by lazy { itemView.ivBookMark }

    val tvBookMark: View by lazy { itemView.tvBookMark }

    val llAddMarkContainer: View by lazy { itemView.llAddMarkContainer }

    val ivAddMark: View by lazy { itemView.ivAddMark }

    val tvAddMark: View by lazy { itemView.tvAddMark }
    /**
     * Each odd mark uses a frame, icon and edit field triple, with the same index suffix tying the
     * three together.
     */
    val flOddMark1: View by lazy { itemView.flOddMark1 }

    val ivOddMark1: View by lazy { itemView.ivOddMark1 }

    val edOddMark1: View by lazy { itemView.edOddMark1 }

    val flOddMark2: View by lazy { itemView.flOddMark2 }

    val ivOddMark2: View by lazy { itemView.ivOddMark2 }

    val edOddMark2: View by lazy { itemView.edOddMark2 }

    val flOddMark3: View by lazy { itemView.flOddMark3 }

    val ivOddMark3: View by lazy { itemView.ivOddMark3 }

    val edOddMark3: View by lazy { itemView.edOddMark3 }

    val flOddMark4: View by lazy { itemView.flOddMark4 }

    val ivOddMark4: View by lazy { itemView.ivOddMark4 }

    val edOddMark4: View by lazy { itemView.edOddMark4 }

    val llCircleMark: View by lazy { itemView.llCircleMark }

    val ivCircleMark: View by lazy { itemView.ivCircleMark }

    val tvCircleMark: View by lazy { itemView.tvCircleMark }

    val llCrossMark: View by lazy { itemView.llCrossMark }

    val ivCrossMark: View by lazy { itemView.ivCrossMark }


    val tvCrossMark: View by lazy { itemView.tvCrossMark }

    val ivTri: View by lazy { itemView.ivTri }

    val ivHeart: View by lazy { itemView.ivHeart }

    val ivStart: View by lazy { itemView.ivStart }

    val ivLamp: View by lazy { itemView.ivLamp }

    val ivFoot: View by lazy { itemView.ivFoot }

    val ivNo1: View by lazy { itemView.ivNo1 }

    val ivNo2: View by lazy { itemView.ivNo2 }

    val ivNo3: View by lazy { itemView.ivNo3 }

    val ivNo4: View by lazy { itemView.ivNo4 }

    val ivNo5: View by lazy { itemView.ivNo5 }

    val ivNo6: View by lazy { itemView.ivNo6 }

    val ivNo7: View by lazy { itemView.ivNo7 }

    val ivNo8: View by lazy { itemView.ivNo8 }

    val ivNo9: View by lazy { itemView.ivNo9 }

    val ivNo0: View by lazy { itemView.ivNo0 }

    val llClearContainer: View by lazy { itemView.llClearContainer }

    val ivClear: View by lazy { itemView.ivClear }

    val tvClear: View by lazy { itemView.tvClear }

    val rlRemark: View by lazy { itemView.rlRemark }

    /**
     * These layout ids use snake_case while the properties use camelCase, so renaming an id means
     * changing only the right-hand side here.
     */
    val rlRemarkBt: View by lazy { itemView.rl_remark_bt }

    val tvRemarkButton: View by lazy { itemView.tv_remark_button }

    val llRemarkEditPart: View by lazy { itemView.ll_remark_edit_part }
    val tvRemark: View by lazy { itemView.tv_remark }
    val edRemark: View by lazy { itemView.ed_remark }
    val ivOddsIcon: View by lazy { itemView.iv_odds_icon }
    val tvAddOddRemarkTitle: View by lazy { itemView.tvAddOddRemarkTitle }


    /**
     * Starts null and can be reassigned by any caller; readers must null-check before use.
     */
    var oldColorSelectorView: View? = null
    /**
     * Also nullable and public, set independently of the view above, so the two may be null at
     * different times.
     */
    var oldColorSelectorCacaelLayer: FrameLayout? = null

}
