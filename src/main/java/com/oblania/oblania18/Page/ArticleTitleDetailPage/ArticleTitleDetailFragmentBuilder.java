/*
 * Packs an article id into a Bundle and attaches it to a new ArticleTitleDetailFragment;
 * injectArguments later reads the id back from the fragment's arguments into the fragment.
 */
package com.oblania.oblania18.Page.ArticleTitleDetailPage;

import android.os.Bundle;

public final class ArticleTitleDetailFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ArticleTitleDetailFragmentBuilder(Integer articleId) {
    // articleId is unboxed here, so a null id throws NullPointerException.
    mArguments.putInt("articleId", articleId);
  }

  public static ArticleTitleDetailFragment newArticleTitleDetailFragment(Integer articleId) {
    return new ArticleTitleDetailFragmentBuilder(articleId).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(ArticleTitleDetailFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("articleId")) {
      throw new IllegalStateException("required argument articleId is not set");
    }
    fragment.setArticleId(args.getInt("articleId"));
  }

  public ArticleTitleDetailFragment build() {
    ArticleTitleDetailFragment fragment = new ArticleTitleDetailFragment();
    // Attaches the builder's own Bundle, not a copy like the one buildBundle returns.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
