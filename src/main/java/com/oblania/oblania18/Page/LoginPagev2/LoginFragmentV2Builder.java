/*
 * Carries one boolean, initModeIsEmail, into a LoginFragmentV2's argument Bundle and back out
 * through setInitModeIsEmail. The value is stored by the constructor or the static factory,
 * attached by build(), and restored by injectArguments.
 */
package com.oblania.oblania18.Page.LoginPagev2;

import android.os.Bundle;

public final class LoginFragmentV2Builder {

	private final Bundle mArguments = new Bundle();

	public LoginFragmentV2Builder (
			boolean initModeIsEmail) {
		mArguments.putBoolean("initModeIsEmail", initModeIsEmail);
	}

	public static LoginFragmentV2 newLoginFragmentV2(boolean initModeIsEmail) {
		return new LoginFragmentV2Builder(initModeIsEmail).build();
	}

	public Bundle buildBundle () {
		return new Bundle(mArguments);
	}

	public static final void injectArguments(LoginFragmentV2 fragment) {
		Bundle args = fragment.getArguments();
		if (args == null) {
			throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
		}

		// The containsKey check is needed because getBoolean returns false for a missing key, and
		// that default would look the same as a real false.
		if (!args.containsKey("initModeIsEmail")) {
			throw new IllegalStateException("required argument initModeIsEmail is not set");
		}
		fragment.setInitModeIsEmail(args.getBoolean("initModeIsEmail"));
	}

	public LoginFragmentV2 build() {
		LoginFragmentV2 fragment = new LoginFragmentV2();
		fragment.setArguments(mArguments);
		return fragment;
	}
}
