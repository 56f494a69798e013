/*
 * Carries one article media Parcelable from the caller to an ArticleTitleDetailSlideFragment. The
 * constructor stores it under the key "articelMedia", build attaches the Bundle as the fragment's
 * arguments, and injectArguments pulls it back out and hands it to the fragment's setter.
 */
package com.oblania.oblania18.Page.ArticleTitleDetailSlidePage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.ArticleDetailresponse;

public final class ArticleTitleDetailSlideFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ArticleTitleDetailSlideFragmentBuilder(ArticleDetailresponse.Data.Media articelMedia) {
    // The key spelling must match the one read in injectArguments, or injection fails with
    // IllegalStateException.
    mArguments.putParcelable("articelMedia", articelMedia);
  }

  public static ArticleTitleDetailSlideFragment newArticleTitleDetailSlideFragment(ArticleDetailresponse.Data.Media articelMedia) {
    return new ArticleTitleDetailSlideFragmentBuilder(articelMedia).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(ArticleTitleDetailSlideFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // containsKey is true even for a stored null, so a null media passes this check and reaches
    // the setter as null.
    if (!args.containsKey("articelMedia")) {
      throw new IllegalStateException("required argument articelMedia is not set");
    }
    fragment.setArticelMedia((ArticleDetailresponse.Data.Media) args.getParcelable("articelMedia"));
  }

  public ArticleTitleDetailSlideFragment build() {
    ArticleTitleDetailSlideFragment fragment = new ArticleTitleDetailSlideFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
