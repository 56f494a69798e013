/**
 * Written by hand in the form of the build's generated BuildConfig (no Gradle here).
 */
package com.oblania.oblania18;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.oblania.oblania18";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 17;
  // The same version ApiManager.registerDevice sends as appVersion.
  public static final String VERSION_NAME = "1.0.17";
  // Phone numbers can be used to log in and register: the code is sent by SMS.
  public static final boolean HAS_SMS = true;
  // Debug builds show the verification code the server returns, so a tester can sign in without
  // the SMS or email.
  public static final boolean SHOW_V_CODE_TOAST = DEBUG;
}
