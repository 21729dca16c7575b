package unnamed;

import com.belvetec.ang.ui.simple.ZackConnectState;

import kotlin.jvm.functions.Function0;

/** The connect switch: on while connected or connecting; it takes no click while connecting. */
public final class ConnectionSwitch {
    private ConnectionSwitch() {}

    public static void render(ZackConnectState state, Function0 onToggle, UiModifier modifier, UiComposer composer, int changed) {
        SwitchBox.render(state != ZackConnectState.Off, onToggle, state != ZackConnectState.Connecting, modifier, composer);
    }
}
