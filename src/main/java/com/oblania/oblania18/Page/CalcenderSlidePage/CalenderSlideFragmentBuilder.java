/*
 * Bundles the data a CalenderSlideFragment needs to draw one month: the first week day, a
 * MeetingInfHolder Parcelable, the month and the year. build attaches the Bundle as the fragment's
 * arguments, and injectArguments copies each value into the fragment through its setters, checking
 * every key before reading it.
 */
package com.oblania.oblania18.Page.CalcenderSlidePage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.MeetingInfHolder;

public final class CalenderSlideFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public CalenderSlideFragmentBuilder(int fristWeeKDay, MeetingInfHolder meetingInf, int month, int year) {
    // The int values are stored as given; no range check is done on month, year or fristWeeKDay
    // here.
    mArguments.putInt("fristWeeKDay", fristWeeKDay);
    mArguments.putParcelable("meetingInf", meetingInf);
    mArguments.putInt("month", month);
    mArguments.putInt("year", year);
  }

  public static CalenderSlideFragment newCalenderSlideFragment(int fristWeeKDay, MeetingInfHolder meetingInf, int month, int year) {
    return new CalenderSlideFragmentBuilder(fristWeeKDay, meetingInf, month, year).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(CalenderSlideFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Keys are checked in a different order from the constructor; the first missing key, for
    // example year, throws after month and fristWeeKDay have already been set on the fragment.
    if (!args.containsKey("month")) {
      throw new IllegalStateException("required argument month is not set");
    }
    fragment.setMonth(args.getInt("month"));
    if (!args.containsKey("fristWeeKDay")) {
      throw new IllegalStateException("required argument fristWeeKDay is not set");
    }
    fragment.setFristWeeKDay(args.getInt("fristWeeKDay"));
    if (!args.containsKey("year")) {
      throw new IllegalStateException("required argument year is not set");
    }
    fragment.setYear(args.getInt("year"));
    if (!args.containsKey("meetingInf")) {
      throw new IllegalStateException("required argument meetingInf is not set");
    }
    fragment.setMeetingInf((MeetingInfHolder) args.getParcelable("meetingInf"));
  }

  public CalenderSlideFragment build() {
    CalenderSlideFragment fragment = new CalenderSlideFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
