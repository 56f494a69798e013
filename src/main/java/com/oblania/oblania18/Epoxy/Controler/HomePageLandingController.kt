/*
 * Builds the home landing page from one landing-detail response: a race header, then win-play-fun,
 * forum, video-channel and article-column sections, in that order. Setting
 * landingDetailresponseObject requests a build. buildModels skips any section whose data is null
 * and adds a section title only when that section's list has entries. Null entries in the
 * win-play-fun, forum and article lists are dropped. Channel clicks are posted to the default
 * EventBus as ChannelClickMessage rather than handled here, and no models are built once the
 * weakly held context is gone.
 */
package com.oblania.oblania18.Epoxy.Controler

import android.content.Context

import com.airbnb.epoxy.AsyncEpoxyController
import com.oblania.oblania18.DataClass.EventBusMessage.ChannelClickMessage
import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject
import com.oblania.oblania18.Epoxy.Model.HomeLandingModels.ArticleItemModel
import com.oblania.oblania18.Epoxy.Model.HomeLandingModels.ArticleTitleModel
import com.oblania.oblania18.Epoxy.Model.HomeLandingModels.ForumItemModel
import com.oblania.oblania18.Epoxy.Model.HomeLandingModels.ForumTitleModel
import com.oblania.oblania18.Epoxy.Model.HomeLandingModels.VideoTitleModel
import com.oblania.oblania18.Epoxy.Model.HomeLandingModels.WinPlayFunItemModel
import com.oblania.oblania18.Epoxy.Model.HomeLandingModels.WinPlayFunTitleModel
import com.oblania.oblania18.Epoxy.Model.RaceBigHeaderModel
import com.oblania.oblania18.Epoxy.Model.VideoPageItemModel

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus

class HomePageLandingController(context: Context) : AsyncEpoxyController() {

    lateinit var mContext : WeakReference<Context>

    init {
        mContext = WeakReference(context)
    }

    var landingDetailresponseObject : LandingDetailResponseObject? = null
    set(value) {
        field = value
        requestModelBuild()
    }

    // Setter functions for the callers that assign these properties by setX(...).
    @JvmName("assignLandingDetailresponseObject") fun setLandingDetailresponseObject(landingDetailresponseObject: LandingDetailResponseObject?) { this.landingDetailresponseObject = landingDetailresponseObject }

    override fun buildModels() {

        val context = mContext.get()
        if (context != null){
            landingDetailresponseObject?.let {
                if (it.data != null){

                    it.data?.latestMeeting?.let {

                        // The id includes latestMeeting's string form, so the header id follows
                        // that value.
                        RaceBigHeaderModel(context = context, latestMetting = it, isShowSuperLable = false, clickAble = true).id("RaceBigHeaderModel" + it.toString()).addTo(this)

                    }


                    it.data?.adHocList?.takeIf { it.isNotEmpty() }?.let { adHocList ->
                        WinPlayFunTitleModel(context).id("WinPlayFunTitleModel").addTo(this)
                        for (index in 0 until adHocList.size){
                            val adHocItem = adHocList[index]

                            adHocItem?.let {

                                // The id joins the index with the item's string form; for example,
                                // index 0 gives "WinPlayFunItemModel_0" followed by the item's
                                // text, which keeps ids distinct between positions.
                                WinPlayFunItemModel(context, it).id("WinPlayFunItemModel_" + index + it).addTo(this)

                            }

                        }
                    }

                    it.data?.forumPostList?.let {

                        // Null posts are dropped before indexing, so the index passed to
                        // ForumItemModel counts only real posts.
                        val forumList = it.filterNotNull()

                        forumList?.let {

                            // addIf adds the title only when at least one post remains after
                            // filtering.
                            ForumTitleModel(context).id("ForumTitleModel").addIf(forumList.isNotEmpty(), this)

                            for (index in 0 until forumList.size){
                                val forum = forumList[index]

                                // The id is the post's postId alone, so the ids rely on each
                                // post's postId being distinct.
                                ForumItemModel(context, forum, index).id(forum.postId).addTo(this)

                            }

                        }

                    }


                    it.data?.twoChannelObjectList?.takeIf { it.isNotEmpty() }?.let { twoChannelObjectList ->
                        VideoTitleModel(context).id("VideoTitleModel").addTo(this)
                        for (index in 0 until twoChannelObjectList.size){
                            val twoChannel = twoChannelObjectList[index]

                            val videoModel = VideoPageItemModel(context, twoChannel)

                            // Channel ids depend only on position; for example, the second entry
                            // gets "VideoPageItemModel_1".
                            videoModel.id("VideoPageItemModel_" + index).addTo(this)

                            // The listener forwards the clicked channel through the EventBus
                            // instead of calling back to whoever owns this controller.
                            videoModel.channelClickListener = { channel ->

                                EventBus.getDefault().post(ChannelClickMessage(channel))

                            }

                        }
                    }


                    it.data?.articleColumnList?.takeIf { it.isNotEmpty() }?.let { articleColumnList ->
                        ArticleTitleModel(context).id("ArticleTitleModel").addTo(this)
                        for (index in 0 until articleColumnList.size){
                            val articleColumn = articleColumnList[index]

                            articleColumn?.let {

                                ArticleItemModel(context, it).id("ArticleItemModel_" + index + it).addTo(this)

                            }

                        }
                    }


                }
            }

        }

    }


}
