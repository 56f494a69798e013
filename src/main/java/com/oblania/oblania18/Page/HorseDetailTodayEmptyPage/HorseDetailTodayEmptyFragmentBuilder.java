package com.oblania.oblania18.Page.HorseDetailTodayEmptyPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.IntListHolder;

/**
 * Builder class for {@link com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragment}.
 */
public final class HorseDetailTodayEmptyFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Auto-generated constructor.
   */
  public HorseDetailTodayEmptyFragmentBuilder(Integer currentPosition, String meetingNo,
      String raceNo, IntListHolder runnerNo) {
    // currentPosition is unboxed here, so a null value throws NullPointerException at
    // construction.
    mArguments.putInt("currentPosition", currentPosition);
    mArguments.putString("meetingNo", meetingNo);
    mArguments.putString("raceNo", raceNo);
    // Cast back to IntListHolder by injectArguments under the same key.
    mArguments.putParcelable("runnerNo", runnerNo);
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragment}, filling in
   * the given arguments.
   */
  public static HorseDetailTodayEmptyFragment newHorseDetailTodayEmptyFragment(
      Integer currentPosition, String meetingNo, String raceNo, IntListHolder runnerNo) {
    return new HorseDetailTodayEmptyFragmentBuilder(currentPosition, meetingNo, raceNo, runnerNo).build();
  }

  /**
   * Auto-generated setter method for optional argument.
   */
  public HorseDetailTodayEmptyFragmentBuilder seasonCode(String seasonCode) {
    // A null seasonCode leaves the key out, and injectArguments then skips setSeasonCode.
    if (null != seasonCode) {
      mArguments.putString("seasonCode", seasonCode);
    }
    return this;
  }

  /**
   * @return The Bundle of arguments which have been set.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Set the properties of the {@link com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragment} from the given arguments.
   */
  public static final void injectArguments(HorseDetailTodayEmptyFragment f) {
    // Each setter runs right after its own check, so values before a missing key are already
    // applied when the exception is thrown. With raceNo absent, for example, meetingNo, runnerNo,
    // seasonCode and currentPosition are set, then IllegalStateException follows.
    Bundle args = f.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("meetingNo")) {
      throw new IllegalStateException("required argument meetingNo is not set");
    }
    f.setMeetingNo(args.getString("meetingNo"));
    if (!args.containsKey("runnerNo")) {
      throw new IllegalStateException("required argument runnerNo is not set");
    }
    f.setRunnerNo((IntListHolder) args.getParcelable("runnerNo"));
    if (args != null && args.containsKey("seasonCode")) {
      f.setSeasonCode(args.getString("seasonCode"));
    }
    if (!args.containsKey("currentPosition")) {
      throw new IllegalStateException("required argument currentPosition is not set");
    }
    // Reached only after the presence check, so getInt's 0 default for a missing key never
    // applies.
    f.setCurrentPosition(args.getInt("currentPosition"));
    if (!args.containsKey("raceNo")) {
      throw new IllegalStateException("required argument raceNo is not set");
    }
    f.setRaceNo(args.getString("raceNo"));
  }

  /**
   * Create a new instance of {@link com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragment}, filling in
   * the given arguments.
   *
   * @return A new configured instance of {@link com.oblania.oblania18.Page.HorseDetailTodayEmptyPage.HorseDetailTodayEmptyFragment}.
   */
  public HorseDetailTodayEmptyFragment build() {
    HorseDetailTodayEmptyFragment f = new HorseDetailTodayEmptyFragment();
    // Shares this builder's Bundle, so a later seasonCode() call writes into the same Bundle
    // object.
    f.setArguments(mArguments);
    return f;
  }
}
