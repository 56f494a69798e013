/*
 * Static Android helpers: a font fitter that shrinks a TextView's text size until a string fits a
 * width and memoizes the size in a shared static map, a network-type labeler, two View-to-Bitmap
 * snapshots, and an integer-to-Chinese-numeral converter. The fitter calls the private width
 * measurer in a loop, and the converter recurses on itself and maps single digits through GetCH.
 */
package com.oblania.oblania18.Util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;

public class JavaStaticMethod {
    /**
     * Keyed by text, width, height and minimum size joined as strings; entries are only ever
     * added, and every resizeText call shares this one map.
     */
    static private HashMap<String, Float> textSizeHashMap = new HashMap<String, Float>();

    public static void resizeText(TextView tv, CharSequence text, int mWidth, int mHeight, int minTextSize) {

        float trySize;
        // A cache hit applies the stored size directly, skipping the empty-input checks, the
        // transformation and all measuring.
        String key = text.toString() + mWidth + mHeight + minTextSize;

        Float res = textSizeHashMap.get(key);
        if (res == null) {
            Log.d("resizeText", text + "width: " + mWidth + " height: " + mHeight);

            if (text == null || text.length() == 0) {
                return;
            }

            if (mHeight <= 0 || mWidth <= 0) {
                return;
            }

            // Measure the text as it is displayed after any transformation, not the raw
            // characters.
            if (tv.getTransformationMethod() != null) {
                text = tv.getTransformationMethod().getTransformation(text, tv);
            }


            TextPaint textPaint = tv.getPaint();

            // Start from the current size, capped at 40px
            trySize = Math.min(textPaint.getTextSize(), 40);

            float mTextWidth = getTextWidth(text, textPaint, trySize);

            // Shrink in 3px steps until the text fits the width or the minimum size is reached
            while (mTextWidth > (float) mWidth && trySize > (float) minTextSize) {
                // Math.max clamps the last step to the floor: from size 50 with minTextSize 12,
                // tries run 40, 37, ... 13, then 12, so the loop stops at the first size whose
                // one-line width fits mWidth or at minTextSize even if the text is still too wide.
                // mHeight is only checked for being positive.
                trySize = Math.max(trySize - 3, minTextSize);
                mTextWidth = getTextWidth(text, textPaint, trySize);
            }

            textSizeHashMap.put(key, trySize);
        } else {
            trySize = res;
        }

        // Sizes are raw pixels, matching how they were measured; line spacing resets to no extra
        // space and a multiplier of one.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);

        tv.setLineSpacing(0.0f, 1.0f);
    }

    /**
     * Wraps the text at mWidth using a copied paint set to trySize and returns the laid-out
     * height.
     */
    private static int getTextHeight(CharSequence text, TextPaint textPaint, int mWidth, float trySize) {
        textPaint = new TextPaint(textPaint);
        textPaint.setTextSize(trySize);
        StaticLayout staticLayout = new StaticLayout(text, textPaint,
                mWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        return staticLayout.getHeight();
    }

    /**
     * Measures one unwrapped line with a copy of the paint, so the TextView's own paint keeps its
     * size.
     */
    private static float getTextWidth(CharSequence text, TextPaint textPaint, float trySize) {
        textPaint = new TextPaint(textPaint);
        textPaint.setTextSize(trySize);
        float mTextWidth = textPaint.measureText(text.toString());

        return mTextWidth;
    }


    /**
     * Without READ_PHONE_STATE this returns "Unknown" before Wi-Fi is checked, since reading the
     * mobile network type needs that permission; otherwise a connected Wi-Fi link gives "WIFI" and
     * any unlisted mobile type gives "Unknown".
     */
    static public String networkType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "Unknown";
        }
        int networkType = telephonyManager.getNetworkType();

        if (info.isConnected()) {
            return  "WIFI";
        }

        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPA+";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO rev. 0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO rev. A";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO rev. B";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "eHRPD";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "iDen";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return "Unknown";
        }
    }




    /**
     * Uses the measured size, so the view must be measured to a non-zero size first;
     * Bitmap.createBitmap rejects a zero width or height.
     */
    static public Bitmap getBitmapFromView(View v) {
        Bitmap returnedBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        v.draw(c);
        return returnedBitmap;
    }

    /**
     * Snapshots through the drawing cache with a transparent background and returns an independent
     * copy, or null if no cache was built; the caching flag and background color are restored
     * either way.
     */
    static public Bitmap getViewBitmapV2(View view) {
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        // Reset the drawing cache background color to fully transparent
        // for the duration of this operation
        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built earlier with another background color is dropped so the rebuild uses the
        // transparent one.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            Log.e("failed", "failed getViewBitmap(" + view + ")", new RuntimeException());
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);

            return null;
        }

        // Copy first, because destroyDrawingCache below frees the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        // Restore the view
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);

        return bitmap;
    }

    /**
     * Same as ToCH, with 10 explicitly mapped to "十".
     */
    static public String ToConvtZH(Integer intCh){

        String strConvet = ToCH(intCh);

        if (intCh == 10){
            strConvet = "十";
        }
        return strConvet;
    }

    /**
     * Spells 1 to 99999 by digit count; 0 and numbers of six or more digits give "". Each branch
     * writes the leading digit and its unit, then recurses on the remainder: 25 gives "二十五", 2000
     * gives "二千".
     */
    static public String ToCH(Integer intCh)   {
        String result = "";
        String strCh = intCh.toString() ;
        int len = strCh.length();
        if (len == 1) {
            result = "" + GetCH(intCh);
        } else if (strCh.length() == 2) {
            // Teens drop the leading one, so 15 gives "十五"; the higher levels add 一 back for such
            // remainders.
            result = strCh.substring(0,1).equals("1")?"十" + ToCH(intCh%10):GetCH(intCh/10) + "十" + ToCH(intCh%10);
        }  else if(strCh.length() == 3){
            result = GetCH(intCh/100) + "百";
            // A non-zero remainder shorter than this level expects means a skipped place, so 零 is
            // added: 105 gives "一百零五", 1010 gives "一千零一十", while 115 gives "一百一十五".
            if (String.valueOf(intCh%100).length() < 2 && intCh%100 != 0){
                result += "零";
            }
            result += (intCh%100 >= 10 && intCh%100 < 20 ? "一" : "") + ToCH(intCh%100);
        } else if(strCh.length() == 4){
            result = GetCH(intCh/1000) + "千";
            if (String.valueOf(intCh%1000).length() < 3 && intCh%1000 != 0){
                result += "零";
            }
            result += (intCh%1000 >= 10 && intCh%1000 < 20 ? "一" : "") + ToCH(intCh%1000);
        } else if(strCh.length() == 5){
            result = GetCH(intCh/10000) + "万";
            if (String.valueOf(intCh%10000).length() < 4 && intCh%10000 != 0){
                result += "零";
            }

            result += (intCh%10000 >= 10 && intCh%10000 < 20 ? "一" : "") + ToCH(intCh%10000);
        }

        return result;
    }

    /**
     * Only 1 to 9 map to a numeral; any other value, including 0, gives "".
     */
    static private String GetCH(int CH){
        String result = "";
        switch (CH){
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
        }
        return result;
    }
}
