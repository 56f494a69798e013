/*
 * Wraps a PopupWindow around a content view and shows it beside an anchor at the position
 * PopUpWindowUtil computes. Construct it once, then call showPopUpView to display it and dismiss
 * to close it.
 */
package com.oblania.oblania18.PopUp;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class MyPopupObject  {
    View popUpView;
    private PopupWindow popupWindow;

    public MyPopupObject(View popUpView, Drawable backgroundDrawable) {

        this.popUpView = popUpView;
        // The last argument makes the window focusable, so it takes input focus while shown.
        popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(backgroundDrawable);
    }

    public void showPopUpView(View target) {

        int xOffset = 0; // offset value for pop-up position (x-axis)

        int[] pos = PopUpWindowUtil.calculatePopWindowPos(target, popUpView);

        // With TOP|START gravity the offsets are screen coordinates. For example, pos {200, 980}
        // puts the popup's top-left corner there, and a nonzero xOffset would shift it further
        // left.
        popupWindow.showAtLocation(
                target,
                Gravity.TOP|Gravity.START,
                pos[0] - xOffset, pos[1]);
    }

    public View getPopUpView(){ return popUpView; }

    public void dismiss(){
        popupWindow.dismiss();
    }
}
