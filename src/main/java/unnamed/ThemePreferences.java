package unnamed;

public abstract class ThemePreferences {
    public static final kotlinx.coroutines.flow.g uiModeNight;
    public static final ReadOnlyFlow uiModeNightState;
    public static final kotlinx.coroutines.flow.g dynamicColor;
    public static final ReadOnlyFlow dynamicColorState;

    static {
        AppSettings appSettings = AppContext.settings;
        String nightMode = AppContext.getStorage().decodeString("pref_ui_mode_night", "0");
        uiModeNight = FlowFactory.mutableFlowOf(nightMode == null ? "0" : nightMode);
        uiModeNightState = kotlinx.coroutines.flow.d.a(uiModeNight);
        dynamicColor = FlowFactory.mutableFlowOf(AppContext.getStorage().decodeBool("pref_dynamic_color", true));
        dynamicColorState = kotlinx.coroutines.flow.d.a(dynamicColor);
    }
}
