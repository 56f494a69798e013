/*
 * Stores a meeting number and race number, plus an optional season code, as
 * HorseListResultFragment arguments; injectArguments reads them back and passes them to the
 * fragment's setters. The keys written and the keys read must match.
 */
package com.oblania.oblania18.Page.HorseListResultPage_no_use;

import android.os.Bundle;

public final class HorseListResultFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public HorseListResultFragmentBuilder(String meetingNo, String raceNo) {
    mArguments.putString("meetingNo", meetingNo);
    mArguments.putString("raceNo", raceNo);
  }

  public static HorseListResultFragment newHorseListResultFragment(String meetingNo, String raceNo) {
    return new HorseListResultFragmentBuilder(meetingNo, raceNo).build();
  }

  public HorseListResultFragmentBuilder seasonCode(String seasonCode) {
    // A null code is not stored, so the key stays absent and the fragment keeps its own season
    // code value.
    if (seasonCode != null) {
      mArguments.putString("seasonCode", seasonCode);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(HorseListResultFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // meetingNo is checked and set before raceNo, so a Bundle missing only raceNo throws after
    // meetingNo and any seasonCode were already set on the fragment. A constructor argument passed
    // as null still counts as present and is set as null.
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

  public HorseListResultFragment build() {
    HorseListResultFragment fragment = new HorseListResultFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
