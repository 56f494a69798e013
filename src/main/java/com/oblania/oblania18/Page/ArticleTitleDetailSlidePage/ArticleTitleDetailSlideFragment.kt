/*
 * Shows one media item of an article as a slide, loading its image with Glide. For video items a
 * play icon appears, and tapping the container calls the playVideo extension on the default
 * EventBus with the first video's URL. The media arrives as a FragmentArgs argument, which
 * newInstance sets through the generated builder. With no media, the layout is left unfilled.
 */
package com.oblania.oblania18.Page.ArticleTitleDetailSlidePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.fragmentargs.annotation.Arg
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs
import com.oblania.oblania18.Base.MyBaseFragment
import com.oblania.oblania18.DataClass.GsonObject.ArticleDetailresponse
import com.oblania.oblania18.ExtensionFunction.playVideo
import com.oblania.oblania18.GlideApp
import com.oblania.oblania18.R
import kotlinx.android.synthetic.main.fragment_article_title_detail_slide.view.*
import org.greenrobot.eventbus.EventBus

@FragmentWithArgs
class ArticleTitleDetailSlideFragment : MyBaseFragment() {

    override var effectTopBar: Boolean = false

    @Arg
    var articelMedia: ArticleDetailresponse.Data.Media? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_article_title_detail_slide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        articelMedia?.let { its->

            GlideApp.with(this).load(its.imageUrl).into(requireView().iv_pic)

            if(its.mediaType == ArticleDetailresponse.MediaType.video){

                requireView().iv_play.visibility = View.VISIBLE

                // Only the first entry of videoList is used. A null list or a null URL falls back
                // to an empty string, which is still passed on click.
                val video = its.videoList?.get(0)?.videoUrl ?: ""

                requireView().cl_container.setOnClickListener {

                    EventBus.getDefault().playVideo(video,false,its.imageUrl)
                }

            }else{
                // Non-video media hide the play icon and get no click listener.
                requireView().iv_play.visibility = View.GONE            }
        }
    }


    companion object {
        fun newInstance(articelMedia: ArticleDetailresponse.Data.Media): ArticleTitleDetailSlideFragment {
             return ArticleTitleDetailSlideFragmentBuilder(articelMedia).build()
        }
    }
}
