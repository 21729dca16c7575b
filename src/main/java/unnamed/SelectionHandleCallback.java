/*
 * Runs when a text field's layout coordinates change and returns Unit. It first records the new
 * coordinates on the shared ScopeHolder and on its layout holder when present. If enabled, it
 * updates which selection or cursor handles are shown and calls into the text helper with the
 * current value and position mapping. Finally it pushes new layout geometry to the input session
 * when the field is editable, the coordinates are attached and that session is still the active
 * one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import androidx.compose.foundation.text.HandleState;
import androidx.compose.foundation.text.selection.f;

public final class SelectionHandleCallback implements Function1 {
    public final ScopeHolder state;
    public final boolean isEnabled;
    public final WindowState stateHolder;
    public final f selectionController;
    public final TextValue layoutCoordinates;
    public final PositionMapping scrollState;

    public SelectionHandleCallback(ScopeHolder state, boolean z, WindowState windowState, f selection, TextValue textValue, PositionMapping positionMapping) {
        this.state = state;
        this.isEnabled = z;
        this.stateHolder = windowState;
        this.selectionController = selection;
        this.layoutCoordinates = textValue;
        this.scrollState = positionMapping;
    }

    @Override
    public final Object invoke(Object obj) {
        ScopeHolder holder = this.state;
        NodeCoordinates coordinates = (NodeCoordinates) obj;
        // The coordinates are stored before anything else so the later reads through holder see
        // them.
        holder.coordinates = coordinates;
        LayoutResultHolder layoutHolder = holder.getLayoutHolder();
        if (layoutHolder != null) {
            layoutHolder.innerCoordinates = coordinates;
        }
        // When disabled, only the coordinates are recorded.
        if (this.isEnabled) {
            if (holder.getHandleState() == HandleState.Selection) {
                Object value = holder.focusState.getValue();
                WindowState windowState = this.stateHolder;
                f selection = this.selectionController;
                // t() runs only when both the field's focus state and the window focus are true;
                // otherwise n() runs.
                if (((Boolean) value).booleanValue() && ((WindowStateImpl) windowState).isWindowFocused()) {
                    selection.t();
                } else {
                    selection.n();
                }
                boolean startVisible = UiHelpers.isHandleVisible(selection, true);
                holder.showSelectionStart.setValue(startVisible);
                boolean endVisible = UiHelpers.isHandleVisible(selection, false);
                holder.showSelectionEnd.setValue(endVisible);
                // In selection mode the cursor handle is shown only when RangeUtils.isCollapsed
                // reports the selection as collapsed.
                holder.showCursorHandle.setValue(RangeUtils.isCollapsed(this.layoutCoordinates.selection));
            } else if (holder.getHandleState() == HandleState.Cursor) {
                // In cursor mode the cursor handle follows the visibility computed for the start
                // handle.
                holder.showCursorHandle.setValue(UiHelpers.isHandleVisible(this.selectionController, true));
            }
            androidx.compose.foundation.text.d.g(holder, this.layoutCoordinates, this.scrollState);
            LayoutResultHolder currentHolder = holder.getLayoutHolder();
            if (currentHolder != null) {
                InputSession session = holder.inputSession;
                TextValue textValue = this.layoutCoordinates;
                LayoutResultHolder selectionRegistrar = currentHolder;
                // Geometry is sent only with a live session, an editable field, attached inner
                // coordinates and decoration coordinates present.
                if (session != null && holder.isEditable()) {
                    NodeCoordinates inner = selectionRegistrar.innerCoordinates;
                    if (inner != null && inner.isAttached()) {
                        NodeCoordinates decoration = selectionRegistrar.decorationCoordinates;
                        if (decoration != null) {
                            LayoutResult layoutResult = selectionRegistrar.layoutResult;
                            CoordinateMapper mapper = new CoordinateMapper(inner, (byte) 5);
                            RectBounds rootBounds = CoordinateUtils.boundsInRoot(inner);
                            RectBounds localBounds = inner.boundsOf(decoration, false);
                            // A session that is no longer the service's active one gets no layout
                            // update.
                            if (SharedHelpers.isEqual((InputSession) session.service.activeSession.get(), session)) {
                                session.platform.updateLayout(textValue, this.scrollState, layoutResult, mapper, rootBounds, localBounds);
                            }
                        }
                    }
                }
            }
        }
        return UnitValue.INSTANCE;
    }
}
