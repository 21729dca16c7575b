/*
 * Composable body for the server list panel. It builds a full-width column holding a header row, a
 * divider, either an empty message or a lazy list of servers, an optional ad banner and a bottom
 * spacer. The header row shows a globe icon, a title and a subtitle, then a progress spinner or
 * the header button, and finally the footer button. All inputs are captured in the constructor and
 * read on each invoke. The lazy list's item lambda is remembered and rebuilt only when its inputs
 * change.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import com.belvetec.ang.ui.simple.AdBannerKt;
import com.belvetec.ang.ui.simple.SimpleActivity;
import com.zack.vpn.R;

import java.util.List;

import kotlin.Unit;

public final class ServerListContent implements TripleCallback {
    /**
     * Click handler of the trailing button, which is drawn in every state.
     */
    public final Function0 $footer;
    /**
     * Click handler of the button that takes the spinner's place when not refreshing.
     */
    public final Function0 $header;
    public final SimpleActivity $activity;
    /**
     * True while the list is being refreshed. It switches both the subtitle text and the control
     * before the footer button.
     */
    public final boolean $refreshing;
    public final Function1 $onServerClick;
    /**
     * Passed into the remembered item lambda, so a change rebuilds that lambda.
     */
    public final int $serverIndex;
    public final List $servers;
    /**
     * When true, a small spacer and the ad banner are drawn under the list. When false, an empty
     * group is emitted there.
     */
    public final boolean $showDivider;

    public ServerListContent(List list, SimpleActivity simpleActivity, int serverIndex, Function1 onServerClick, boolean showDivider, boolean refreshing, Function0 header, Function0 footer) {
        this.$servers = list;
        this.$activity = simpleActivity;
        this.$serverIndex = serverIndex;
        this.$onServerClick = onServerClick;
        this.$showDivider = showDivider;
        this.$refreshing = refreshing;
        this.$header = header;
        this.$footer = footer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ComposeRecorder composer = (ComposeRecorder) obj2;
        int flags = ((Number) obj3).intValue();
        // Bit 0 of the flags and whether (flags & 17) differs from 16 are handed to the composer,
        // which decides whether to emit the body or skip to the group end. Flags of 16 pass 0 and
        // false.
        if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
            List list = this.$servers;
            SimpleActivity simpleActivity = this.$activity;
            int serverIndex = this.$serverIndex;
            Function1 onServerClick = this.$onServerClick;
            boolean showDivider = this.$showDivider;
            boolean refreshing = this.$refreshing;
            Function0 header = this.$header;
            Function0 footer = this.$footer;
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier columnModifier = SizeModifiers.fillWidth(modifier, 1.0f);
            VerticalArrangement top = Arrangements.top;
            HorizontalAlign alignStart = Globals.alignStart;
            ColumnPolicy columnPolicy = Columns.measurePolicy(top, alignStart, composer, 0);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap locals = composer.currentLocals();
            UiModifier materialized = ComposeHelpers.materialize(composer, columnModifier);
            // Each layout node follows the same steps: start a reusable node, create it when
            // inserting or reuse the existing one otherwise, then set measure policy, locals, key
            // hash and modifier. This block handles the outer column.
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            // One factory serves the outer column, the header row and the inner text column.
            NodeFactory nodeFactory = UiNode.LAYOUT;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = Globals.setMeasurePolicy;
            LayoutUtils.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocals = Globals.setLocals;
            LayoutUtils.set(setLocals, composer, locals);
            NodeSetter setKeyHash = Globals.setKeyHash;
            LayoutUtils.set(setKeyHash, composer, Integer.valueOf(keyHash));
            LayoutUtils.syncKeyHash(composer);
            NodeSetter setModifier = Globals.setModifier;
            LayoutUtils.set(setModifier, composer, materialized);
            VerticalAlign centerVertically = Globals.centerVertically;
            // Header row: full width with padded sides, and its children centred vertically.
            UiModifier rowModifier = Paddings.sides(SizeModifiers.fillWidth(modifier, 1.0f), 24.0f, 0.0f, 8.0f, 10.0f, 2);
            RowPolicy rowPolicy = Rows.measurePolicy(Arrangements.start, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap rowLocals = composer.currentLocals();
            UiModifier rowMaterialized = ComposeHelpers.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            LayoutUtils.set(setMeasurePolicy, composer, rowPolicy);
            LayoutUtils.set(setLocals, composer, rowLocals);
            LayoutUtils.set(setKeyHash, composer, Integer.valueOf(rowKeyHash));
            LayoutUtils.syncKeyHash(composer);
            LayoutUtils.set(setModifier, composer, rowMaterialized);
            PainterRef globePainter = ThemeAccess.painter(R.drawable.ic_globe_24dp, 0, composer);
            long iconTint = ThemeAccess.colors(composer).onSurface;
            IconView.icon(globePainter, null, SizeModifiers.size(modifier, 26.0f), iconTint, composer, 440, 0);
            LayoutUtils.spacer(composer, SizeModifiers.widthOf(12.0f));
            // Weight 1 with fill lets the text column take the row's leftover width, pushing the
            // icons and buttons to the ends.
            WeightModifier weight = new WeightModifier(1.0f, true);
            ColumnPolicy textColumnPolicy = Columns.measurePolicy(top, alignStart, composer, 0);
            int textKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap textLocals = composer.currentLocals();
            UiModifier textMaterialized = ComposeHelpers.materialize(composer, weight);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            LayoutUtils.set(setMeasurePolicy, composer, textColumnPolicy);
            LayoutUtils.set(setLocals, composer, textLocals);
            LayoutUtils.set(setKeyHash, composer, Integer.valueOf(textKeyHash));
            LayoutUtils.syncKeyHash(composer);
            LayoutUtils.set(setModifier, composer, textMaterialized);
            String title = TextResources.string(R.string.zack_location_title, composer);
            TextStyleSpec titleStyle = ThemeAccess.typography(composer).titleStyle;
            FontWeightSpec medium = FontWeightSpec.medium;
            Texts.text(title, null, ThemeAccess.colors(composer).onSurface, 0L, medium, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131002);
            String subtitle;
            if (refreshing) {
                // Each branch opens a replace group with its own key, so the composer can tell
                // which branch was composed last time. The later branches follow the same rule.
                composer.startReplaceGroup(1123818471);
                subtitle = TextResources.string(R.string.zack_servers_refreshing, composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1123821104);
                // The count string receives list.size() as its only argument, so five servers pass
                // 5.
                subtitle = TextResources.formatted(R.string.zack_servers_count, new Object[]{Integer.valueOf(list.size())}, composer);
                composer.endGroup(false);
            }
            TextStyleSpec captionStyle = ThemeAccess.typography(composer).captionStyle;
            Texts.text(subtitle, null, ThemeAccess.colors(composer).onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
            // Closes the text column node. The endGroup(true) calls further down close the header
            // row and then the outer column, in reverse order of opening.
            composer.endGroup(true);
            if (refreshing) {
                composer.startReplaceGroup(-729346033);
                ProgressIndicators.circular(SizeModifiers.size(modifier, 20.0f), 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58);
                LayoutUtils.spacer(composer, SizeModifiers.widthOf(18.0f));
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-729074752);
                // The header button appears only when not refreshing, in place of the spinner and
                // its spacer.
                Buttons.iconButton(1572864, header, composer, null, null, null, ComposeHelpers.headerIconContent, false);
                composer.endGroup(false);
            }
            Buttons.iconButton(1572864, footer, composer, null, null, null, ComposeHelpers.footerIconContent, false);
            composer.endGroup(true);
            // Thin divider in the outline-variant colour at 40 % alpha.
            Dividers.horizontal(null, 0.0f, Colors.withAlpha(0.4f, ThemeAccess.colors(composer).outlineVariant), composer, 0, 3);
            // An empty list shows a padded message instead of the lazy column, so no list is
            // composed.
            if (list.isEmpty()) {
                composer.startReplaceGroup(-283195906);
                String emptyText = TextResources.string(R.string.zack_servers_empty, composer);
                TextStyleSpec bodyStyle = ThemeAccess.typography(composer).bodyStyle;
                long emptyColor = ThemeAccess.colors(composer).onSurfaceVariant;
                Texts.text(emptyText, Paddings.all(modifier, 24.0f), emptyColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 131064);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-282856518);
                UiModifier listModifier = SizeModifiers.fillHeightDefault(SizeModifiers.fillWidth(modifier, 1.0f), 0.0f, 1);
                PaddingSpec contentPadding = Paddings.values(1, 0.0f);
                // Uses | rather than || so every change check runs. The lambda is rebuilt when the
                // list, activity, index or click handler changed, or when no value is stored yet.
                boolean changed = composer.changedObject(list) | composer.changedObject(simpleActivity) | composer.changedInt(serverIndex) | composer.changedInstance(onServerClick);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == ComposerSlots.EMPTY) {
                    ItemsLambda itemsLambda = new ItemsLambda((byte) 4, serverIndex, list, simpleActivity, onServerClick);
                    composer.updateRememberedValue(itemsLambda);
                    remembered = itemsLambda;
                }
                // The remembered lambda supplies the rows of the full-width lazy column.
                LazyLists.column(390, 506, null, null, null, (Function1) remembered, composer, listModifier, contentPadding, null, null, false);
                composer.endGroup(false);
            }
            if (showDivider) {
                composer.startReplaceGroup(-281858039);
                LayoutUtils.spacer(composer, SizeModifiers.height(modifier, 4.0f));
                AdBannerKt.AdBanner(0, 1, composer, false);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-281758095);
                composer.endGroup(false);
            }
            // Bottom spacer, after which the outer column node is closed.
            LayoutUtils.spacer(composer, SizeModifiers.height(modifier, 20.0f));
            composer.endGroup(true);
        } else {
            // Skipped: nothing is emitted, and Unit is still returned.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
