package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.PostReplyListDetailresponse
import io.reactivex.functions.Function

// Stamps the requested post id onto the reply detail.
internal class PostReplyDetailMapper (private val postId: Int) : Function<PostReplyListDetailresponse, PostReplyListDetailresponse> {


    /**
     * Mutates and returns the same instance. When data is null, no id is set and the response
     * passes through unchanged.
     */
    override fun apply(it: PostReplyListDetailresponse): PostReplyListDetailresponse {
        it.data?.postId = postId
        return it
    }
}
