package com.oblania.oblania18.Util

import android.view.View

import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.ExtensionFunction.forumImageClick

import org.greenrobot.eventbus.EventBus

/**
 * click reply image to post a forum image click for it
 */

internal class PostReplyClickListener(private val replyItem: PostReplyLisdtResponse.Data.Reply) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only replies with an image url post a click event; others are ignored.
        replyItem.imageUrl?.let {
            EventBus.getDefault().forumImageClick(it)
        }
    }
}
