package unnamed;

/**
 * Stand-in for the shared instances the compiled code reads under one name: the app's logger
 * (AppLogger), and the renderer's alignments and node setters (Alignment.Start and
 * CenterVertically, ComposeUiNode's SetMeasurePolicy, SetResolvedCompositionLocals,
 * SetCompositeKeyHash and SetModifier).
 */
public final class Globals {
    public static final Globals logger = new Globals();
    public static final HorizontalAlign alignStart = AppUtils.START;
    public static final VerticalAlign centerVertically = new VerticalAlign("CenterVertically");
    public static final NodeSetter setMeasurePolicy = (node, policy) -> AppUtils.SET_MEASURE_POLICY.invoke(node, (LayoutPolicy) policy);
    public static final NodeSetter setLocals = (node, locals) -> AppUtils.SET_LOCALS.invoke(node, (LocalValues) locals);
    public static final NodeSetter setKeyHash = (node, hash) -> AppUtils.SET_KEY_HASH.invoke(node, (Integer) hash);
    public static final NodeSetter setModifier = (node, modifier) -> AppUtils.SET_MODIFIER.invoke(node, (UiModifier) modifier);

    public void log(int level, String tag, String msg, Throwable t) {
        AppLogger.log(level, tag, msg, t);
    }
}
