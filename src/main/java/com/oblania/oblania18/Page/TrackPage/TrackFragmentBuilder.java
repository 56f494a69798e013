/*
 * Carries four strings into a TrackFragment through its argument Bundle and copies them back onto
 * the fragment. Callers create the fragment with newTrackFragment or with the constructor and
 * build. injectArguments then reads each key under the same name the constructor wrote and calls
 * the matching setter.
 */
package com.oblania.oblania18.Page.TrackPage;

import android.os.Bundle;

public final class TrackFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public TrackFragmentBuilder(String course, String courseCode, String trackCode, String venueCode) {
    mArguments.putString("course", course);
    mArguments.putString("courseCode", courseCode);
    mArguments.putString("trackCode", trackCode);
    mArguments.putString("venueCode", venueCode);
  }

  public static TrackFragment newTrackFragment(String course, String courseCode, String trackCode,
      String venueCode) {
    return new TrackFragmentBuilder(course, courseCode, trackCode, venueCode).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Keys are checked in the order trackCode, courseCode, course, venueCode, and each one is set
   * before the next is checked. A missing course therefore throws only after two setters have
   * already run. A key stored with a null string still counts as present and passes null through.
   */
  public static final void injectArguments(TrackFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("trackCode")) {
      throw new IllegalStateException("required argument trackCode is not set");
    }
    fragment.setTrackCode(args.getString("trackCode"));
    if (!args.containsKey("courseCode")) {
      throw new IllegalStateException("required argument courseCode is not set");
    }
    fragment.setCourseCode(args.getString("courseCode"));
    if (!args.containsKey("course")) {
      throw new IllegalStateException("required argument course is not set");
    }
    fragment.setCourse(args.getString("course"));
    if (!args.containsKey("venueCode")) {
      throw new IllegalStateException("required argument venueCode is not set");
    }
    fragment.setVenueCode(args.getString("venueCode"));
  }

  public TrackFragment build() {
    TrackFragment fragment = new TrackFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
