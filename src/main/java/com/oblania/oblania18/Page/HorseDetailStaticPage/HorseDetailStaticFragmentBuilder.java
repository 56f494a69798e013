package com.oblania.oblania18.Page.HorseDetailStaticPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.HorseStatisticsResponse;

/**
 * Builder class for {@link com.oblania.oblania18.Page.HorseDetailStaticPage.HorseDetailStaticFragment}.
 */
public final class HorseDetailStaticFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public HorseDetailStaticFragmentBuilder(HorseStatisticsResponse horseStatics) {
    // The key is spelled "horseStatics" both here and in injectArguments. Renaming one side makes
    // injectArguments throw.
    mArguments.putParcelable("horseStatics", horseStatics);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailStaticPage.HorseDetailStaticFragment}, filling in
   * the given arguments.
   */
  public static HorseDetailStaticFragment newHorseDetailStaticFragment(HorseStatisticsResponse horseStatics) {
    return new HorseDetailStaticFragmentBuilder(horseStatics).build();
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.HorseDetailStaticPage.HorseDetailStaticFragment} from the given arguments.
   */
  public static final void injectArguments(HorseDetailStaticFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Checks presence only, so a null horseStatics from the constructor still reaches
    // setHorseStatics.
    if (!args.containsKey("horseStatics")) {
      throw new IllegalStateException("required argument horseStatics is not set");
    }
    // Throws ClassCastException if a Parcelable of another type sits under this key.
    f.setHorseStatics((HorseStatisticsResponse) args.getParcelable("horseStatics"));
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailStaticPage.HorseDetailStaticFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.HorseDetailStaticPage.HorseDetailStaticFragment}.
   */
  public HorseDetailStaticFragment build() {
    HorseDetailStaticFragment f = new HorseDetailStaticFragment();
    // Uses the builder's Bundle directly. buildBundle() returns a copy instead.
    f.setArguments(mArguments);
    return f;
  }
}
