package com.oblania.oblania18.Page.HorseDetailPage;

import android.os.Bundle;

/**
 * Builder class for {@link com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment}.
 */
public final class HorseDetailFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public HorseDetailFragmentBuilder(String horseBrandNo) {
    // injectArguments requires this key. A null horseBrandNo is stored under it and passes that
    // check.
    mArguments.putString("horseBrandNo", horseBrandNo);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment}, filling in
   * the given arguments.
   */
  public static HorseDetailFragment newHorseDetailFragment(String horseBrandNo) {
    return new HorseDetailFragmentBuilder(horseBrandNo).build();
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    // A copy of the arguments, so edits to it do not reach this builder.
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment} from the given arguments.
   */
  public static final void injectArguments(HorseDetailFragment f) {
    // Throws IllegalStateException when the fragment lacks arguments or the horseBrandNo key.
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("horseBrandNo")) {
      throw new IllegalStateException("required argument horseBrandNo is not set");
    }
    f.setHorseBrandNo(args.getString("horseBrandNo"));
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.HorseDetailPage.HorseDetailFragment}.
   */
  public HorseDetailFragment build() {
    HorseDetailFragment f = new HorseDetailFragment();
    // Passes this builder's own Bundle, not a copy.
    f.setArguments(mArguments);
    return f;
  }
}
