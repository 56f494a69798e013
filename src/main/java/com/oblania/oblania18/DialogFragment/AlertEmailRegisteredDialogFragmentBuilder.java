/*
 * Carries the used email to AlertEmailRegisteredDialogFragment through its argument Bundle: the
 * constructor stores it, build attaches the Bundle to a new fragment, and injectArguments, called
 * with that fragment, reads it back into setUsedEmail.
 */
package com.oblania.oblania18.DialogFragment;

import android.os.Bundle;

/**
 * Builds an AlertEmailRegisteredDialogFragment whose single argument, "usedEmail", is required.
 */
public final class AlertEmailRegisteredDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static AlertEmailRegisteredDialogFragment newAlertEmailRegisteredDialogFragment(String usedEmail) {
    return new AlertEmailRegisteredDialogFragmentBuilder(usedEmail).build();
  }

  public AlertEmailRegisteredDialogFragmentBuilder(String usedEmail) {
    mArguments.putString("usedEmail", usedEmail);
  }

  public Bundle buildBundle() {
    // Returns a copy, so edits to it do not reach the Bundle that build attaches.
    return new Bundle(mArguments);
  }

  public AlertEmailRegisteredDialogFragment build() {
    AlertEmailRegisteredDialogFragment fragment = new AlertEmailRegisteredDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static final void injectArguments(AlertEmailRegisteredDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      // A null email still passes the key check, since the constructor stores the key even for
      // null.
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("usedEmail")) {
      throw new IllegalStateException("required argument usedEmail is not set");
    }
    fragment.setUsedEmail(args.getString("usedEmail"));
  }
}
