/*
 * Hands one Parcelable cooperation record to a TrainerDetailRidingCooperationFragment under the
 * key "data" and restores it onto the fragment with setData. Creating the fragment sets the Bundle
 * as its arguments. injectArguments must run after that, because it throws IllegalStateException
 * when the fragment has no arguments or the key is absent.
 */
package com.oblania.oblania18.Page.TrainerDetailRidingCooperationPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.TrainerJockeyRidingCooperationReponse;

public final class TrainerDetailRidingCooperationFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public TrainerDetailRidingCooperationFragmentBuilder(
      TrainerJockeyRidingCooperationReponse.Data data) {
    mArguments.putParcelable("data", data);
  }

  public static TrainerDetailRidingCooperationFragment newTrainerDetailRidingCooperationFragment(
      TrainerJockeyRidingCooperationReponse.Data data) {
    return new TrainerDetailRidingCooperationFragmentBuilder(data).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(TrainerDetailRidingCooperationFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("data")) {
      throw new IllegalStateException("required argument data is not set");
    }
    // A value put as null passes the containsKey check and reaches setData as null.
    fragment.setData((com.oblania.oblania18.DataClass.GsonObject.TrainerJockeyRidingCooperationReponse.Data) args.getParcelable("data"));
  }

  public TrainerDetailRidingCooperationFragment build() {
    TrainerDetailRidingCooperationFragment fragment = new TrainerDetailRidingCooperationFragment();
    // The fragment receives the builder's own Bundle, whereas buildBundle returns a copy.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
