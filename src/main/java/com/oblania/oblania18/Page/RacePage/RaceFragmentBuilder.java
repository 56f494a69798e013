/*
 * Builds a RaceFragment with an isLivae flag, a mettingNo string and an optional season code in
 * its argument Bundle. injectArguments reads them back, requiring the flag and mettingNo.
 */
package com.oblania.oblania18.Page.RacePage;

import android.os.Bundle;

public final class RaceFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static RaceFragment newRaceFragment(boolean isLivae, String mettingNo) {
    return new RaceFragmentBuilder(isLivae, mettingNo).build();
  }

  public RaceFragmentBuilder(boolean isLivae, String mettingNo) {
    mArguments.putBoolean("isLivae", isLivae);
    mArguments.putString("mettingNo", mettingNo);
  }

  /**
   * Returns this for chaining, as in new RaceFragmentBuilder(true, "M1").seasonCode("S").build().
   * A null season code adds no key, so injectArguments skips setSeasonCode.
   */
  public RaceFragmentBuilder seasonCode(String seasonCode) {
    if (seasonCode != null) {
      mArguments.putString("seasonCode", seasonCode);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public RaceFragment build() {
    RaceFragment instance = new RaceFragment();
    instance.setArguments(mArguments);
    return instance;
  }

  public static final void injectArguments(RaceFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // mettingNo and seasonCode are applied before isLivae is checked, so a Bundle without isLivae
    // fails only after those setters ran.
    if (!args.containsKey("mettingNo")) {
      throw new IllegalStateException("required argument mettingNo is not set");
    }
    fragment.setMettingNo(args.getString("mettingNo"));
    if (args != null && args.containsKey("seasonCode")) {
      fragment.setSeasonCode(args.getString("seasonCode"));
    }
    if (!args.containsKey("isLivae")) {
      throw new IllegalStateException("required argument isLivae is not set");
    }
    fragment.setLivae(args.getBoolean("isLivae"));
  }
}
