/*
 * Reads the night-mode string (default "0", also when null) and the dynamic-color flag (default
 * true) from storage once at class load, and exposes each as a MutableStateFlow plus a read-only
 * StateFlow view of it.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class ThemePreferences {
    public static final MutableStateFlow uiModeNight;
    public static final StateFlow uiModeNightState;
    public static final MutableStateFlow dynamicColor;
    public static final StateFlow dynamicColorState;

    static {
        String nightMode = AppContext.getStorage().decodeString("pref_ui_mode_night", "0");
        uiModeNight = StateFlowKt.MutableStateFlow(nightMode == null ? "0" : nightMode);
        uiModeNightState = FlowKt.asStateFlow(uiModeNight);
        dynamicColor = StateFlowKt.MutableStateFlow(AppContext.getStorage().decodeBool("pref_dynamic_color", true));
        dynamicColorState = FlowKt.asStateFlow(dynamicColor);
    }
}
