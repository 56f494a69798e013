/*
 * Moves one Parcelable video program to a VideoListFragment through its argument Bundle under
 * "videoProgram", and copies it back onto the fragment through setVideoProgram. Callers may
 * instead take buildBundle's copy and set it as the arguments themselves. injectArguments works
 * either way, as long as the key is present.
 */
package com.oblania.oblania18.Page.VideoListPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject;

public final class VideoListFragmentBuilder {
  /** Marks the factory method that creates the fragment through this builder. */
  public @interface Injector {}

  /**
   * Filled only in the constructor; build hands this same instance to the fragment.
   */
  private final Bundle mArguments = new Bundle();

  public VideoListFragmentBuilder(LandingDetailResponseObject.Data.VideoProgram videoProgram) {
    mArguments.putParcelable("videoProgram", videoProgram);
  }

  public static VideoListFragment newVideoListFragment(
      LandingDetailResponseObject.Data.VideoProgram videoProgram) {
    return new VideoListFragmentBuilder(videoProgram).build();
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or lacks the key, before the
   * setter runs.
   */
  public static final void injectArguments(VideoListFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("videoProgram")) {
      throw new IllegalStateException("required argument videoProgram is not set");
    }
    fragment.setVideoProgram((com.oblania.oblania18.DataClass.GsonObject.LandingDetailResponseObject.Data.VideoProgram) args.getParcelable("videoProgram"));
  }

  public VideoListFragment build() {
    VideoListFragment fragment = new VideoListFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }
}
