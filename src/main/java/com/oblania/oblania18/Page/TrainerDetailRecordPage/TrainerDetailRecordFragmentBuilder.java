/*
 * Passes one Parcelable statistics object to a TrainerDetailRecordFragment through its argument
 * Bundle under "trainerStaticsData", and injectArguments reads it back into the fragment's setter.
 * newTrainerDetailRecordFragment and build create the fragment. buildBundle gives a separate copy
 * of the same arguments for callers that attach them themselves.
 */
package com.oblania.oblania18.Page.TrainerDetailRecordPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.TrainerStaticsResponse;

public final class TrainerDetailRecordFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public TrainerDetailRecordFragmentBuilder(TrainerStaticsResponse.Data trainerStaticsData) {
    mArguments.putParcelable("trainerStaticsData", trainerStaticsData);
  }

  public static TrainerDetailRecordFragment newTrainerDetailRecordFragment(
      TrainerStaticsResponse.Data trainerStaticsData) {
    return new TrainerDetailRecordFragmentBuilder(trainerStaticsData).build();
  }

  public Bundle buildBundle() {
    // new Bundle(Bundle) copies the mappings into a new Bundle, so adding or removing keys in the
    // returned one leaves mArguments unchanged.
    return new Bundle(mArguments);
  }

  public static final void injectArguments(TrainerDetailRecordFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("trainerStaticsData")) {
      throw new IllegalStateException("required argument trainerStaticsData is not set");
    }
    // The cast throws ClassCastException if another Parcelable type was stored under this key.
    fragment.setTrainerStaticsData((com.oblania.oblania18.DataClass.GsonObject.TrainerStaticsResponse.Data) args.getParcelable("trainerStaticsData"));
  }

  public TrainerDetailRecordFragment build() {
    TrainerDetailRecordFragment fragment = new TrainerDetailRecordFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
