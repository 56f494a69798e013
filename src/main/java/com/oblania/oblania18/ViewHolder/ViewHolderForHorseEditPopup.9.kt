package com.oblania.oblania18.ViewHolder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.oblania.oblania18.R

// View holder for the horse edit popup; each view is looked up lazily from the popup layout.
class ViewHolderForHorseEditPopup(popupBox: View) : View.OnClickListener {
    /**
     * Properties with a declared view type fail with a null-pointer error on first read if the
     * layout lacks the id, rather than returning null.
     */
    val rlClothNoContainer: RelativeLayout by lazy { popupBox.findViewById(R.id.rl_cloth_no_container) }

    val tvTrainerTitle: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_trainer_title) }

    val rlTop: RelativeLayout by lazy { popupBox.findViewById(R.id.rl_top) }

    val tvOrder: TextView by lazy { popupBox.findViewById(R.id.tv_order) }

    /**
     * This property has no declared type, so it keeps the platform type. A missing id reaches the
     * caller as null instead of failing here.
     */
    val tvLast5ResultTitle by lazy { popupBox.findViewById<TextView>(R.id.tv_last5_result_title) }

    /**
     * Untyped like tvLast5ResultTitle, so a missing id reaches the caller as null.
     */
    val tvMark by lazy { popupBox.findViewById<TextView>(R.id.tv_mark) }

    val tvClothNumber: TextView by lazy { popupBox.findViewById(R.id.tv_cloth_number) }

    val tvTrainer by lazy { popupBox.findViewById<TextView>(R.id.tv_trainer) }

    val rlIconBox: RelativeLayout by lazy { popupBox.findViewById(R.id.rl_icon_box) }

    val tvWeightValue: TextView by lazy { popupBox.findViewById(R.id.tv_weight_value) }

    val tvOut: TextView by lazy { popupBox.findViewById(R.id.tv_out) }

    val llClothBookmarkContainer: LinearLayout by lazy {
        popupBox.findViewById(R.id.ll_cloth_bookmark_container)
    }

    val tvBoxNo by lazy { popupBox.findViewById<TextView>(R.id.tv_box_no) }

    val tvJockey: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_jockey) }

    val tvOddMark1 by lazy { popupBox.findViewById<TextView>(R.id.tv_odd_mark_1) }

    val tvEquipment: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_equipment) }

    val ivTriDisplay: ImageView by lazy { popupBox.findViewById(R.id.iv_triDisplay) }

    val rlDotContainer: RelativeLayout by lazy { popupBox.findViewById(R.id.rl_dot_container) }

    val tvMarkTitle by lazy { popupBox.findViewById<TextView>(R.id.tv_mark_title) }

    val ivTri: ImageView by lazy { popupBox.findViewById(R.id.iv_tri) }

    val tvJockeyTitle: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_jockey_title) }

    val tvName: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_name) }

    val tvLast5Result: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_last5_result) }

    val tvWeightTitle: TextView by lazy { popupBox.findViewById(R.id.tv_weight_title) }

    val ivStartDisplay: ImageView by lazy { popupBox.findViewById(R.id.iv_start_display) }

    val llLowerPart: LinearLayout by lazy { popupBox.findViewById(R.id.ll_lower_part) }

    val ivStart: ImageView by lazy { popupBox.findViewById(R.id.iv_start) }

    val llEdit: LinearLayout by lazy { popupBox.findViewById(R.id.ll_edit) }

    val llCircleMark: LinearLayout by lazy { popupBox.findViewById(R.id.ll_circle_mark) }

    val tvRemark: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_remark) }

    val tvEquipmentTitle: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_equipment_title) }

    val tvCircleMark: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_circle_mark) }

    val llCrossMark: LinearLayout by lazy { popupBox.findViewById(R.id.ll_cross_mark) }

    val ivNo7Display: ImageView by lazy { popupBox.findViewById(R.id.iv_no7_display) }

    val ivNo8Display: ImageView by lazy { popupBox.findViewById(R.id.iv_no8_display) }

    val ivNo9Display: ImageView by lazy { popupBox.findViewById(R.id.iv_no9_display) }

    val ivNo7: ImageView by lazy { popupBox.findViewById(R.id.iv_no7) }

    val tvRemarkTitle: TextView by lazy { popupBox.findViewById(R.id.tv_remark_title) }

    val rlRemarkBt: RelativeLayout by lazy { popupBox.findViewById<RelativeLayout>(R.id.rl_remark_bt) }

    val tvP: TextView by lazy { popupBox.findViewById<TextView>(R.id.tv_p) }

    val ivNo9: ImageView by lazy { popupBox.findViewById(R.id.iv_no9) }

    val tvAddOddRemarkTitle: TextView by lazy {
        popupBox.findViewById(R.id.tv_add_odd_remark_title)
    }

    val tvCrossMark: TextView by lazy { popupBox.findViewById(R.id.tv_cross_mark) }

    val tvAddMark: TextView by lazy { popupBox.findViewById(R.id.tv_add_mark) }

    val llAddMarkContainer: LinearLayout by lazy { popupBox.findViewById(R.id.ll_add_mark_container) }

    val tvRemarkVale: TextView by lazy { popupBox.findViewById(R.id.tv_remark_vale) }

    val rlRemark: RelativeLayout by lazy { popupBox.findViewById(R.id.rl_remark) }

    val tvW: TextView by lazy { popupBox.findViewById(R.id.tv_w) }

    val ivNo8: ImageView by lazy { popupBox.findViewById(R.id.iv_no8) }

    val tvClear: TextView by lazy { popupBox.findViewById(R.id.tv_clear) }

    val ivOddMark1: ImageView by lazy { popupBox.findViewById(R.id.iv_odd_mark_1) }

    val ivOddMark2: ImageView by lazy { popupBox.findViewById(R.id.iv_odd_mark_2) }

    val tvRemarkButton: TextView by lazy { popupBox.findViewById(R.id.tv_remark_bt) }

    val ivOddMark3: ImageView by lazy { popupBox.findViewById(R.id.iv_odd_mark_3) }

    val ivOddMark4: ImageView by lazy { popupBox.findViewById(R.id.iv_odd_mark_4) }

    val tvOddMark4: TextView by lazy { popupBox.findViewById(R.id.tv_odd_mark_4) }

    val tvOddMark3: TextView by lazy { popupBox.findViewById(R.id.tv_odd_mark_3) }

    val llClearContainer: LinearLayout by lazy { popupBox.findViewById(R.id.ll_clear_container) }

    val llRemarkEditPart: LinearLayout by lazy { popupBox.findViewById(R.id.ll_remark_edit_part) }

    val ivOddsIcon: ImageView by lazy {
        popupBox.findViewById(R.id.iv_odds_icon)
    }

    val tvOddMark: TextView by lazy { popupBox.findViewById(R.id.tv_odd_mark) }

    val tvOddMark2: TextView by lazy { popupBox.findViewById(R.id.tv_odd_mark_2) }

    /**
     * This property and llBookMarkContainer are untyped, so a missing id reaches the caller as
     * null. This differs from the similar llClothBookmarkContainer, which fails on first read.
     */
    val tvBookMark by lazy { popupBox.findViewById<TextView>(R.id.tv_book_mark) }

    val llBookMarkContainer by lazy { popupBox.findViewById<LinearLayout>(R.id.ll_book_mark_container) }

    override fun onClick(v: View) {
    }
}
