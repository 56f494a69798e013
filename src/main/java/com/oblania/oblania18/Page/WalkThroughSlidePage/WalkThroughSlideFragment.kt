/*
 * Shows one full-page walkthrough image. newInstance stores the slide type in the arguments
 * bundle, and onCreateView reads it back into type. onViewCreated then uses Glide to load into
 * iv_background the drawable that getTheImage picks from that type and the language reported by
 * LocaleHelper.
 */
package com.oblania.oblania18.Page.WalkThroughSlidePage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.Language.LocaleHelper
import com.oblania.oblania18.R

class WalkThroughSlideFragment : MyBaseFragment() {

    companion object {
        fun newInstance(type: InWalkThroughType): WalkThroughSlideFragment {
            return WalkThroughSlideFragment().apply {
                arguments = Bundle().apply {
                    // The enum is Serializable, so it can go in the bundle. This key must match
                    // the one read in onCreateView.
                    putSerializable("BUNDLE_KEY_IN_WALK_THROUGH_TYPE", type)
                }
            }
        }
    }

    enum class InWalkThroughType{
        TYPE_1,
        TYPE_2,
        TYPE_3,
        TYPE_4
    }

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var type: InWalkThroughType

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // If there are no arguments or no entry under the key, the type falls back to TYPE_1.
        type = (arguments?.get("BUNDLE_KEY_IN_WALK_THROUGH_TYPE") as InWalkThroughType?) ?: InWalkThroughType.TYPE_1

        return inflater.inflate(R.layout.fragment_in_walk_through, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the fragment has no context, no image is loaded and iv_background stays empty.
        context?.let {
            // centerInside scales the image down to fit inside the view without cropping.
            GlideApp.with(requireView().findViewById<ImageView>(R.id.iv_background)).load(getTheImage(type, it)).centerInside().into(requireView().findViewById<ImageView>(R.id.iv_background))
        }
    }

    /**
     * Matches the language string exactly: "zh" picks the _sc drawable, "zh-rTW" the _tc drawable,
     * and any other value the _en drawable. So "zh-rHK" gets the _en image. The else branch covers
     * TYPE_4.
     */
    private fun getTheImage(type: InWalkThroughType, context: Context) = when (type) {
        InWalkThroughType.TYPE_1 -> {
            when (LocaleHelper.getLanguage(context)) {
                "zh" -> {
                    R.drawable.walk_1_sc
                }
                "zh-rTW" -> {
                    R.drawable.walk_1_tc
                }
                else -> {
                    R.drawable.walk_1_en
                }
            }
        }
        InWalkThroughType.TYPE_2 -> {
            when (LocaleHelper.getLanguage(context)) {
                "zh" -> {
                    R.drawable.walk_2_sc
                }
                "zh-rTW" -> {
                    R.drawable.walk_2_tc
                }
                else -> {
                    R.drawable.walk_2_en
                }
            }
        }
        InWalkThroughType.TYPE_3 -> {
            when (LocaleHelper.getLanguage(context)) {
                "zh" -> {
                    R.drawable.walk_3_sc
                }
                "zh-rTW" -> {
                    R.drawable.walk_3_tc
                }
                else -> {
                    R.drawable.walk_3_en
                }
            }
        }
        else -> {
            when (LocaleHelper.getLanguage(context)) {
                "zh" -> {
                    R.drawable.walk_4_sc
                }
                "zh-rTW" -> {
                    R.drawable.walk_4_tc
                }
                else -> {
                    R.drawable.walk_4_en
                }
            }
        }
    }
}
