package com.oblania.oblania18.Page.HorseDetailFormPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.HorseRunHistoryResponse;

/**
 * Builder class for {@link com.oblania.oblania18.Page.HorseDetailFormPage.HorseDetailFormFragment}.
 */
public final class HorseDetailFormFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public HorseDetailFormFragmentBuilder(HorseRunHistoryResponse horseRunHistory) {
    // Stored under "horseRunHistory". injectArguments reads the same key and casts the value back
    // to HorseRunHistoryResponse.
    mArguments.putParcelable("horseRunHistory", horseRunHistory);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailFormPage.HorseDetailFormFragment}, filling in
   * the given arguments.
   */
  public static HorseDetailFormFragment newHorseDetailFormFragment(HorseRunHistoryResponse horseRunHistory) {
    return new HorseDetailFormFragmentBuilder(horseRunHistory).build();
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.HorseDetailFormPage.HorseDetailFormFragment} from the given arguments.
   */
  public static final void injectArguments(HorseDetailFormFragment f) {
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Only presence is checked. A null horseRunHistory passed to the constructor is stored under
    // the key and passes.
    if (!args.containsKey("horseRunHistory")) {
      throw new IllegalStateException("required argument horseRunHistory is not set");
    }
    // The cast throws ClassCastException if another Parcelable type was put under this key.
    f.setHorseRunHistory((HorseRunHistoryResponse) args.getParcelable("horseRunHistory"));
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailFormPage.HorseDetailFormFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.HorseDetailFormPage.HorseDetailFormFragment}.
   */
  public HorseDetailFormFragment build() {
    HorseDetailFormFragment f = new HorseDetailFormFragment();
    // Gives the fragment this builder's Bundle, not a copy like buildBundle().
    f.setArguments(mArguments);
    return f;
  }
}
