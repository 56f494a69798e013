/*
 * Carries an AreaCodeListHolder to AreaCodeChossingDoalogFragment in its argument Bundle: the
 * constructor stores it, build attaches the Bundle, and injectArguments reads it back into
 * setAreaCode, throwing when the Bundle or the key is missing.
 */
package com.oblania.oblania18.DialogFragment;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.AreaCodeListHolder;

/**
 * Builds an AreaCodeChossingDoalogFragment whose single argument, "areaCode", is required.
 */
public final class AreaCodeChossingDoalogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static AreaCodeChossingDoalogFragment newAreaCodeChossingDoalogFragment(AreaCodeListHolder areaCode) {
    return new AreaCodeChossingDoalogFragmentBuilder(areaCode).build();
  }

  public AreaCodeChossingDoalogFragmentBuilder(AreaCodeListHolder areaCode) {
    // putParcelable accepts AreaCodeListHolder only because it implements Parcelable.
    mArguments.putParcelable("areaCode", areaCode);
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public AreaCodeChossingDoalogFragment build() {
    AreaCodeChossingDoalogFragment fragment = new AreaCodeChossingDoalogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static final void injectArguments(AreaCodeChossingDoalogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("areaCode")) {
      throw new IllegalStateException("required argument areaCode is not set");
    }
    // The cast restores the holder type; a null stored under the key passes the check and reaches
    // setAreaCode as null.
    fragment.setAreaCode((AreaCodeListHolder) args.getParcelable("areaCode"));
  }
}
