/*
 * Shows one image full-screen in a zoomable PhotoView, loading it from imageLink with Glide. It
 * closes itself by popping the fragment back stack when the close icon is tapped.
 */
package com.oblania.oblania18.Page.ImagePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.github.chrisbanes.photoview.PhotoView
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R

class ImageFragmentFragment : MyBaseFragment() {
    override var enableToSetTheTopBarAndBottomBar: Boolean = false
    override var effectTopBar: Boolean = false

    /**
     * Must be set before onViewCreated runs, because that is the only place it is read.
     */
    var imageLink: String? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_image, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fitCenter scales the whole image to fit inside the PhotoView. The view is looked up with
        // requireView(), which is non-null once onViewCreated has started.
        GlideApp.with(this).load(imageLink).fitCenter().into(requireView().findViewById<PhotoView>(R.id.iv_photo))
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // Returns to the previous back-stack entry. If the fragment is detached,
            // fragmentManager is null and the tap does nothing.
            fragmentManager?.popBackStack()
        }
    }

    companion object {
        fun newInstance(imageLink: String): ImageFragmentFragment {
            // The link is passed through the builder rather than set on imageLink directly.
            return ImageFragmentFragmentBuilder(imageLink).build()
        }
    }
}
