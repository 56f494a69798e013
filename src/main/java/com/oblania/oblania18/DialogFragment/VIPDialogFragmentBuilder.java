/*
 * Carries rawMessage to VIPDialogFragment in its argument Bundle: the constructor stores it, the
 * factory or build attaches the Bundle to a new fragment, and injectArguments reads it back into
 * setRawMessage.
 */
package com.oblania.oblania18.DialogFragment;

import android.os.Bundle;

/**
 * Builds a VIPDialogFragment whose single argument, "rawMessage", is required.
 */
public final class VIPDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static VIPDialogFragment newVIPDialogFragment(String rawMessage) {
    return new VIPDialogFragmentBuilder(rawMessage).build();
  }

  public VIPDialogFragmentBuilder(String rawMessage) {
    mArguments.putString("rawMessage", rawMessage);
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public VIPDialogFragment build() {
    VIPDialogFragment fragment = new VIPDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public static final void injectArguments(VIPDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Throws when the key was never put; a null message from the constructor still counts as set
    // and reaches setRawMessage as null.
    if (!args.containsKey("rawMessage")) {
      throw new IllegalStateException("required argument rawMessage is not set");
    }
    fragment.setRawMessage(args.getString("rawMessage"));
  }
}
