/*
 * Singleton permission-result callback that ignores the granted flag.
 */
package com.oblania.oblania18.MainPage

import androidx.activity.result.ActivityResultCallback

object PermissionResultCallback : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
    }
}
