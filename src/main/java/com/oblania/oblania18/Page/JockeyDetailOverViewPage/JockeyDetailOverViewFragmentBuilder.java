/*
 * Stores one jockey info data object under the "jockeyInfoData" key, attaches that Bundle to a new
 * JockeyDetailOverViewFragment, and later copies the value back into the fragment. Here
 * injectArguments writes straight into the fragment's jockeyInfoData field instead of calling a
 * setter, so that field must stay visible from this package.
 */
package com.oblania.oblania18.Page.JockeyDetailOverViewPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.JockeyInfoResponse;

public final class JockeyDetailOverViewFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	public JockeyDetailOverViewFragmentBuilder (
			JockeyInfoResponse.Data jockeyInfoData) {
		mArguments.putParcelable("jockeyInfoData", jockeyInfoData);
	}

	public static JockeyDetailOverViewFragment newJockeyDetailOverViewFragment(
			JockeyInfoResponse.Data jockeyInfoData) {
		return new JockeyDetailOverViewFragmentBuilder(jockeyInfoData).build();
	}

	public Bundle buildBundle () {
		return new Bundle(mArguments);
	}

	public static final void injectArguments(JockeyDetailOverViewFragment fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		// The key must be present, and its value is cast to JockeyInfoResponse.Data, so a
		// different Parcelable stored under this key fails with a ClassCastException.
		if (!args.containsKey("jockeyInfoData")) {
			throw new IllegalStateException("required argument jockeyInfoData is not set");
		}
		fragment.jockeyInfoData = (JockeyInfoResponse.Data) args.getParcelable("jockeyInfoData");
	}

	public JockeyDetailOverViewFragment build() {
		JockeyDetailOverViewFragment fragment = new JockeyDetailOverViewFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
