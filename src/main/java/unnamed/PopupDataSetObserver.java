package unnamed;

import android.database.DataSetObserver;

public final class PopupDataSetObserver extends DataSetObserver {

    public final DropDownPopup popup;

    public PopupDataSetObserver(DropDownPopup popup) {
        this.popup = popup;
    }

    /**
     * Re-shows only while visible, so a data change never opens a hidden popup.
     */
    @Override
    public final void onChanged() {
        if (popup.popupWindow.isShowing()) {
            popup.show();
        }
    }

    @Override
    public final void onInvalidated() {
        popup.dismiss();
    }
}
