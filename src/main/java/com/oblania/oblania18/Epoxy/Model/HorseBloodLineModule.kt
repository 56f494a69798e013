/*
 * Fills a pedigree card in an Epoxy list from one horse record: the holder looks up its text views
 * lazily from the inflated layout, and bind writes the section labels, the sire, dam and
 * sire-of-dam names, and a tappable row of same-sire horses. The Context is held only weakly, so
 * the labels and the same-sire row are written only while it is still reachable. The three
 * pedigree names are written on every bind. A missing or empty value shows "---".
 */
package com.oblania.oblania18.Epoxy.Model

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse
import com.oblania.oblania18.R
import com.oblania.oblania18.Util.StaticMethodObject
import java.lang.ref.WeakReference

class HorseBloodLineModule(context: Context, private val horseInfData: HorseInfresponse.Data) : EpoxyModelWithHolder<HorseBloodLineModule.HorseBloodLineModuleHolder>() {

    /**
     * Each view lookup runs once on first access and is then cached. bindView must set itemView
     * before any of them is read, or the lateinit access throws.
     */
    class HorseBloodLineModuleHolder : EpoxyHolder() {

        lateinit var itemView : View
        val tvBloodLineTitle by lazy {
            itemView.findViewById<TextView>(R.id.tv_blood_line_title)
        }

        val tvFather by lazy {
            itemView.findViewById<TextView>(R.id.tv_father)
        }
        val tvFatherValue by lazy {
            itemView.findViewById<TextView>(R.id.tv_father_value)
        }
        val tvGrandFather by lazy {
            itemView.findViewById<TextView>(R.id.tv_grand_father)
        }

        val tvGrandFatherValue by lazy {
            itemView.findViewById<TextView>(R.id.tv_grand_father_value)
        }
        val tvMother by lazy {
            itemView.findViewById<TextView>(R.id.tv_mother)
        }
        val tvMotherValue by lazy {
            itemView.findViewById<TextView>(R.id.tv_mother_value)
        }

        val tvSameFatherHorse by lazy {
            itemView.findViewById<TextView>(R.id.tv_same_father_horse)
        }

        val tvSameFatherHorseValue by lazy {
            itemView.findViewById<TextView>(R.id.tv_same_father_horse_value)
        }


        override fun bindView(itemView: View) {

            this.itemView = itemView
        }

    }

    /**
     * Weak so the model does not keep the Context alive; when get() returns null, the whole block
     * that needs it is skipped.
     */
    var mContext = WeakReference<Context>(context)

    override fun getDefaultLayout(): Int {

        return R.layout.horse_blood_line_module_layout
    }

    override fun createNewHolder() = HorseBloodLineModuleHolder()

    override fun bind(holder: HorseBloodLineModuleHolder) {
        super.bind(holder)

        this.mContext.get()?.apply {
            holder.tvFather.text = this.getString(R.string.father_line_)
            holder.tvGrandFather.text = this.getString(R.string.grand_father_line_)
            holder.tvMother.text = this.getString(R.string.mother_line_)
            holder.tvSameFatherHorse.text = this.getString(R.string.same_sire_)
            holder.tvBloodLineTitle.text = this.getString(R.string.pedigree)

            this@HorseBloodLineModule.horseInfData.sameSire.let {

                // A null or empty same-sire list shows "---". A non-empty list whose entries all
                // lack names still takes the span path, with empty text and no spans.
                if (it != null && it.isNotEmpty()) {

                    val clickSpans = ArrayList<ClickableSpan>()

                    // One span per entry that has a horse name, matching the names below. A tap
                    // only logs the horse name.
                    it.filter { elem -> elem?.horseName != null }.forEach { sameSireElem->
                        clickSpans.add(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                val name = sameSireElem?.horseName ?: ""

                                Log.d("click",name)
                            }

                            // Gives link text bold Arial with no underline, and the greyishBrown
                            // color while the Context is reachable; otherwise the color set by the
                            // base class stays.
                            override fun updateDrawState(ds: TextPaint?) {
                                super.updateDrawState(ds)

                                ds?.typeface = Typeface.create("Arial",Typeface.BOLD)
                                ds?.isUnderlineText = false

                                mContext.get()?.resources?.getColor(R.color.greyishBrown)?.let {
                                    ds?.color = it
                                }
                            }

                        })
                    }
                    // Keeps only non-null names, in list order, so the i-th name lines up with the
                    // i-th span built above. For entries [Alpha, nameless, Beta] this gives
                    // ["Alpha", "Beta"], the text "Alpha Beta" and two spans.
                    val mArrayList = it.asSequence().flatMap { name -> name?.horseName?.let { listOf(it) } ?: emptyList<String>() }
                        .toList()
                    val finalText = StaticMethodObject.getInstance().makeSectionOfTextBoldAndClickCable(mArrayList.joinToString(separator = " "),mArrayList,clickSpans)

                    // Without LinkMovementMethod the TextView does not pass taps on to the
                    // ClickableSpans.
                    holder.tvSameFatherHorseValue.movementMethod = LinkMovementMethod.getInstance()
                    // The SPANNABLE buffer type keeps the spans of the returned text.
                    holder.tvSameFatherHorseValue.setText(finalText, TextView.BufferType.SPANNABLE)
                } else {
                    holder.tvSameFatherHorseValue.text = "---"
                }
            }

        }

        // These three rows need no Context, so they are filled even after it has been collected.
        // Both branches set the text, which replaces anything left from an earlier bind of a
        // recycled holder.
        this@HorseBloodLineModule.horseInfData.sire.let {

            if (it.isNullOrEmpty()) {

                holder.tvFatherValue.text = "---"
            } else {
                holder.tvFatherValue.text = this@HorseBloodLineModule.horseInfData.sire
            }
        }

        this@HorseBloodLineModule.horseInfData.dam.let {

            if (it.isNullOrEmpty()) {
                holder.tvMotherValue.text = "---"
            } else {
                holder.tvMotherValue.text = this@HorseBloodLineModule.horseInfData.dam
            }
        }

        this@HorseBloodLineModule.horseInfData.sireOfDam.let {

            if (it.isNullOrEmpty()) {
                holder.tvGrandFatherValue.text = "---"
            } else {
                holder.tvGrandFatherValue.text = this@HorseBloodLineModule.horseInfData.sireOfDam
            }
        }


    }

}
