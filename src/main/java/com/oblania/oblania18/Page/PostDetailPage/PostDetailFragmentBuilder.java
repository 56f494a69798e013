/*
 * Stores a post id in a fragment argument Bundle and later copies it back into a
 * PostDetailFragment through injectArguments. injectArguments rejects a fragment whose arguments
 * lack the id.
 */
package com.oblania.oblania18.Page.PostDetailPage;

import android.os.Bundle;

public final class PostDetailFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static PostDetailFragment newPostDetailFragment(Integer postId) {
    return new PostDetailFragmentBuilder(postId).build();
  }

  /**
   * postId is an Integer unboxed for putInt, so passing null throws NullPointerException here. A
   * value such as 42 is stored as int 42.
   */
  public PostDetailFragmentBuilder(Integer postId) {
    mArguments.putInt("postId", postId);
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public PostDetailFragment build() {
    PostDetailFragment instance = new PostDetailFragment();
    instance.setArguments(mArguments);
    return instance;
  }

  public static final void injectArguments(PostDetailFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("postId")) {
      throw new IllegalStateException("required argument postId is not set");
    }
    fragment.setPostId(args.getInt("postId"));
  }
}
