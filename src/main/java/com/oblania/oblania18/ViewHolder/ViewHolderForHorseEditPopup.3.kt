package com.oblania.oblania18.ViewHolder

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesDataDatabase
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

/**
 * Looks up the popup's child views from itemView on demand. The Activity is held through a
 * WeakReference so this holder does not keep it alive. get() returns null once the Activity has
 * been collected, so every use must check for that.
 */
class ViewHolderForHorseEditPopup(val itemView: View, val activity: WeakReference<Activity>, val itemPosition: Int, val db: HorseNotesDataDatabase) : View.OnClickListener {

    /**
     * Each lookup below runs findViewById once, on first read, and keeps the result for the life
     * of this holder. If an id is absent from itemView's layout, the stored value is null and the
     * failure only shows at the first use of that property. The default lazy mode is synchronized,
     * so the first read from any thread initialises it exactly once.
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
     * The ...Display views have their own ids and are separate from the same-named views further
     * down (ivTri, ivHeart, ivNo1 and so on). Updating one never updates the other, so both have
     * to be kept in step by hand.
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
    val ivHorseCloth by lazy {
        itemView.findViewById<ImageView>(R.id.iv_horse_cloth)
    }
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
    val tvW by lazy {
        itemView.findViewById<TextView>(R.id.tv_w)
    }
    val tvP by lazy {
        itemView.findViewById<TextView>(R.id.tv_p)
    }
    val clNoticeInf by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.cl_notice_inf)
    }
    val tvOddMark by lazy {
        itemView.findViewById<TextView>(R.id.tv_odd_mark)
    }

    val tvRemarkTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_remark_title)
    }
    /**
     * A ConstraintLayout Barrier takes its position from the views it references in the layout, so
     * hiding or resizing those views moves whatever is constrained to it.
     */
    val barrier by lazy {
        itemView.findViewById<Barrier>(R.id.barrier)
    }
    /**
     * Like the icons, these odd-mark display frames and texts are distinct from the editable
     * flOddMark, ivOddMark and edOddMark views below. Text typed into an EditText does not appear
     * here until it is copied across.
     */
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
     * Each number from 1 to 4 has a frame, an image and an EditText here, plus a display frame and
     * text above. A new slot needs all five.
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
    val ivOddsIcon by lazy {
        itemView.findViewById<ImageView>(R.id.iv_odds_icon)
    }
    val tvAddOddRemarkTitle by lazy {
        itemView.findViewById<TextView>(R.id.tv_add_odd_remark_title)
    }

    /**
     * Null until assigned, so it must be called with ?.invoke() or after a null check.
     */
    private var clearButtonClickfunction : (() -> Unit)? = null
    /**
     * Collects Rx subscriptions so they can be released together. After dispose(), any later
     * addition is disposed at once instead of kept. clear() releases the current ones and leaves
     * the container usable.
     */
    private val disposables = CompositeDisposable()

}
