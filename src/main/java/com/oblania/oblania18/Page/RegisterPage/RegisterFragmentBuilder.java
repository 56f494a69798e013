/*
 * Passes an email to a RegisterFragment through its argument Bundle. The builder or static factory
 * stores it. On the fragment side, injectArguments throws IllegalStateException when the Bundle or
 * the email key is missing; otherwise it calls setEmail.
 */
package com.oblania.oblania18.Page.RegisterPage;

import android.os.Bundle;

public final class RegisterFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public static RegisterFragment newRegisterFragment(String email) {
    return new RegisterFragmentBuilder(email).build();
  }

  public RegisterFragmentBuilder(String email) {
    mArguments.putString("email", email);
  }

  /**
   * Returns a copy, so later changes to the builder's Bundle do not alter it.
   */
  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public RegisterFragment build() {
    RegisterFragment instance = new RegisterFragment();
    instance.setArguments(mArguments);
    return instance;
  }

  public static final void injectArguments(RegisterFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("email")) {
      throw new IllegalStateException("required argument email is not set");
    }
    fragment.setEmail(args.getString("email"));
  }
}
