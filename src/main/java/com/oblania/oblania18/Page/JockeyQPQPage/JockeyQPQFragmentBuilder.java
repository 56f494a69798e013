/*
 * Passes one QPQ data object to a JockeyQPQFragment under the key "qpqData". The constructor
 * stores it, and build() attaches the Bundle to a new fragment. injectArguments checks for the key
 * and hands the cast value to setQpqData.
 */
package com.oblania.oblania18.Page.JockeyQPQPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.JockeyQPQResponse;

public final class JockeyQPQFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	public JockeyQPQFragmentBuilder (
			JockeyQPQResponse.Data qpqData) {
		mArguments.putParcelable("qpqData", qpqData);
	}

	public static JockeyQPQFragment newJockeyQPQFragment(
			JockeyQPQResponse.Data qpqData) {
		return new JockeyQPQFragmentBuilder(qpqData).build();
	}

	public Bundle buildBundle () {
		return new Bundle(mArguments);
	}

	/**
	 * This reads "qpqData" with the same literal key string the constructor wrote. If the key is
	 * renamed in only one place, every built fragment fails here.
	 */
	public static final void injectArguments(JockeyQPQFragment fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		if (!args.containsKey("qpqData")) {
			throw new IllegalStateException("required argument qpqData is not set");
		}
		fragment.setQpqData((JockeyQPQResponse.Data) args.getParcelable("qpqData"));
	}

	public JockeyQPQFragment build() {
		JockeyQPQFragment fragment = new JockeyQPQFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
