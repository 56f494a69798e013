/*
 * Packs a horse name, meeting number, race number and runner number, plus an optional season code,
 * into a Bundle and sets it as the arguments of a new HorseDetailTodayResultFragment.
 * injectArguments later reads those keys back and passes each value to the matching fragment
 * setter. Both sides must use the same key strings, so a key renamed on one side only makes
 * injection throw.
 */
package com.oblania.oblania18.Page.HorseDetailTodayResultPage;

import android.os.Bundle;

public final class HorseDetailTodayResultFragmentBuilder {
  /**
   * Holds the arguments across the constructor and seasonCode calls; build passes this same Bundle
   * object to setArguments, while buildBundle returns a new Bundle made from it.
   */
  private final Bundle mArguments = new Bundle();

  public HorseDetailTodayResultFragmentBuilder(
      String horseName,
      String meetingNo,
      String raceNo,
      Integer runnerNo) {
    mArguments.putString("horseName", horseName);
    mArguments.putString("meetingNo", meetingNo);
    mArguments.putString("raceNo", raceNo);
    // runnerNo is unboxed to int here, so a null Integer throws NullPointerException before any
    // fragment is built.
    mArguments.putInt("runnerNo", runnerNo);
  }

  public static HorseDetailTodayResultFragment newHorseDetailTodayResultFragment(String horseName,
      String meetingNo, String raceNo, Integer runnerNo) {
    return new HorseDetailTodayResultFragmentBuilder(horseName, meetingNo, raceNo, runnerNo).build();
  }

  public HorseDetailTodayResultFragmentBuilder seasonCode(String seasonCode) {
    // A null season code leaves the key out, so injectArguments skips setSeasonCode and the
    // fragment's own field is left unchanged.
    if (seasonCode != null) {
      mArguments.putString("seasonCode", seasonCode);
    }
    return this;
  }

  public Bundle buildBundle() {
    // Gives callers a separate Bundle, so later seasonCode calls on this builder do not change a
    // Bundle that was already handed out.
    return new Bundle(mArguments);
  }

  public static final void injectArguments(HorseDetailTodayResultFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Each required key is checked and then set at once, so a missing raceNo throws only after
    // meetingNo, runnerNo, seasonCode and horseName have been set on the fragment. A required
    // string passed as null still counts as present and is set as null.
    if (!args.containsKey("meetingNo")) {
      throw new IllegalStateException("required argument meetingNo is not set");
    }
    fragment.setMeetingNo(args.getString("meetingNo"));
    if (!args.containsKey("runnerNo")) {
      throw new IllegalStateException("required argument runnerNo is not set");
    }
    fragment.setRunnerNo(args.getInt("runnerNo"));
    if (args != null && args.containsKey("seasonCode")) {
      fragment.setSeasonCode(args.getString("seasonCode"));
    }
    if (!args.containsKey("horseName")) {
      throw new IllegalStateException("required argument horseName is not set");
    }
    fragment.setHorseName(args.getString("horseName"));
    if (!args.containsKey("raceNo")) {
      throw new IllegalStateException("required argument raceNo is not set");
    }
    fragment.setRaceNo(args.getString("raceNo"));
  }

  public HorseDetailTodayResultFragment build() {
    HorseDetailTodayResultFragment fragment = new HorseDetailTodayResultFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
