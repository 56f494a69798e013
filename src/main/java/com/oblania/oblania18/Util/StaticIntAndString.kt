/*
 * Gathers compile-time constants in one object: length and page-size limits, image alpha levels,
 * feature switches, links, picker request codes, bundle keys, shared-preference names and keys,
 * and refresh periods.
 */
package com.oblania.oblania18.Util

object StaticIntAndString{

    const val CONTENT_LIMIT: Int = 1000

    const val USER_NAME_LIMIT: Int = 16

    const val POST_AMOUNT: Int = 20

    const val REPLY_AMOUNT: Int = 20

    /**
     * 255 is full opacity on the 0–255 alpha scale; the disabled value 127 is about half, so
     * disabled images look faded.
     */
    const val ENABLE_IMAGE_ALPHA: Int = 255

    const val DISABLE_IMAGE_ALPHA: Int = 127

    const val TITLE_LIMIT: Int = 40

    const val HAVE_CAST_FUNCTION: Boolean = true

    const val USE_FAKE_LIVE: Boolean = true

    const val ANDROID_BET_APP_LINK = "https://android.hkjc.com/"

    const val DELETE_ACCOUNT_LINK = "https://forms.example/delete-account"

    const val FAKE_LIVE_LINK = "https://media.example/live/stream.m3u8"

    const val LIVE_PROFILE_PIC = "https://media.example/live/profile.jpg"

    /** REQUEST_CODE */
    const val REQUEST_CODE_IMAGE_PICKER = 991

    /**
     * The two request codes must differ so an activity result can be matched to the picker that
     * asked for it.
     */
    const val REQUEST_CODE_CAMERA_PICKER = 992

    /** Bundle Key */
    const val BUNDLE_KEY_EMAIL = "BUNDLE_KEY_EMAIL"

    const val BUNDLE_KEY_LINK = "BUNDLE_KEY_LINK"

    const val BUNDLE_KEY_IMAGE_LINK = "BUNDLE_KEY_IMAGE_LINK"

    const val BUNDLE_KEY_IS_LIVE = "BUNDLE_KEY_IS_LIVE"

    const val BUNDLE_KEY_IS_PIP = "BUNDLE_KEY_IS_PIP"

    const val BUNDLE_KEY_IN_WALK_THROUGH_TYPE = "BUNDLE_KEY_IN_WALK_THROUGH_TYPE"

    const val VIP_ONLY = "VIP_ONLY"

    const val NO_INF_STRING = "---"

    const val HYPHEN = "-"

    const val DISTANCE_ALL = 0

    const val REPORT_TYPE_CANCEL_ID = -999

    const val AUTO_REFRESH_RACE_STATUS_S: Long = 30

    const val OOD_API_UPDATE_PERIOD: Long = 5

    /** ShardPreference */

    const val SHARE_PREFERENCE_NAME: String = "SP"

    const val SHARE_PREFERENCE_NOTIFICE_ID = "SHARE_PREFERENCE_NOTIFICE_ID"

    /**
     * Some stored key strings differ from their constant names, such as a trailing 2; the constant
     * can be renamed, but changing the string leaves earlier saved values unreadable under the new
     * key.
     */
    const val SP_HAS_LOGINED = "SP_HAS_LOGINED2"

    const val SP_HAS_LOGINED_BUT_LOGOUT = "SP_HAS_LOGINED_BUT_LOGOUT"

    const val SP_NEED_RUN_TUTORIAL = "SP_NEED_RUN_TUTORIAL2"

    const val SP_NEED_HORSE_TODAY_DETAIL_TUTORIAL = "SP_NEED_HORSE_TODAY_DETAIL_TUTORIAL"

    const val SP_NEED_HORSE_LIST_LIVE_TUTORIAL = "SP_NEED_HORSE_LIST_LIVE_TUTORIAL"

    const val SP_NEED_HORSE_LIST_RESULT_TUTORIAL = "SP_NEED_HORSE_LIST_RESULT_TUTORIAL"

    const val SP_PUSH_TOKE = "SP_PUSH_TOKE"

    const val SP_REGISTER_DEVICE_OBJECT = "SP_REGISTER_DEVICE_OBJECT"

    const val SP_JCKEY_FILTER_TRACK = "SP_JCKEY_FILTER_TRACK"

    const val SP_JCKEY_FILTER_DISTANCE = "SP_JCKEY_FILTER_DISTANCE"

    const val SP_FORM_VIP_SCHEME = "SP_FORM_VIP_SCHEME"

    const val SP_FORCE_CONNECTT = "SP_FORCE_CONNECTT"

    // Track Code

    const val TRACK_CODE_AWT = "AWT"

}
