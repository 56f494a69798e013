package com.oblania.oblania18.Util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import java.io.ByteArrayOutputStream

object UtilityForImageProcessing {
    /**
     * Reads the picture at the uri and gives it as a JPEG, Base64 encoded. Throws when the uri
     * can't be opened or holds no picture.
     */
    fun bitmapToBase64StringFromUri(uri: Uri, context: Context): String {
        val bitmap = context.contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
            ?: throw IllegalArgumentException("no picture at $uri")
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
