/*
 * Composes the content under the drawer: first a menu icon whose click runs onOpenDrawer, then the
 * home composable, called with the same composer and a changed mask of 0. showScreen supplies both
 * callbacks at construction, and the fields are final.
 */
package com.belvetec.ang.ui.simple;

import com.zack.vpn.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import unnamed.IconImage;
import unnamed.ModifierCompanion;
import unnamed.ModifierFactory;
import unnamed.StringResources;
import unnamed.UiComposer;

/** The screen under the drawer: the menu button, then the home screen. */
public final class SimpleActivity$showScreen$1 implements Function2 {
    public final Function0 onOpenDrawer;
    public final Function2 home;

    public SimpleActivity$showScreen$1(final Function0 onOpenDrawer, final Function2 home) {
        this.onOpenDrawer = onOpenDrawer;
        this.home = home;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final UiComposer composer = (UiComposer)o;
        final String menu = StringResources.stringResource(R.string.zack_menu_open, composer);
        IconImage.render(IconImage.painterResource(R.drawable.ic_menu_open, 0, composer), menu, ModifierFactory.clickableWithDefaults(ModifierCompanion.INSTANCE, false, null, onOpenDrawer, 1), 0L, composer, 0, 8);
        // home is the HomeScreenContent that showScreen builds on every pass from that pass's
        // state, so calling it here draws the current values.
        home.invoke(composer, 0);
        return Unit.INSTANCE;
    }
}
