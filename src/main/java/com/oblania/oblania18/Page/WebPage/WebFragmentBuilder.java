/*
 * Carries one link string to a WebFragment under "link" in its argument Bundle and puts it back
 * with setLink when injectArguments runs.
 */
package com.oblania.oblania18.Page.WebPage;

import android.os.Bundle;

public final class WebFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public WebFragmentBuilder(String link) {
    mArguments.putString("link", link);
  }

  public static WebFragment newWebFragment(String link) {
    return new WebFragmentBuilder(link).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(WebFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // containsKey is true even for a link stored as null, so a null link reaches setLink instead
    // of raising an exception.
    if (!args.containsKey("link")) {
      throw new IllegalStateException("required argument link is not set");
    }
    fragment.setLink(args.getString("link"));
  }

  public WebFragment build() {
    WebFragment fragment = new WebFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
