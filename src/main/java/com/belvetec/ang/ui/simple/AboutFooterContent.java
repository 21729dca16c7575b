/*
 * Composes drawer content inside a column that a caller supplies. It draws a header with the app
 * name and a subtitle, a clickable card that calls onConnectClick, one row per ZackMenuItem entry
 * wired to onMenuItemClick, and a footer with credit and version text. The four constructor
 * arguments are captured once and read on every pass through invoke, which receives the column
 * scope, the composer and change flags. Layout nodes are opened and closed by hand on the
 * composer, and each startReusableNode here is matched by an endReplaceableGroup(true) further
 * down.
 */
package com.belvetec.ang.ui.simple;

import com.zack.vpn.R;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.AppUtils;
import unnamed.Arrangements;
import unnamed.ColorPalette;
import unnamed.ColumnContext;
import unnamed.ComposableLambdas;
import unnamed.ComposeHelper;
import kotlin.jvm.functions.Function3;
import unnamed.ComposerEmpty;
import unnamed.CornerShape;
import unnamed.Dimens;
import unnamed.DividerLine;
import unnamed.HeaderContent;
import unnamed.LayoutMeasure;
import unnamed.LayoutPolicy;
import unnamed.ListUtils;
import unnamed.LocalColorPalette;
import unnamed.LocalTypography;
import unnamed.LocalValues;
import unnamed.MenuItemSurface;
import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.LocalShapes;
import unnamed.ShapeTokens;
import unnamed.Sizing;
import unnamed.StringResources;
import unnamed.SurfaceBox;
import unnamed.TextAppearance;
import unnamed.TextUtil;
import unnamed.TextWeight;
import unnamed.TypeScale;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UiNode;
import unnamed.VerticalArrangement;
import unnamed.WeightSpec;

public final class AboutFooterContent implements Function3 {
    public final Function0 onConnectClick;
    public final SimpleActivity activity;
    public final boolean showHeader;
    public final Function1 onMenuItemClick;

