/*
 * Packs one latest-race data object into an argument Bundle for a JockeyDetailHorseWatchFragment
 * and later unpacks it. The constructor or the static factory fills the Bundle, and build()
 * attaches it to a new fragment. injectArguments runs once the fragment has its arguments: it
 * reads the value back under the same key and passes it to the fragment's setter.
 */
package com.oblania.oblania18.Page.JockeyDetailHorseWatchPage;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.JockeyLatestRaceResponse;

public final class JockeyDetailHorseWatchFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	public JockeyDetailHorseWatchFragmentBuilder (
			JockeyLatestRaceResponse.Data latestRaceData) {
		mArguments.putParcelable("latestRaceData", latestRaceData);
	}

	public static JockeyDetailHorseWatchFragment newJockeyDetailHorseWatchFragment(
			JockeyLatestRaceResponse.Data latestRaceData) {
		return new JockeyDetailHorseWatchFragmentBuilder(latestRaceData)
				.build();
	}

	public Bundle buildBundle () {
		// Returns a copy, so a caller that adds keys to it leaves this builder's own arguments
		// unchanged.
		return new Bundle(mArguments);
	}

	public static final void injectArguments(JockeyDetailHorseWatchFragment fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		if (!args.containsKey("latestRaceData")) {
			throw new IllegalStateException("required argument latestRaceData is not set");
		}
		fragment.setLatestRaceData((JockeyLatestRaceResponse.Data) args.getParcelable("latestRaceData"));
	}

	public JockeyDetailHorseWatchFragment build() {
		JockeyDetailHorseWatchFragment fragment = new JockeyDetailHorseWatchFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
