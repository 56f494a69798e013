package com.oblania.oblania18.ViewHolder

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.Util.StaticMethodObject

// Binds the horse mark views of the horse edit popup: it shows or hides each
// mark and sets its colour, and it handles the remark text and the circle and
// cross markers.
class ViewHolderForHorseEditPopup : View.OnClickListener {

	/**
	 * Each view below is looked up on its first read and then cached for the life of this object,
	 * so view must already hold the inflated popup layout before any of them is touched.
	 */
	val ivClose: ImageView by lazy { view.findViewById<ImageView>(R.id.ivClose) }
	val flUp: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flUp) }
	val clWholeContainer: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.clWholeContainer) }
	val clUpperPart: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.clUpperPart) }
	val ivCircleAroundName: ImageView by lazy { view.findViewById<ImageView>(R.id.ivCircleAroundName) }
	val ivIconUp: ImageView by lazy { view.findViewById<ImageView>(R.id.ivIconUp) }
	val ivIconPlus: ImageView by lazy { view.findViewById<ImageView>(R.id.ivIconPlus) }
	val ivIconDown: ImageView by lazy { view.findViewById<ImageView>(R.id.ivIconDown) }
	val ivIconP: ImageView by lazy { view.findViewById<ImageView>(R.id.ivIconP) }
	val ivIconStar: ImageView by lazy { view.findViewById<ImageView>(R.id.ivIconStar) }
	val ivCircle: ImageView by lazy { view.findViewById<ImageView>(R.id.ivCircle) }
	val ivCrossName: ImageView by lazy { view.findViewById<ImageView>(R.id.ivCrossName) }
	val ivDot: ImageView by lazy { view.findViewById<ImageView>(R.id.ivDot) }
	val ivHeartDisplay: ImageView by lazy { view.findViewById<ImageView>(R.id.ivHeartDisplay) }
	val ivLampDisplay: ImageView by lazy { view.findViewById<ImageView>(R.id.ivLampDisplay) }
	val ivFootDisplay: ImageView by lazy { view.findViewById<ImageView>(R.id.ivFootDisplay) }
	val ivNo1Display: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo1Display) }
	val ivNo2Display: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo2Display) }
	val ivNo3Display: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo3Display) }
	val ivNo4Display: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo4Display) }
	val ivNo5Display: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo5Display) }
	val ivNo6Display: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo6Display) }
	val ivNo0Display: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo0Display) }
	val ivArrow: ImageView by lazy { view.findViewById<ImageView>(R.id.ivArrow) }
	val ivHorseCloth: ImageView by lazy { view.findViewById<ImageView>(R.id.ivHorseCloth) }
	val ivBookMarkShow: ImageView by lazy { view.findViewById<ImageView>(R.id.ivBookMarkShow) }
	val clNoticeInf: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(R.id.clNoticeInf) }
	val barrier: Barrier by lazy { view.findViewById<Barrier>(R.id.barrier) }
	val flOddMark1Display: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flOddMark1Display) }
	val flOddMark2Display: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flOddMark2Display) }
	val flOddMark3Display: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flOddMark3Display) }
	val flOddMark4Display: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flOddMark4Display) }
	val ivBookMark: ImageView by lazy { view.findViewById<ImageView>(R.id.ivBookMark) }
	val ivAddMark: ImageView by lazy { view.findViewById<ImageView>(R.id.ivAddMark) }
	val flOddMark1: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flOddMark1) }
	val edOddMark1: EditText by lazy { view.findViewById<EditText>(R.id.edOddMark1) }
	val flOddMark2: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flOddMark2) }
	val edOddMark2: EditText by lazy { view.findViewById<EditText>(R.id.edOddMark2) }
	val flOddMark3: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flOddMark3) }
	val edOddMark3: EditText by lazy { view.findViewById<EditText>(R.id.edOddMark3) }
	val flOddMark4: FrameLayout by lazy { view.findViewById<FrameLayout>(R.id.flOddMark4) }
	val edOddMark4: EditText by lazy { view.findViewById<EditText>(R.id.edOddMark4) }
	val ivCircleMark: ImageView by lazy { view.findViewById<ImageView>(R.id.ivCircleMark) }
	val ivCrossMark: ImageView by lazy { view.findViewById<ImageView>(R.id.ivCrossMark) }
	val ivHeart: ImageView by lazy { view.findViewById<ImageView>(R.id.ivHeart) }
	val ivLamp: ImageView by lazy { view.findViewById<ImageView>(R.id.ivLamp) }
	val ivFoot: ImageView by lazy { view.findViewById<ImageView>(R.id.ivFoot) }
	val ivNo1: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo1) }
	val ivNo2: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo2) }
	val ivNo3: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo3) }
	val ivNo4: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo4) }
	val ivNo5: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo5) }
	val ivNo6: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo6) }
	val ivNo0: ImageView by lazy { view.findViewById<ImageView>(R.id.ivNo0) }
	val ivClear: ImageView by lazy { view.findViewById<ImageView>(R.id.ivClear) }
	val edRemark: EditText by lazy { view.findViewById<EditText>(R.id.edRemark) }

	/**
	 * Keeps mark 7 in step in two places: the display icon, shown only while the mark is set, and
	 * the picker icon, whose visibility is left alone here.
	 */
	private fun setNo7(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_mark_7) {
			// GONE rather than INVISIBLE, so an unset mark takes no room and the other display
			// icons close up.
			ivNo7Display.visibility = View.VISIBLE
		} else {
			ivNo7Display.visibility = View.GONE
		}
		// Both icons get the mark colour first, whether or not the mark is set, so the hidden
		// display icon still carries the right colour.
		StaticMethodObject.getInstance().changeTheColor(ivNo7, horseNotesData.mark_7_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivNo7Display, horseNotesData.mark_7_color, context)
		// Must stay after changeTheColor, so the off colour is the last call on the picker icon
		// and an unset mark reads as off there. The display icon is not dimmed because it is
		// already hidden.
		if (!horseNotesData.has_mark_7) {
			StaticMethodObject.getInstance().changeToOffColor(ivNo7, context, horseNotesData.mark_7_color)
		}
	}

	/**
	 * setNo6 down to setNo1, then setFoot, setLamp and setStar, repeat the steps of setNo7 for
	 * their own flag and colour.
	 */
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

	private fun setTri(horseNotesData: HorseNotesData, context: Context) {
		if (horseNotesData.has_tri) {
			ivTriDisplay.visibility = View.VISIBLE
		} else {
			ivTriDisplay.visibility = View.GONE
		}
		// Unlike the setters above, this colours the display icon before the picker icon. The two
		// calls touch different views, so their order does not matter; only the off colour has to
		// come last.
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
		// Same order as setTri: display icon first, picker icon second, off colour last.
		StaticMethodObject.getInstance().changeTheColor(ivHeartDisplay, horseNotesData.hart_color, context)
		StaticMethodObject.getInstance().changeTheColor(ivHeart, horseNotesData.hart_color, context)
		if (!horseNotesData.has_hart) {
			StaticMethodObject.getInstance().changeToOffColor(ivHeart, context, horseNotesData.hart_color)
		}
	}

	/**
	 * Only toggles the ring around the name. No colour is set for it, and the circle picker icon
	 * is not updated here.
	 */
	internal fun setHasCircleRemark(horseNotesData: HorseNotesData) {
		if (horseNotesData.has_circle) {
			ivCircleAroundName.visibility = View.VISIBLE
		} else {
			ivCircleAroundName.visibility = View.GONE
		}
	}

	/**
	 * Works like setHasCircleRemark, but for the cross over the name, and it also sets no colour.
	 */
	internal fun setHasCrossRemark(horseNotesData: HorseNotesData) {
		if (horseNotesData.has_cross) {
			ivCrossName.visibility = View.VISIBLE
		} else {
			ivCrossName.visibility = View.GONE
		}
	}

	internal fun setTextRemark(horseNotesData: HorseNotesData, context: Context) {
		// With isNotBlank, a remark of only spaces counts as empty and shows the add_mark prompt
		// instead. The stored remark is not changed.
		if (horseNotesData.remark.isNotBlank()) {
			tvAddMark.text = horseNotesData.remark
		} else {
			tvAddMark.text = context.getText(R.string.add_mark)
		}
	}
}
