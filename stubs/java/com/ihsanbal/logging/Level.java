// Stand-in for the Level enum of the ihsanbal LoggingInterceptor library (not served by any
// registry). Only the level the app selects is declared.
package com.ihsanbal.logging;

public enum Level {
    /** Logs the request line, and the response code, URL and duration. */
    BASIC
}
