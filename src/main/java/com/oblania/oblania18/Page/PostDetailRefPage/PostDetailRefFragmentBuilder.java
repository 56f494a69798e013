/*
 * Carries a post id and a reply id to a PostDetailRefFragment through its argument Bundle. On the
 * fragment side, injectArguments requires both keys before assigning them.
 */
package com.oblania.oblania18.Page.PostDetailRefPage;

import android.os.Bundle;

public final class PostDetailRefFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static PostDetailRefFragment newPostDetailRefFragment(Integer postId, Integer replyId) {
    return new PostDetailRefFragmentBuilder(postId, replyId).build();
  }

  /**
   * Both Integers are unboxed for putInt, so null for either throws NullPointerException.
   */
  public PostDetailRefFragmentBuilder(Integer postId, Integer replyId) {
    mArguments.putInt("postId", postId);
    mArguments.putInt("replyId", replyId);
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public PostDetailRefFragment build() {
    PostDetailRefFragment instance = new PostDetailRefFragment();
    instance.setArguments(mArguments);
    return instance;
  }

  public static final void injectArguments(PostDetailRefFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // For a builder made with (12, 34), this calls setReplyId(34) and then setPostId(12). If only
    // postId were missing, setReplyId would already have run before the exception.
    if (!args.containsKey("replyId")) {
      throw new IllegalStateException("required argument replyId is not set");
    }
    fragment.setReplyId(args.getInt("replyId"));
    if (!args.containsKey("postId")) {
      throw new IllegalStateException("required argument postId is not set");
    }
    fragment.setPostId(args.getInt("postId"));
  }
}
