package com.oblania.oblania18.ViewHolder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.oblania.oblania18.R
import com.oblania.oblania18.SQLRoom.HorseNotesData
import com.oblania.oblania18.Util.StaticMethodObject
import java.lang.ref.WeakReference

/**
 * Click handler for the mark icons. The activity is held weakly, so flags still change after it is
 * gone, but no icon is redrawn then.
 */
class ViewHolderForHorseEditPopup(val activity: WeakReference<Activity>) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (view == null) return
        // A view with no tag has no stored row yet. One is created for the selected horse before
        // the mark is toggled.
        if (view.tag == null) {
            val data = HorseNotesData(0)
            data.horse_no = horseNotesDataForSelectedHorse.horse_no
            val rowId = AppDataBase.instance.getHorseNotesDao().insert(data).blockingGet()
            // A rowId of 0 or less leaves the click without any effect: nothing is cached and no
            // mark changes.
            if (rowId > 0L) {
                // The row is read back by horse number, so the cached object is the stored one
                // rather than the local insert object.
                val newData = AppDataBase.instance.getHorseNotesDao().getHorseNotesDataWithHorseNo(horseNotesDataForSelectedHorse.horse_no)
                // The cache key is the row's tag and column number joined by a comma, for example
                // "top,2". It has the same form as the comma tags looked up below.
                datas.put(newData.tag.toString() + "," + newData.column_no.toString(), newData)
                setPictureMark(view, newData)
            }
        } else {
            val unpackData = view.tag as String
            val s: Int = unpackData.indexOf(",")
            // A tag without a comma is a bare horse number with no row yet. The whole string is
            // used as horse_no.
            if (s < 0) {
                val horse_no = unpackData.substring(0, unpackData.length)
                val data = HorseNotesData(0)
                data.horse_no = horse_no
                val rowId = AppDataBase.instance.getHorseNotesDao().insert(data).blockingGet()
                if (rowId > 0L) {
                    val newData = AppDataBase.instance.getHorseNotesDao().getHorseNotesDataWithHorseNo(data.horse_no)
                    datas.put(newData.tag.toString() + "," + newData.column_no.toString(), newData)
                    setPictureMark(view, newData)
                }

            } else {
                val originalTag = unpackData.substring(0, s)
                val originalColumnNo = unpackData.substring(s + 1, unpackData.length)
                // A key with no cached row makes the click do nothing.
                datas.get(unpackData)?.let {
                    setPictureMark(view, it)
                }
            }
        }
    }

    private fun setPictureMark(view: View, horseNotesData: HorseNotesData) {
        this.updateOrInsertHorseNotesData(horseNotesData) {

            // A mark is toggled; it can only be switched on while there is room for it
            val bool = horseNotesData.isPictureMarkSpacEenough
            // Views with any other id change nothing.
            when (view.id) {
                R.id.iv_tri -> {
                    // Switching off always works. Switching on needs bool, so with no room a false
                    // flag stays false.
                    horseNotesData.has_tri =  !horseNotesData.has_tri && bool
                    activity.get()?.let { setTri(horseNotesData, it) }
                }
                R.id.iv_star -> {
                    horseNotesData.has_star =  !horseNotesData.has_star && bool
                    activity.get()?.let { setStar(horseNotesData, it) }
                }
                R.id.iv_lamp -> {
                    horseNotesData.has_lamp =  !horseNotesData.has_lamp && bool
                    activity.get()?.let { setLamp(horseNotesData, it) }
                }
                R.id.iv_no_0 -> {
                    horseNotesData.has_mark_0 = !horseNotesData.has_mark_0 && bool
                    activity.get()?.let { setNo0(horseNotesData, it) }
                }
                R.id.iv_no_1 -> {
                    horseNotesData.has_mark_1 =  !horseNotesData.has_mark_1 && bool
                    activity.get()?.let { setNo1(horseNotesData, it) }
                }
                R.id.iv_no_2 -> {
                    horseNotesData.has_mark_2 =  !horseNotesData.has_mark_2 && bool
                    activity.get()?.let { setNo2(horseNotesData, it) }

                }
                R.id.iv_no_3 -> {
                    horseNotesData.has_mark_3 =  !horseNotesData.has_mark_3 && bool
                    activity.get()?.let { setNo3(horseNotesData, it) }
                }
                R.id.iv_no_4 -> {
                    horseNotesData.has_mark_4 =  !horseNotesData.has_mark_4 && bool
                    activity.get()?.let { setNo4(horseNotesData, it) }
                }
                R.id.iv_no_5 -> {
                    horseNotesData.has_mark_5 =  !horseNotesData.has_mark_5 && bool
                    activity.get()?.let { setNo5(horseNotesData, it) }
                }
                R.id.iv_no_6 -> {
                    horseNotesData.has_mark_6 =  !horseNotesData.has_mark_6 && bool
                    activity.get()?.let { setNo6(horseNotesData, it) }
                }
                R.id.iv_no_7 -> {
                    horseNotesData.has_mark_7 =  !horseNotesData.has_mark_7 && bool
                    activity.get()?.let { setNo7(horseNotesData, it) }
                }
                R.id.iv_no_8 -> {
                    horseNotesData.has_mark_8 =  !horseNotesData.has_mark_8 && bool
                    activity.get()?.let { setNo8(horseNotesData, it) }
                }
                R.id.iv_no_9 -> {
                    horseNotesData.has_mark_9 =  !horseNotesData.has_mark_9 && bool
                    activity.get()?.let { setNo9(horseNotesData, it) }
                }
                R.id.iv_foot -> {
                    horseNotesData.has_foot =  !horseNotesData.has_foot && bool
                    activity.get()?.let { setFoot(horseNotesData, it) }
                }
                R.id.iv_heart -> {
                    horseNotesData.has_hart =  !horseNotesData.has_hart && bool
                    activity.get()?.let { setHart(horseNotesData, it) }
                }
                else -> {

                }
            }
        }
    }

    private fun setTri(data: HorseNotesData, activity: Activity) {
        if (data.has_tri) {
            // With has_tri set but has_mark_column_2 unset, the icon is left as it was.
            if(data.has_mark_column_2) {
                // Only the tag "top" draws an upward triangle. Any other tag draws it pointing
                // down.
                if (data.tag == "top")
                    activity.iv_tri.setImageResource(R.drawable.shape_triangle)
                else
                    activity.iv_tri.setImageResource(R.drawable.shape_triangle_down)
                activity.iv_tri.setTheColor( data.tri_color)
            }
        }
        else
            activity.iv_tri.setImageDrawable(activity.getDrawable(R.drawable.shape_circle_outline))
            // This sits outside the if/else, so the listener is re-attached in both branches.
            activity.iv_tri.setOnClickListener(this)
    }

    private fun setStar(data: HorseNotesData, activity: Activity) {
        if (data.has_star)
            activity.iv_star.setTheColor( data.star_color)
        else
            activity.iv_star.setImageDrawable(activity.getDrawable(R.drawable.shape_circle_outline))
        activity.iv_star.setOnClickListener(this)
    }

    private fun setLamp(data: HorseNotesData, activity: Activity) {
        if (data.has_lamp)
            activity.iv_lamp.setTheColor( data.lamp_color)
        else
            activity.iv_lamp.setImageDrawable(activity.getDrawable(R.drawable.shape_circle_outline))
        activity.iv_lamp.setOnClickListener(this)
    }

    private fun setNo0(data: HorseNotesData, activity: Activity) {
        // Unlike the tri, star, lamp, foot and heart marks, has_mark_0 is not read here. The
        // colour is applied whatever the flag is, and the outline drawable is never restored.
        // setNo1 to setNo9 follow the same pattern.
        activity.iv_no_0.setTheColor( data.mark_0_color)
        activity.iv_no_0.setOnClickListener(this)
    }

    private fun setNo1(data: HorseNotesData, activity: Activity) {
        activity.iv_no_1.setTheColor( data.mark_1_color)
        activity.iv_no_1.setOnClickListener(this)
    }

    private fun setNo2(data: HorseNotesData, activity: Activity) {
        activity.iv_no_2.setTheColor(data.mark_2_color)
        activity.iv_no_2.setOnClickListener(this)
    }

    private fun setNo3(data: HorseNotesData, activity: Activity) {
        activity.iv_no_3.setTheColor(data.mark_3_color)
        activity.iv_no_3.setOnClickListener(this)
    }

    private fun setNo4(data: HorseNotesData, activity: Activity) {
        activity.iv_no_4.setTheColor(data.mark_4_color)
        activity.iv_no_4.setOnClickListener(this)
    }

    private fun setNo5(data: HorseNotesData, activity: Activity) {
        activity.iv_no_5.setTheColor(data.mark_5_color)
        activity.iv_no_5.setOnClickListener(this)
    }

    private fun setNo6(data: HorseNotesData, activity: Activity) {
        activity.iv_no_6.setTheColor(data.mark_6_color)
        activity.iv_no_6.setOnClickListener(this)
    }

    private fun setNo7(data: HorseNotesData, activity: Activity) {
        activity.iv_no_7.setTheColor(data.mark_7_color)
        activity.iv_no_7.setOnClickListener(this)
    }

    private fun setNo8(data: HorseNotesData, activity: Activity) {
        activity.iv_no_8.setTheColor(data.mark_8_color)
        activity.iv_no_8.setOnClickListener(this)
    }

    private fun setNo9(data: HorseNotesData, activity: Activity) {
        activity.iv_no_9.setTheColor(data.mark_9_color)
        activity.iv_no_9.setOnClickListener(this)
    }

    private fun setFoot(data: HorseNotesData, activity: Activity) {
        if (data.has_foot)
            activity.iv_foot.setTheColor( data.foot_color)
        else
            activity.iv_foot.setImageDrawable(activity.getDrawable(R.drawable.shape_circle_outline))
        activity.iv_foot.setOnClickListener(this)
    }

    private fun setHart(data: HorseNotesData, activity: Activity) {
        if (data.has_hart)
            activity.iv_heart.setTheColor( data.hart_color)
        else
            activity.iv_heart.setImageDrawable(activity.getDrawable(R.drawable.shape_circle_outline))
        activity.iv_heart.setOnClickListener(this)
    }

    // Marks the colour currently set on the clicked mark as selected
    fun setTheColorSelectorCircleView(context: Context, from: View, data: HorseNotesData?, iv_color_red: ImageView,
                                      iv_color_blue: ImageView,
                                      iv_color_green: ImageView,
                                      iv_color_yellow: ImageView) {
        // If data is null and the id is one of these marks, the !! throws. An unknown id falls
        // back to red without reading data.
        val color = when (from.id) {
            R.id.iv_tri -> data!!.tri_color
            R.id.iv_star -> data!!.star_color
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


        // Only the swatch for the current colour is set to its selected drawable. The other three
        // keep whatever drawable they already had. A colour outside these four selects nothing.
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

}
