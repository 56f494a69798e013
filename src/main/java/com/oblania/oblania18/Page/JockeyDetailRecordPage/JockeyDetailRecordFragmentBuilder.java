/*
 * Hands one jockey statistics data object to a JockeyDetailRecordFragment. The constructor puts it
 * in the Bundle under "jockeyStaticsData", build() attaches that Bundle to a new fragment, and
 * injectArguments later reads it back and passes it to setJockeyStaticsData. A fragment created
 * without this builder has no arguments, and injectArguments then throws.
 */
package com.oblania.oblania18.Page.JockeyDetailRecordPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.JockeyStaticsReturn;

public final class JockeyDetailRecordFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	public JockeyDetailRecordFragmentBuilder (
			JockeyStaticsReturn.Data jockeyStaticsData) {
		mArguments.putParcelable("jockeyStaticsData", jockeyStaticsData);
	}

	public static JockeyDetailRecordFragment newJockeyDetailRecordFragment(
			JockeyStaticsReturn.Data jockeyStaticsData) {
		return new JockeyDetailRecordFragmentBuilder(jockeyStaticsData).build();
	}

	public Bundle buildBundle () {
		return new Bundle(mArguments);
	}

	public static final void injectArguments(JockeyDetailRecordFragment fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		if (!args.containsKey("jockeyStaticsData")) {
			throw new IllegalStateException("required argument jockeyStaticsData is not set");
		}
		fragment.setJockeyStaticsData((JockeyStaticsReturn.Data) args.getParcelable("jockeyStaticsData"));
	}

	/**
	 * build() passes this builder's own Bundle rather than a copy, so every fragment built from
	 * one builder shares the same arguments object.
	 */
	public JockeyDetailRecordFragment build() {
		JockeyDetailRecordFragment fragment = new JockeyDetailRecordFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
