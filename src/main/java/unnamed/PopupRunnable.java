/*
 * Runnable that acts on a PopupController's drop-down list, with behavior chosen by kind.
 */
package unnamed;

import android.view.View;

public final class PopupRunnable implements Runnable {
    public final byte kind;
    public final PopupController owner;

    public PopupRunnable(PopupController owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        byte b = this.kind;
        PopupController controller = this.owner;
        switch (b) {
            case 0:
                // Kind 0 hides the list selection and requests a new layout, and does nothing when
                // no list exists.
                PopupListView listView = controller.dropDownList;
                if (listView != null) {
                    listView.setListSelectionHidden(true);
                    listView.requestLayout();
                }
                break;
            default:
                View view = controller.dropDownList;
                // Re-shows the popup with input method mode 2 only when the list is attached, has
                // more items than child views, and its child count is within visibleItemLimit.
                if (view != null && view.isAttachedToWindow() && controller.dropDownList.getCount() > controller.dropDownList.getChildCount()
                        && controller.dropDownList.getChildCount() <= controller.visibleItemLimit) {
                    controller.popupWindow.setInputMethodMode(2);
                    controller.show();
                }
                break;
        }
    }
}
