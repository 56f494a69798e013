/*
 * Prepares the arguments for a QuoteReplyPostFragment: a required post id and title, plus an
 * optional quoted reply stored as a Parcelable. injectArguments checks the required keys and sets
 * the title, then the id. It sets the reply only when one was supplied.
 */
package com.oblania.oblania18.Page.QuoteReplyPostPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.PostReplyLisdtResponse;

public final class QuoteReplyPostFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static QuoteReplyPostFragment newQuoteReplyPostFragment(Integer postId, String postTitle) {
    return new QuoteReplyPostFragmentBuilder(postId, postTitle).build();
  }

  /**
   * A null postId fails on unboxing, while a null postTitle is stored under its key and passes the
   * later containsKey check.
   */
  public QuoteReplyPostFragmentBuilder(Integer postId, String postTitle) {
    mArguments.putInt("postId", postId);
    mArguments.putString("postTitle", postTitle);
  }

  /**
   * Skipping null keeps the refReply key out of the Bundle, so injectArguments does not call
   * setRefReply.
   */
  public QuoteReplyPostFragmentBuilder refReply(PostReplyLisdtResponse.Data.Reply refReply) {
    if (refReply != null) {
      mArguments.putParcelable("refReply", refReply);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public QuoteReplyPostFragment build() {
    QuoteReplyPostFragment instance = new QuoteReplyPostFragment();
    instance.setArguments(mArguments);
    return instance;
  }

  public static final void injectArguments(QuoteReplyPostFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("postTitle")) {
      throw new IllegalStateException("required argument postTitle is not set");
    }
    fragment.setPostTitle(args.getString("postTitle"));
    if (!args.containsKey("postId")) {
      throw new IllegalStateException("required argument postId is not set");
    }
    fragment.setPostId(args.getInt("postId"));
    if (args != null && args.containsKey("refReply")) {
      fragment.setRefReply((PostReplyLisdtResponse.Data.Reply) args.getParcelable("refReply"));
    }
  }
}
