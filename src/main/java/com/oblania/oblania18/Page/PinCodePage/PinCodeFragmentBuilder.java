/*
 * Packs an email into a fragment argument Bundle and reads it back into a PinCodeFragment. Callers
 * create the fragment through the static factory or build, and the fragment later calls
 * injectArguments; both sides rely on the same email key.
 */
package com.oblania.oblania18.Page.PinCodePage;

import android.os.Bundle;

public final class PinCodeFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static PinCodeFragment newPinCodeFragment(String email) {
    return new PinCodeFragmentBuilder(email).build();
  }

  public PinCodeFragmentBuilder(String email) {
    mArguments.putString("email", email);
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public PinCodeFragment build() {
    PinCodeFragment instance = new PinCodeFragment();
    instance.setArguments(mArguments);
    return instance;
  }

  public static final void injectArguments(PinCodeFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // A null email is still stored under the key, so this check passes and setEmail receives null.
    if (!args.containsKey("email")) {
      throw new IllegalStateException("required argument email is not set");
    }
    fragment.setEmail(args.getString("email"));
  }
}
