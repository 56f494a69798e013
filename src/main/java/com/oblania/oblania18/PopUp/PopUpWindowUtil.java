/*
 * Computes the on-screen top-left corner for a popup so that it sits to the left of an anchor view
 * and is vertically centred on it.
 */
package com.oblania.oblania18.PopUp;

import android.content.Context;
import android.view.View;

public  class PopUpWindowUtil {


    public static int[] calculatePopWindowPos(
            final View anchorView, final View contentView) {

        final int[] anchorLoc = new int[2];
        // 獲取錨定的 x , y 座標
        anchorView.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchorView.getHeight();
        // 螢幕高度
        final int screenHeight = getScreenHeight(anchorView.getContext());
        int screenWidth = getScreenWidth(anchorView.getContext());
        // 測量內容
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // 獲取需要顯示的內容的高度
        int contentHeight = contentView.getMeasuredHeight();

        // Both sizes come from measuring with UNSPECIFIED, so they are the content's natural size,
        // with no screen-width limit.
        int contentWidth = contentView.getMeasuredWidth();
        // 計算錨定位置下方到螢幕底部的空間
        int availableBottom = screenHeight - anchorLoc[1] - anchorHeight;

        // Worked example: an anchor at (400, 1000) with height 80, and content of 200 by 120,
        // gives x = 400 - 200 = 200 and y = 1000 + 40 - 60 = 980. An anchor closer to the left
        // edge than the content width yields a negative x.
        int[] pos = new int[2];

        // x 座標等於錨定控件左邊減去內容寬度
        pos[0] = anchorLoc[0]- contentWidth;

        // y 座標 錨定位置Y + (錨定高度 / 2)  - (內容高度 / 2)
        pos[1] = anchorLoc[1]  + (anchorHeight / 2)  - (contentHeight / 2);

        return pos;
    }

    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
