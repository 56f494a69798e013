/*
 * Carries a trainer flag and an identifier string into a JockeyDetailFragment through its argument
 * Bundle. build() gives the Bundle to a new fragment, and injectArguments reads both keys back
 * into the fragment's setters. It throws if the arguments or either key are absent.
 */
package com.oblania.oblania18.Page.JockeyDetailPage;

import android.os.Bundle;

public final class JockeyDetailFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	/**
	 * isTrainer is a boxed Boolean that putBoolean unboxes, so passing null throws a
	 * NullPointerException here.
	 */
	public JockeyDetailFragmentBuilder (
			Boolean isTrainer, String jockeyIdOrTrainerID) {
		mArguments.putBoolean("isTrainer", isTrainer);
		mArguments.putString("jockeyIdOrTrainerID", jockeyIdOrTrainerID);
	}

	public static JockeyDetailFragment newJockeyDetailFragment(
			Boolean isTrainer, String jockeyIdOrTrainerID) {
		return new JockeyDetailFragmentBuilder(isTrainer, jockeyIdOrTrainerID)
				.build();
	}

	public Bundle buildBundle () {
		return new Bundle(mArguments);
	}

	public static final void injectArguments(JockeyDetailFragment fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		if (!args.containsKey("jockeyIdOrTrainerID")) {
			throw new IllegalStateException("required argument jockeyIdOrTrainerID is not set");
		}
		fragment.setJockeyIdOrTrainerID(args.getString("jockeyIdOrTrainerID"));

		// This key is checked only after the identifier has been set, so a Bundle without it
		// leaves the fragment with its ID already assigned when the exception is thrown.
		if (!args.containsKey("isTrainer")) {
			throw new IllegalStateException("required argument isTrainer is not set");
		}
		fragment.setTrainer(args.getBoolean("isTrainer"));
	}

	public JockeyDetailFragment build() {
		JockeyDetailFragment fragment = new JockeyDetailFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
