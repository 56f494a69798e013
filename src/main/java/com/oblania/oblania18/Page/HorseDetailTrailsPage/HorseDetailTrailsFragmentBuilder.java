/*
 * Wraps one HorseBarrierTrialResponse as a Parcelable argument of a new HorseDetailTrailsFragment,
 * and injectArguments reads it back and hands it to the fragment's setter. The object must be
 * Parcelable to go into the Bundle.
 */
package com.oblania.oblania18.Page.HorseDetailTrailsPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.HorseBarrierTrialResponse;

public final class HorseDetailTrailsFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public HorseDetailTrailsFragmentBuilder(HorseBarrierTrialResponse horseBarrierTrial) {
    // A null trial still creates the key, so injectArguments does not throw and passes null to
    // setHorseBarrierTrial.
    mArguments.putParcelable("horseBarrierTrial", horseBarrierTrial);
  }

  public static HorseDetailTrailsFragment newHorseDetailTrailsFragment(
      HorseBarrierTrialResponse horseBarrierTrial) {
    return new HorseDetailTrailsFragmentBuilder(horseBarrierTrial).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(HorseDetailTrailsFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // A fragment built without this builder has no such key, and this check throws
    // IllegalStateException instead of setting null.
    if (!args.containsKey("horseBarrierTrial")) {
      throw new IllegalStateException("required argument horseBarrierTrial is not set");
    }
    fragment.setHorseBarrierTrial((HorseBarrierTrialResponse) args.getParcelable("horseBarrierTrial"));
  }

  public HorseDetailTrailsFragment build() {
    HorseDetailTrailsFragment fragment = new HorseDetailTrailsFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
