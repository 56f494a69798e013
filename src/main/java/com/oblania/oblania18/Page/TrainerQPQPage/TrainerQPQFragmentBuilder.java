/*
 * Wraps one Parcelable value under "qpqData" in a Bundle, sets it as the arguments of a new
 * TrainerQPQFragment, and later reads it back into setQpqData. The nested Injector annotation
 * declares no members and no retention policy. It therefore gets class-file retention by default
 * and cannot be read by reflection at runtime.
 */
package com.oblania.oblania18.Page.TrainerQPQPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse;

public final class TrainerQPQFragmentBuilder {
  /** Marks the factory method that creates the fragment through this builder. */
  public @interface Injector {}

  private final Bundle mArguments = new Bundle();

  public TrainerQPQFragmentBuilder(TrainerQPQResponse.Data qpqData) {
    mArguments.putParcelable("qpqData", qpqData);
  }

  public static TrainerQPQFragment newTrainerQPQFragment(TrainerQPQResponse.Data qpqData) {
    return new TrainerQPQFragmentBuilder(qpqData).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(TrainerQPQFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("qpqData")) {
      throw new IllegalStateException("required argument qpqData is not set");
    }
    // getParcelable followed by the cast throws ClassCastException if a different Parcelable type
    // was stored under the key.
    fragment.setQpqData((com.oblania.oblania18.DataClass.GsonObject.TrainerQPQResponse.Data) args.getParcelable("qpqData"));
  }

  public TrainerQPQFragment build() {
    TrainerQPQFragment fragment = new TrainerQPQFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
