/*
 * Runs an action mode whose title, subtitle, custom view and title-optional flag live on an
 * ActionBarContextView, while menu handling and the mode's lifecycle go to an ActionMode.Callback.
 * Item picks from the menu reach the callback through onMenuItemSelected, and invalidate asks the
 * callback to prepare the same menu again. The fields are public and set from outside, so context,
 * contextView, callback and menu must all be assigned before any method that reads them runs.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionBarContextMode extends ActionMode implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView contextView;
    public ActionMode.Callback callback;
    /**
     * Guards finish so onDestroyActionMode reaches the callback at most once, however many times
     * finish is called.
     */
    public boolean finished;
    public MenuBuilder menu;
    /**
     * Holds the custom view weakly, so this mode does not keep the view alive by itself;
     * getCustomView then yields null once the view is collected.
     */
    public WeakReference customViewRef;

    @Override // unnamed.ActionModeBase
    public final void finish() {
        if (this.finished) return;
        this.finished = true;
        this.callback.onDestroyActionMode(this);
    }

    @Override // unnamed.ActionModeBase
    public final View getCustomView() {
        WeakReference weakReference = this.customViewRef;
        if (weakReference != null) return (View)weakReference.get();
        return null;
    }

    @Override // unnamed.ActionModeBase
    public final MenuBuilder getMenu() {
        return this.menu;
    }

    @Override // unnamed.MenuCallback
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Routes a menu item pick to the callback with this mode as the source; the callback's
        // return value says whether the click was handled.
        return this.callback.onActionItemClicked(this, item);
    }

    @Override // unnamed.ActionModeBase
    public final MenuInflater getMenuInflater() {
        // A new inflater is built on every call, from the context view's context rather than from
        // the context field.
        Context ctx = this.contextView.getContext();
        return new SupportMenuInflater(ctx);
    }

    @Override // unnamed.MenuCallback
    public final void onMenuModeChange(MenuBuilder menu) {
        // The menu is prepared again before the overflow menu is shown, so the callback can update
        // items first; a null context view skips only the showing.
        this.invalidate();
        ActionBarContextView view = this.contextView;
        if (view != null) view.showOverflowMenu();
    }

    @Override // unnamed.ActionModeBase
    public final CharSequence getSubtitle() {
        return this.contextView.getSubtitle();
    }

    @Override // unnamed.ActionModeBase
    public final CharSequence getTitle() {
        return this.contextView.getTitle();
    }

    @Override // unnamed.ActionModeBase
    public final void invalidate() {
        this.callback.onPrepareActionMode(this, this.menu);
    }

    @Override // unnamed.ActionModeBase
    public final boolean isTitleOptional() {
        return this.contextView.isTitleOptional();
    }

    @Override // unnamed.ActionModeBase
    public final void setCustomView(View customView) {
        this.contextView.setCustomView(customView);
        // Passing null clears both the view and the stored reference.
        this.customViewRef = customView != null ? new WeakReference(customView) : null;
    }

    @Override // unnamed.ActionModeBase
    public final void setSubtitle(int subtitle) {
        // Resource ids resolve through the context field, then go through the CharSequence
        // overload.
        this.setSubtitle(this.context.getString(subtitle));
    }

    @Override // unnamed.ActionModeBase
    public final void setSubtitle(CharSequence subtitle) {
        this.contextView.setSubtitle(subtitle);
    }

    @Override // unnamed.ActionModeBase
    public final void setTitle(int title) {
        this.setTitle(this.context.getString(title));
    }

    @Override // unnamed.ActionModeBase
    public final void setTitle(CharSequence title) {
        this.contextView.setTitle(title);
    }

    @Override // unnamed.ActionModeBase
    public final void setTitleOptionalHint(boolean titleOptional) {
        // The base class keeps the hint and the context view applies it, so both stay in step.
        super.setTitleOptionalHint(titleOptional);
        this.contextView.setTitleOptional(titleOptional);
    }
}
