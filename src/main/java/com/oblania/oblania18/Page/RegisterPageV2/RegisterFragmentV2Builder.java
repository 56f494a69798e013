/*
 * Builds a RegisterFragmentV2 whose argument Bundle holds the useEmailLogin flag and, when
 * supplied non-null, an area code Parcelable, an email and a phone. injectArguments copies
 * whatever is present into the fragment, throwing only if the Bundle or the flag is absent.
 */
package com.oblania.oblania18.Page.RegisterPageV2;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject;

public final class RegisterFragmentV2Builder {
  private final Bundle mArguments = new Bundle();

  public static RegisterFragmentV2 newRegisterFragmentV2(boolean useEmailLogin) {
    return new RegisterFragmentV2Builder(useEmailLogin).build();
  }

  /**
   * A primitive boolean cannot be null, so a Bundle from this builder always passes the
   * useEmailLogin check in injectArguments.
   */
  public RegisterFragmentV2Builder(boolean useEmailLogin) {
    mArguments.putBoolean("useEmailLogin", useEmailLogin);
  }

  public RegisterFragmentV2Builder areaCode(RegisterDeviceRespoinseObject.Data.AreaCode areaCode) {
    if (areaCode != null) {
      mArguments.putParcelable("areaCode", areaCode);
    }
    return this;
  }

  public RegisterFragmentV2Builder email(String email) {
    if (email != null) {
      mArguments.putString("email", email);
    }
    return this;
  }

  public RegisterFragmentV2Builder phone(String phone) {
    if (phone != null) {
      mArguments.putString("phone", phone);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  public RegisterFragmentV2 build() {
    RegisterFragmentV2 instance = new RegisterFragmentV2();
    instance.setArguments(mArguments);
    return instance;
  }

  public static final void injectArguments(RegisterFragmentV2 fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Area code is applied before the flag check, so a Bundle lacking useEmailLogin still gets
    // setAreaCode called before the exception.
    if (args != null && args.containsKey("areaCode")) {
      fragment.setAreaCode((RegisterDeviceRespoinseObject.Data.AreaCode) args.getParcelable("areaCode"));
    }
    if (!args.containsKey("useEmailLogin")) {
      throw new IllegalStateException("required argument useEmailLogin is not set");
    }
    fragment.setUseEmailLogin(args.getBoolean("useEmailLogin"));
    // Email and phone are independent optional keys: both, one or neither may be set.
    if (args != null && args.containsKey("phone")) {
      fragment.setPhone(args.getString("phone"));
    }
    if (args != null && args.containsKey("email")) {
      fragment.setEmail(args.getString("email"));
    }
  }
}
