/*
 * Carries an integer user id into a MemberFragment's arguments and back into setUserId through
 * injectArguments.
 */
package com.oblania.oblania18.Page.MemberPage;

import android.os.Bundle;

public final class MemberFragmentBuilder {

	private final Bundle mArguments = new Bundle();

	/**
	 * putInt unboxes userId, so a null value throws a NullPointerException before any Bundle entry
	 * is made.
	 */
	public MemberFragmentBuilder (
			Integer userId) {
		mArguments.putInt("userId", userId);
	}

	public static MemberFragment newMemberFragment(Integer userId) {
		return new MemberFragmentBuilder(userId).build();
	}

	public Bundle buildBundle () {
		return new Bundle(mArguments);
	}

	public static final void injectArguments(MemberFragment fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		// This check matters because getInt returns 0 for an absent key, which would otherwise
		// pass silently as user id 0.
		if (!args.containsKey("userId")) {
			throw new IllegalStateException("required argument userId is not set");
		}
		fragment.setUserId(args.getInt("userId"));
	}

	public MemberFragment build() {
		MemberFragment fragment = new MemberFragment();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
