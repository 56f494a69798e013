/*
 * Captures the CreatePostContract.Presenter interface type, so lookups hit the interface binding.
 */
package com.oblania.oblania18.DI.Model

import com.oblania.oblania18.Page.CreatePostPage.CreatePostContract

import org.kodein.di.TypeReference

class QuoteReplyPostPresenterCreatePostType : TypeReference<CreatePostContract.Presenter>()
