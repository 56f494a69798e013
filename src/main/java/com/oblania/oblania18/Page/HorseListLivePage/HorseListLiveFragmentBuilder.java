/*
 * Stores a meeting number and race number, plus an optional season code, as HorseListLiveFragment
 * arguments, and injectArguments moves them back into the fragment through its setters. The key
 * strings here and in injectArguments must stay the same.
 */
package com.oblania.oblania18.Page.HorseListLivePage;

import android.os.Bundle;

public final class HorseListLiveFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public HorseListLiveFragmentBuilder(String meetingNo, String raceNo) {
    mArguments.putString("meetingNo", meetingNo);
    mArguments.putString("raceNo", raceNo);
  }

  public static HorseListLiveFragment newHorseListLiveFragment(String meetingNo, String raceNo) {
    return new HorseListLiveFragmentBuilder(meetingNo, raceNo).build();
  }

  public HorseListLiveFragmentBuilder seasonCode(String seasonCode) {
    // Skipping null keeps the seasonCode key absent, so injectArguments leaves the fragment's
    // season code untouched.
    if (seasonCode != null) {
      mArguments.putString("seasonCode", seasonCode);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(HorseListLiveFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // meetingNo is set before raceNo is checked, so a Bundle lacking only raceNo throws after the
    // fragment already holds its meetingNo and any seasonCode. A null string from the constructor
    // still counts as present.
    if (!args.containsKey("meetingNo")) {
      throw new IllegalStateException("required argument meetingNo is not set");
    }
    fragment.setMeetingNo(args.getString("meetingNo"));
    if (args != null && args.containsKey("seasonCode")) {
      fragment.setSeasonCode(args.getString("seasonCode"));
    }
    if (!args.containsKey("raceNo")) {
      throw new IllegalStateException("required argument raceNo is not set");
    }
    fragment.setRaceNo(args.getString("raceNo"));
  }

  public HorseListLiveFragment build() {
    HorseListLiveFragment fragment = new HorseListLiveFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
