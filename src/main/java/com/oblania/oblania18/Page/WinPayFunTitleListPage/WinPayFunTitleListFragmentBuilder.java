/*
 * Passes an int id and a title to a WinPayFunTitleListFragment through its argument Bundle and
 * restores them when injectArguments runs. The title is written straight to the fragment's title
 * field, while adHocId goes through setAdHocId.
 */
package com.oblania.oblania18.Page.WinPayFunTitleListPage;

import android.os.Bundle;

public final class WinPayFunTitleListFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public WinPayFunTitleListFragmentBuilder(int adHocId, String title) {
    mArguments.putInt("adHocId", adHocId);
    mArguments.putString("title", title);
  }

  public static WinPayFunTitleListFragment newWinPayFunTitleListFragment(int adHocId, String title) {
    return new WinPayFunTitleListFragmentBuilder(adHocId, title).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(WinPayFunTitleListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // title is checked and assigned before adHocId is checked, so a Bundle missing only adHocId
    // throws after title is already set.
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    fragment.title = args.getString("title");
    // This check matters because getInt returns 0 for an absent key instead of failing.
    if (!args.containsKey("adHocId")) {
      throw new IllegalStateException("required argument adHocId is not set");
    }
    fragment.setAdHocId(args.getInt("adHocId"));
  }

  public WinPayFunTitleListFragment build() {
    WinPayFunTitleListFragment fragment = new WinPayFunTitleListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
