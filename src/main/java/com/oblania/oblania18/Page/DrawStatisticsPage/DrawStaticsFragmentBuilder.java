/*
 * Collects the track data a DrawStaticsFragment needs (distance, track code, track course and
 * venue code) as strings in a Bundle, plus an optional course code added through the chainable
 * courseCode method before build. injectArguments requires the four constructor keys and copies
 * them into the fragment through its setters, while the course code is copied only when present.
 */
package com.oblania.oblania18.Page.DrawStatisticsPage;

import android.os.Bundle;

public final class DrawStaticsFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public DrawStaticsFragmentBuilder(String distance, String trackCode, String trackCourse, String venueCode) {
    mArguments.putString("distance", distance);
    mArguments.putString("trackCode", trackCode);
    mArguments.putString("trackCourse", trackCourse);
    mArguments.putString("venueCode", venueCode);
  }

  public static DrawStaticsFragment newDrawStaticsFragment(String distance, String trackCode, String trackCourse, String venueCode) {
    return new DrawStaticsFragmentBuilder(distance, trackCode, trackCourse, venueCode).build();
  }

  /**
   * Returns this so it can be chained, for example new DrawStaticsFragmentBuilder(d, t, c,
   * v).courseCode(x).build(); the static newDrawStaticsFragment offers no way to set it.
   */
  public DrawStaticsFragmentBuilder courseCode(String courseCode) {
    // A null courseCode leaves the key absent, so injection skips setCourseCode and the fragment
    // keeps whatever course code it already has.
    if (courseCode!=null) {
      mArguments.putString("courseCode", courseCode);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public static final void injectArguments(DrawStaticsFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Constructor values are strings and may be null; only key presence is checked.
    if (!args.containsKey("trackCode")) {
      throw new IllegalStateException("required argument trackCode is not set");
    }
    fragment.setTrackCode(args.getString("trackCode"));
    if (!args.containsKey("distance")) {
      throw new IllegalStateException("required argument distance is not set");
    }
    fragment.setDistance(args.getString("distance"));
    if (args!=null&&args.containsKey("courseCode")) {
      fragment.setCourseCode(args.getString("courseCode"));
    }
    if (!args.containsKey("venueCode")) {
      throw new IllegalStateException("required argument venueCode is not set");
    }
    fragment.setVenueCode(args.getString("venueCode"));
    if (!args.containsKey("trackCourse")) {
      throw new IllegalStateException("required argument trackCourse is not set");
    }
    fragment.setTrackCourse(args.getString("trackCourse"));
  }

  public DrawStaticsFragment build() {
    DrawStaticsFragment fragment = new DrawStaticsFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
