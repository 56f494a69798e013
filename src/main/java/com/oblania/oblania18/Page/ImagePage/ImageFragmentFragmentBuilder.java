/*
 * Puts one image link string into the arguments of a new ImageFragmentFragment, and
 * injectArguments reads it back into the fragment through setImageLink.
 */
package com.oblania.oblania18.Page.ImagePage;

import android.os.Bundle;

public final class ImageFragmentFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public ImageFragmentFragmentBuilder(String imageLink) {
    // A null link still stores the key, so injectArguments passes null to setImageLink instead of
    // throwing.
    mArguments.putString("imageLink", imageLink);
  }

  public static ImageFragmentFragment newImageFragmentFragment(String imageLink) {
    return new ImageFragmentFragmentBuilder(imageLink).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(ImageFragmentFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Throws for a fragment whose arguments were not built here, since only this builder writes
    // the imageLink key.
    if (!args.containsKey("imageLink")) {
      throw new IllegalStateException("required argument imageLink is not set");
    }
    fragment.setImageLink(args.getString("imageLink"));
  }

  public ImageFragmentFragment build() {
    ImageFragmentFragment fragment = new ImageFragmentFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
