package com.oblania.oblania18.Page.HorseDetailOverVIewPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.HorseInfresponse;

/**
 * Builder class for {@link com.oblania.oblania18.Page.HorseDetailOverVIewPage.HorseDetailOverviewFragment}.
 */
public final class HorseDetailOverviewFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public HorseDetailOverviewFragmentBuilder(HorseInfresponse horseInf) {
    // Read back under the same "horseInf" key by injectArguments and cast to HorseInfresponse.
    mArguments.putParcelable("horseInf", horseInf);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailOverVIewPage.HorseDetailOverviewFragment}, filling in
   * the given arguments.
   */
  public static HorseDetailOverviewFragment newHorseDetailOverviewFragment(HorseInfresponse horseInf) {
    return new HorseDetailOverviewFragmentBuilder(horseInf).build();
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.HorseDetailOverVIewPage.HorseDetailOverviewFragment} from the given arguments.
   */
  public static final void injectArguments(HorseDetailOverviewFragment f) {
    // Throws IllegalStateException if the fragment has no arguments or no horseInf key, as after
    // plain construction.
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // A null horseInf still counts as present, since the constructor stores the key with a null
    // value.
    if (!args.containsKey("horseInf")) {
      throw new IllegalStateException("required argument horseInf is not set");
    }
    f.setHorseInf((HorseInfresponse) args.getParcelable("horseInf"));
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailOverVIewPage.HorseDetailOverviewFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.HorseDetailOverVIewPage.HorseDetailOverviewFragment}.
   */
  public HorseDetailOverviewFragment build() {
    HorseDetailOverviewFragment f = new HorseDetailOverviewFragment();
    // Attaches the builder's Bundle itself. buildBundle() is the method that copies.
    f.setArguments(mArguments);
    return f;
  }
}
