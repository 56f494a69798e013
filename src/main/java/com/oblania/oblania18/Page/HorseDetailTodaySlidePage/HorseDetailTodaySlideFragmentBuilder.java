/*
 * Stores a meeting number, race number and runner number, plus an optional season code, as
 * HorseDetailTodaySlideFragment arguments, and injectArguments copies them back into the fragment
 * through its setters. The keys written in the constructor and in seasonCode must match the keys
 * read there.
 */
package com.oblania.oblania18.Page.HorseDetailTodaySlidePage;

import android.os.Bundle;

public final class HorseDetailTodaySlideFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public HorseDetailTodaySlideFragmentBuilder(String meetingNo, String raceNo, Integer runnerNo) {
    mArguments.putString("meetingNo", meetingNo);
    mArguments.putString("raceNo", raceNo);
    // Unboxing runnerNo means a null Integer throws NullPointerException here.
    mArguments.putInt("runnerNo", runnerNo);
  }

  public static HorseDetailTodaySlideFragment newHorseDetailTodaySlideFragment(String meetingNo,
      String raceNo, Integer runnerNo) {
    return new HorseDetailTodaySlideFragmentBuilder(meetingNo, raceNo, runnerNo).build();
  }

  public HorseDetailTodaySlideFragmentBuilder seasonCode(String seasonCode) {
    // Only a non-null code is stored, so leaving it null means injectArguments never calls
    // setSeasonCode.
    if (seasonCode != null) {
      mArguments.putString("seasonCode", seasonCode);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(HorseDetailTodaySlideFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Setters run in the order meetingNo, runnerNo, seasonCode, raceNo, so a missing raceNo throws
    // after the others have already been set. A null string given to the constructor still counts
    // as present and reaches its setter as null.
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
    if (!args.containsKey("raceNo")) {
      throw new IllegalStateException("required argument raceNo is not set");
    }
    fragment.setRaceNo(args.getString("raceNo"));
  }

  public HorseDetailTodaySlideFragment build() {
    HorseDetailTodaySlideFragment fragment = new HorseDetailTodaySlideFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
