/*
 * Keeps a list popup in step with its adapter. A data change re-shows the popup only while it is
 * already showing, and invalidation dismisses it.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.appcompat.widget.ListPopupWindow;

public final class PopupDataSetObserver extends DataSetObserver {

    public final ListPopupWindow popup;

    public PopupDataSetObserver(ListPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void onChanged() {
        if (popup.isShowing()) {
            popup.show();
        }
    }

    @Override
    public final void onInvalidated() {
        popup.dismiss();
    }
}
