// Renderer stand-in for material3 ModalNavigationDrawer with its ModalDrawerSheet: a Drawer node
// ([on] while open) holding the sheet's content, then the screen content. Like the real layout, it
// gives the drawer state its two anchors, so that open() and close() can settle on them.
package unnamed;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.foundation.gestures.AnchoredDraggableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DrawerHost {
    private static final float SHEET_WIDTH = 360.0f;

    private DrawerHost() {
    }

    public static void render(final DrawerState drawerState, final Function3 sheetContent, final Function2 content, final UiComposer composer) {
        if (drawerState.getAnchoredDraggableState$material3().getAnchors().getSize() == 0) {
            drawerState.getAnchoredDraggableState$material3().updateAnchors(AnchoredDraggableKt.DraggableAnchors(anchors -> {
                anchors.at(DrawerValue.Closed, -SHEET_WIDTH);
                anchors.at(DrawerValue.Open, 0.0f);
                return Unit.INSTANCE;
            }), drawerState.getCurrentValue());
        }
        final UiNode drawer = composer.open("Drawer", null);
        drawer.checked = drawerState.getCurrentValue() == DrawerValue.Open;
        sheetContent.invoke(new ColumnContext(), composer, 0);
        composer.close();
        content.invoke(composer, 0);
    }
}
