/*
 * Fixes the current page of a reply-list response and stamps each reply with its page, the post id
 * and whether the poster wrote it.
 */
package com.oblania.oblania18.APIServices

import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse

import io.reactivex.functions.Function

internal class PostReplyListMapper(val page: Int, val postId: Int) : Function<PostReplyLisdtResponse, PostReplyLisdtResponse> {

    override fun apply(it: PostReplyLisdtResponse): PostReplyLisdtResponse {
        var posterId = it?.data?.postedBy ?: -1
        var total = it?.data?.totalPage ?: 0

        // For example, page 5 of 3 gives 3 and page 0 gives 1. With totalPage missing or 0, the
        // first test wins and currentPage becomes 0.
        if (page > total) {
            it.data?.currentPage = total
        } else if (page < 1) {
            it.data?.currentPage = 1
        } else {
            it.data?.currentPage = page
        }

        it.data?.replies?.filterNotNull()?.forEach {
            // A missing postedBy becomes -1; atPage takes the requested page, not the clamped one.
            var isPoster = it.repliedBy?.userId == posterId
            it.isPostMaster = isPoster
            it.atPage = page
            it.postId = postId
        }
        return it
    }
}
