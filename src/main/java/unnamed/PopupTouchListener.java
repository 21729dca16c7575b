/*
 * Touch handler that delays a popup task while the user presses inside a showing popup window and
 * drops the task on release. The event is never consumed.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final DropDownPopup popup;

    public PopupTouchListener(DropDownPopup popup) {
        this.popup = popup;
    }

    // A press inside the shown popup schedules the runnable; lifting the finger cancels it.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        PopupRunnable popupRunnable = this.popup.resizeRunnable;
        Handler handler = this.popup.handler;
        PopupWindow popupWindow = this.popup.popupWindow;
        int action = motionEvent.getAction();
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. A press counts only when the window is
        // showing and the point lies in [0, width) by [0, height), so a touch at x = width is
        // outside.
        if (action != 0 || !(popupWindow != null && popupWindow.isShowing()) || x < 0 || x >= popupWindow.getWidth() || y < 0 || y >= popupWindow.getHeight()) {
            if (action == 1) {
                handler.removeCallbacks(popupRunnable);
            }
            return false;
        }
        handler.postDelayed(popupRunnable, 250L);
        return false;
    }
}
