package com.oblania.oblania18.Page.HorseDetailMorningPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.HorseTraceworkResponse;

/**
 * Builder class for {@link com.oblania.oblania18.Page.HorseDetailMorningPage.HorseDetailMorningFragment}.
 */
public final class HorseDetailMorningFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public HorseDetailMorningFragmentBuilder(HorseTraceworkResponse horseTracework) {
    // The key "horseTracework" must stay identical here and in injectArguments, which casts the
    // value back to HorseTraceworkResponse.
    mArguments.putParcelable("horseTracework", horseTracework);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailMorningPage.HorseDetailMorningFragment}, filling in
   * the given arguments.
   */
  public static HorseDetailMorningFragment newHorseDetailMorningFragment(HorseTraceworkResponse horseTracework) {
    return new HorseDetailMorningFragmentBuilder(horseTracework).build();
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.HorseDetailMorningPage.HorseDetailMorningFragment} from the given arguments.
   */
  public static final void injectArguments(HorseDetailMorningFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Only the key's presence is checked, so a null horseTracework given to the constructor
    // reaches the setter.
    if (!args.containsKey("horseTracework")) {
      throw new IllegalStateException("required argument horseTracework is not set");
    }
    // A different Parcelable stored under this key fails here with ClassCastException.
    f.setHorseTracework((HorseTraceworkResponse) args.getParcelable("horseTracework"));
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailMorningPage.HorseDetailMorningFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.HorseDetailMorningPage.HorseDetailMorningFragment}.
   */
  public HorseDetailMorningFragment build() {
    HorseDetailMorningFragment f = new HorseDetailMorningFragment();
    // The builder's own Bundle is attached, not the copy that buildBundle() returns.
    f.setArguments(mArguments);
    return f;
  }
}
