/*
 * Carries registration details into a PinCodeFragmentV2 through its argument Bundle. The
 * constructor stores the required register type, chained setters add optional values only when
 * they are non-null, and build attaches the Bundle to a new fragment. On the fragment side,
 * injectArguments reads each present key back and throws only when no Bundle was set or
 * registerType is missing.
 */
package com.oblania.oblania18.Page.PinCodePageV2;

import android.os.Bundle;

import com.oblania.oblania18.DataClass.GsonObject.RegisterDeviceRespoinseObject;
import com.oblania.oblania18.DataClass.RegisterType;

public final class PinCodeFragmentV2Builder {
  /**
   * Every setter and build use this Bundle. build hands this same Bundle to the fragment, while
   * buildBundle returns a copy.
   */
  private final Bundle mArguments = new Bundle();

  public static PinCodeFragmentV2 newPinCodeFragmentV2(RegisterType registerType) {
    return new PinCodeFragmentV2Builder(registerType).build();
  }

  public PinCodeFragmentV2Builder(RegisterType registerType) {
    mArguments.putSerializable("registerType", registerType);
  }

  public PinCodeFragmentV2Builder areaCode(RegisterDeviceRespoinseObject.Data.AreaCode areaCode) {
    if (areaCode != null) {
      mArguments.putParcelable("areaCode", areaCode);
    }
    return this;
  }

  public PinCodeFragmentV2Builder email(String email) {
    if (email != null) {
      mArguments.putString("email", email);
    }
    return this;
  }

  /**
   * The Integer is unboxed into an int, so 5 is stored as 5 and read back with getInt. Null leaves
   * the key absent, so injectArguments skips setNextWaitMins.
   */
  public PinCodeFragmentV2Builder nextWaitMins(Integer nextWaitMins) {
    if (nextWaitMins != null) {
      mArguments.putInt("nextWaitMins", nextWaitMins);
    }
    return this;
  }

  public PinCodeFragmentV2Builder phone(String phone) {
    if (phone != null) {
      mArguments.putString("phone", phone);
    }
    return this;
  }

  public PinCodeFragmentV2Builder phoneForDisplay(String phoneForDisplay) {
    if (phoneForDisplay != null) {
      mArguments.putString("phoneForDisplay", phoneForDisplay);
    }
    return this;
  }

  public PinCodeFragmentV2Builder requestCount(Integer requestCount) {
    if (requestCount != null) {
      mArguments.putInt("requestCount", requestCount);
    }
    return this;
  }

  public Bundle buildBundle() {
    return new Bundle(mArguments);
  }

  /**
   * Repeated calls return new fragments holding this same Bundle, so a setter called after build
   * changes arguments already handed out.
   */
  public PinCodeFragmentV2 build() {
    PinCodeFragmentV2 instance = new PinCodeFragmentV2();
    instance.setArguments(mArguments);
    return instance;
  }

  public static final void injectArguments(PinCodeFragmentV2 fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you set up this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // Optional values are applied before the registerType check. When registerType is missing,
    // setRequestCount, setAreaCode and setPhone may already have run before the exception is
    // thrown.
    if (args != null && args.containsKey("requestCount")) {
      fragment.setRequestCount(args.getInt("requestCount"));
    }
    if (args != null && args.containsKey("areaCode")) {
      fragment.setAreaCode((RegisterDeviceRespoinseObject.Data.AreaCode) args.getParcelable("areaCode"));
    }
    if (args != null && args.containsKey("phone")) {
      fragment.setPhone(args.getString("phone"));
    }
    if (!args.containsKey("registerType")) {
      throw new IllegalStateException("required argument registerType is not set");
    }
    fragment.setRegisterType((RegisterType) args.getSerializable("registerType"));
    if (args != null && args.containsKey("phoneForDisplay")) {
      fragment.setPhoneForDisplay(args.getString("phoneForDisplay"));
    }
    if (args != null && args.containsKey("nextWaitMins")) {
      fragment.setNextWaitMins(args.getInt("nextWaitMins"));
    }
    if (args != null && args.containsKey("email")) {
      fragment.setEmail(args.getString("email"));
    }
  }
}
