/*
 * Stores an Integer id under "adHocId" in a Bundle that becomes the arguments of a new
 * WinPlayFunDetailFragment. injectArguments reads it back into setAdHocId.
 */
package com.oblania.oblania18.Page.WinPlayFunDetailPage;

import android.os.Bundle;

public final class WinPlayFunDetailFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public WinPlayFunDetailFragmentBuilder(Integer adHocId) {
    // The Integer is unboxed for putInt, so a null adHocId throws NullPointerException here.
    mArguments.putInt("adHocId", adHocId);
  }

  public static WinPlayFunDetailFragment newWinPlayFunDetailFragment(Integer adHocId) {
    return new WinPlayFunDetailFragmentBuilder(adHocId).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(WinPlayFunDetailFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("adHocId")) {
      throw new IllegalStateException("required argument adHocId is not set");
    }
    // getInt returns a primitive int, so a null id can never come back out of the Bundle.
    fragment.setAdHocId(args.getInt("adHocId"));
  }

  public WinPlayFunDetailFragment build() {
    WinPlayFunDetailFragment fragment = new WinPlayFunDetailFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
