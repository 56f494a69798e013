/*
 * Passes an article column Parcelable and a title string to an ArticletitleListFragment through
 * its arguments Bundle. injectArguments writes both directly into the fragment's fields and must
 * run after the fragment has its arguments.
 */
package com.oblania.oblania18.Page.ArticletitleListPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject;

public final class ArticletitleListFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ArticletitleListFragmentBuilder(LandingDetailResponseObject.Data.ArticleColumn articleColumn, String title) {
    mArguments.putParcelable("articleColumn", articleColumn);
    mArguments.putString("title", title);
  }

  public static ArticletitleListFragment newArticletitleListFragment(LandingDetailResponseObject.Data.ArticleColumn articleColumn, String title) {
    return new ArticletitleListFragmentBuilder(articleColumn, title).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(ArticletitleListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("articleColumn")) {
      throw new IllegalStateException("required argument articleColumn is not set");
    }
    // The column is assigned before title is checked, so a Bundle lacking title leaves
    // articleColumn set when the exception is thrown.
    fragment.articleColumn = (LandingDetailResponseObject.Data.ArticleColumn) args.getParcelable("articleColumn");
    // A null title put by the constructor still counts as present here, so fragment.title can end
    // up null.
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    fragment.title = args.getString("title");
  }

  public ArticletitleListFragment build() {
    ArticletitleListFragment fragment = new ArticletitleListFragment();
    // Hands over mArguments itself; buildBundle is the way to get a separate copy.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
