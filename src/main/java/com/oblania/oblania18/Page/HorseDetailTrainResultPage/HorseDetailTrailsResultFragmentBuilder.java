/*
 * Stores a barrier trial runner id and horse name, plus an optional profile image string, as
 * HorseDetailTrailsResultFragment arguments. injectArguments later reads the keys back and passes
 * each one to the fragment's setters. The key strings written here must match the ones read there.
 */
package com.oblania.oblania18.Page.HorseDetailTrainResultPage;

import android.os.Bundle;

public final class HorseDetailTrailsResultFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public HorseDetailTrailsResultFragmentBuilder(String barrierTrialRunnerId, String horseName) {
    mArguments.putString("barrierTrialRunnerId", barrierTrialRunnerId);
    // Both required values are stored even when null; containsKey then still reports them present,
    // so null reaches the setters instead of raising an exception.
    mArguments.putString("horseName", horseName);
  }

  public static HorseDetailTrailsResultFragment newHorseDetailTrailsResultFragment(
      String barrierTrialRunnerId, String horseName) {
    return new HorseDetailTrailsResultFragmentBuilder(barrierTrialRunnerId, horseName).build();
  }

  public HorseDetailTrailsResultFragmentBuilder profileImage(String profileImage) {
    // A null profile image leaves the key out, so setProfileImage is never called and the fragment
    // keeps its own value.
    if (profileImage != null) {
      mArguments.putString("profileImage", profileImage);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(HorseDetailTrailsResultFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("barrierTrialRunnerId")) {
      throw new IllegalStateException("required argument barrierTrialRunnerId is not set");
    }
    fragment.setBarrierTrialRunnerId(args.getString("barrierTrialRunnerId"));
    // This optional step runs between the two required keys, so a missing horseName throws after
    // barrierTrialRunnerId and any profileImage are already set.
    if (args != null && args.containsKey("profileImage")) {
      fragment.setProfileImage(args.getString("profileImage"));
    }
    if (!args.containsKey("horseName")) {
      throw new IllegalStateException("required argument horseName is not set");
    }
    fragment.setHorseName(args.getString("horseName"));
  }

  public HorseDetailTrailsResultFragment build() {
    HorseDetailTrailsResultFragment fragment = new HorseDetailTrailsResultFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
