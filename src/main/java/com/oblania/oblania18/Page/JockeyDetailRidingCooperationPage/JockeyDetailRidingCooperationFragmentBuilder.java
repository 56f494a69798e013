/*
 * Passes one jockey–trainer cooperation data object to a JockeyDetailRidingCooperationFragment
 * under the Bundle key "data". The static factory is shorthand for the constructor plus build().
 * injectArguments reverses the process by checking for the key, casting the Parcelable and calling
 * setData.
 */
package com.oblania.oblania18.Page.JockeyDetailRidingCooperationPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.JockeyTainerCooperstionResponse;

public final class JockeyDetailRidingCooperationFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	public JockeyDetailRidingCooperationFragmentBuilder (
			JockeyTainerCooperstionResponse.Data data) {
		mArguments.putParcelable("data", data);
	}

	public static JockeyDetailRidingCooperationFragment newJockeyDetailRidingCooperationFragment(
			JockeyTainerCooperstionResponse.Data data) {
		return new JockeyDetailRidingCooperationFragmentBuilder(data).build();
	}

	public Bundle buildBundle () {
		return new Bundle(mArguments);
	}

	/**
	 * Must run after setArguments, which build() performs. A missing Bundle or a missing key
	 * throws IllegalStateException instead of leaving the fragment's data unset.
	 */
	public static final void injectArguments(JockeyDetailRidingCooperationFragment fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		if (!args.containsKey("data")) {
			throw new IllegalStateException("required argument data is not set");
		}
		fragment.setData((JockeyTainerCooperstionResponse.Data) args.getParcelable("data"));
	}

	public JockeyDetailRidingCooperationFragment build() {
		JockeyDetailRidingCooperationFragment fragment = new JockeyDetailRidingCooperationFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