    public AboutFooterContent(final Function0 onConnectClick, final SimpleActivity activity, final boolean showHeader, final Function1 onMenuItemClick) {
        super();
        this.onConnectClick = onConnectClick;
        this.activity = activity;
        this.showHeader = showHeader;
        this.onMenuItemClick = onMenuItemClick;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final ColumnContext columnScope = (ColumnContext)o;
        final UiComposer composer = (UiComposer)o2;
        // Bits 0x6 carry what the caller already knows about the scope. When both are clear, the
        // scope is checked here and 4 (changed) or 2 (unchanged) is ORed in.
        int flags = (int)o3;
        if ((flags & 0x6) == 0x0) {
            flags |= (composer.changed(columnScope) ? 4 : 2);
        }
        // The second argument is false only when flags & 0x13 equals 0x12. For example, a caller
        // passing 0x10 with an unchanged scope gives 0x12, so the composer may skip. A caller
        // passing 0 gives 0x2, so the body runs.
        if (composer.shouldExecute(flags & 0x1, (flags & 0x13) != 0x12)) {
            final ModifierCompanion b = ModifierCompanion.INSTANCE;
            // The header column fills the width with padding of 28 and 24.
            final UiModifier h = ModifierFactory.padding(Sizing.fillMaxWidth(b, 1.0f), 28.0f, 24.0f);
            final VerticalArrangement d = Arrangements.TOP;
            // Children of the header stack from the top and are aligned to the start.
            final LayoutPolicy a = LayoutMeasure.columnMeasurePolicy(d, AppUtils.START, composer, 0);
            // The key hash, current locals and materialized modifier are read before the node
            // starts, then written into it by the setters below.
            final int hashCode = Long.hashCode(composer.compositeKeyHash);
            final LocalValues currentCompositionLocalScope = composer.currentCompositionLocalScope();
            final UiModifier l = ComposeHelper.materializeModifier(composer, h);
            // A fresh layout node is created on the first composition, and the existing one is
            // reused on later passes. The same setters run in both cases, with the modifier
            // applied after endNode.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiNode.LAYOUT);
            }
            else {
                composer.useNode();
            }
            ListUtils.set(AppUtils.SET_MEASURE_POLICY, composer, a);
            ListUtils.set(AppUtils.SET_LOCALS, composer, currentCompositionLocalScope);
            ListUtils.set(AppUtils.SET_KEY_HASH, composer, hashCode);
            ListUtils.endNode(composer);
            ListUtils.set(AppUtils.SET_MODIFIER, composer, l);
            final String appName = StringResources.stringResource(R.string.app_name, composer);
            final TextAppearance titleStyle = ((TypeScale)composer.consume(LocalTypography.KEY)).titleStyle;
            TextUtil.text(appName, null, 0L, 0L, TextWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1572864, 0, 131006);
            ListUtils.spacer(composer, Sizing.height(b, 6.0f));
            // The subtitle is drawn by the activity, not by this class.
            activity.DrawerSubtitle(0, composer);
            // Closes the header column. Everything after this line is placed directly in the
            // caller's column scope.
            composer.endReplaceableGroup(true);
            final long cardColor = ((ColorPalette)composer.consume(LocalColorPalette.KEY)).cardBackground;
            final CornerShape cardShape = ((ShapeTokens)composer.consume(LocalShapes.KEY)).cardShape;
            // The whole card is clickable and calls onConnectClick. Its colour and shape come from
            // the theme locals read just above, and its inner content depends on showHeader
            // through HeaderContent.
            SurfaceBox.render(ModifierFactory.clickableWithDefaults(ModifierFactory.paddingWithDefaults(Sizing.fillMaxWidth(b, 1.0f), 16.0f, 0.0f, 2), false, null, onConnectClick, 15), cardShape, cardColor, 0L, 0.0f, 0.0f, ComposableLambdas.rememberLambda(-257311143, new HeaderContent((byte)0, showHeader), composer), composer, 12582912, 120);
            ListUtils.spacer(composer, Sizing.height(b, 12.0f));
            // The menu rows sit in their own replaceable group, so their slots stay together
            // across passes.
            composer.startReplaceableGroup(-998153687);
            // Draws one row per ZackMenuItem entry, in declared order, so adding an entry adds a
            // row without any change here.
            for (final ZackMenuItem zackMenuItem : (Iterable<ZackMenuItem>)(EnumEntries)ZackMenuItem.ENTRIES) {
                final UiModifier itemModifier = ModifierFactory.paddingValues(b, Dimens.ITEM_PADDING);
                final Function2 label = ComposableLambdas.rememberLambda(2001552441, new ZackMenuItemContent(zackMenuItem, (byte)0), composer);
                // The click lambda is rebuilt only when the callback or the item's ordinal
                // changes, or when the slot is still empty on first composition. Otherwise the
                // remembered instance is reused instead of creating a new callback on every pass.
                final boolean changed = composer.changed(onMenuItemClick) | composer.changedInt(zackMenuItem.ordinal());
                Object rememberedValue = composer.rememberedValue();
                if (changed || rememberedValue == ComposerEmpty.EMPTY) {
                    rememberedValue = new MenuItemSurfaceClick(onMenuItemClick, zackMenuItem, (byte)1);
                    composer.updateRememberedValue(rememberedValue);
                }
                // Each row gets two lambdas built from the same item: variant 0 for the label and
                // variant 1 for the slot passed after the modifier.
                MenuItemSurface.render(label, (Function0)rememberedValue, itemModifier, ComposableLambdas.rememberLambda(-354867531, new ZackMenuItemContent(zackMenuItem, (byte)1), composer), null, null, composer, 24630);
            }
            composer.endReplaceableGroup(false);
            // A weight-1 spacer takes the leftover height of the caller's column, which pushes the
            // divider and footer to the bottom.
            ListUtils.spacer(composer, new WeightSpec(1.0f, true));
            DividerLine.draw(null, 0.0f, 0L, composer, 0, 7);
            final UiModifier j = ModifierFactory.paddingAll(Sizing.fillMaxWidth(b, 1.0f), 16.0f);
            // The footer column centres its children horizontally, unlike the start-aligned
            // header.
            final LayoutPolicy a2 = LayoutMeasure.columnMeasurePolicy(d, AppUtils.CENTER_HORIZONTALLY, composer, 48);
            final int hashCode2 = Long.hashCode(composer.compositeKeyHash);
            final LocalValues currentCompositionLocalScope2 = composer.currentCompositionLocalScope();
            final UiModifier l2 = ComposeHelper.materializeModifier(composer, j);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(UiNode.LAYOUT);
            }
            else {
                composer.useNode();
            }
            ListUtils.set(AppUtils.SET_MEASURE_POLICY, composer, a2);
            ListUtils.set(AppUtils.SET_LOCALS, composer, currentCompositionLocalScope2);
            ListUtils.set(AppUtils.SET_KEY_HASH, composer, hashCode2);
            ListUtils.endNode(composer);
            ListUtils.set(AppUtils.SET_MODIFIER, composer, l2);
            final String developedBy = StringResources.stringResource(R.string.zack_developed_by, composer);
            final TextAppearance footerStyle = ((TypeScale)composer.consume(LocalTypography.KEY)).footerStyle;
            TextUtil.text(developedBy, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, footerStyle, composer, 0, 0, 131066);
            // The version is formatted into the string resource from a fixed literal, so it
            // changes only when that literal is edited.
            final String version = StringResources.formattedStringResource(R.string.zack_version, new Object[] { "6.1.2" }, composer);
            final TextAppearance captionStyle = ((TypeScale)composer.consume(LocalTypography.KEY)).captionStyle;
            TextUtil.text(version, null, ((ColorPalette)composer.consume(LocalColorPalette.KEY)).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
            // Closes the footer column opened above.
            composer.endReplaceableGroup(true);
        }
        else {
            // Nothing this content depends on has changed, so the composer jumps past the group
            // and keeps what it emitted before.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
