package com.oblania.oblania18.Util

import android.view.View

import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse
import com.oblania.oblania18.ExtensionFunction.forumImageClick

import org.greenrobot.eventbus.EventBus

/**
 * click reply ref image to post a forum image click for it
 */

internal class PostReplayRefClickListener(private val refReply: PostReplyLisdtResponse.Data.Reply.RefReply) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A reference reply with no image url posts no event, so the click does nothing.
        refReply.imageUrl?.let {
            EventBus.getDefault().forumImageClick(it)
        }
    }
}
