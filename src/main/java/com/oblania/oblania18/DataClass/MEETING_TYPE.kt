/*
 * Fixed set of meeting kinds, including a no-meeting value.
 */
package com.oblania.oblania18.DataClass

enum class MEETING_TYPE {
    ST_DAY, ST_NIGHT, HV_DAY, HV_NIGHT, NO_MEETING
}
