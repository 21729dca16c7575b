/*
 * Composable lambda for one menu item: kind 0 draws the item's label from its string resource, and
 * any other kind draws its icon from its image resource.
 */
package com.belvetec.ang.ui.simple;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.IconImage;
import unnamed.StringResources;
import unnamed.TextUtil;
import unnamed.UiComposer;

/** 菜单项组件 */
public final class ZackMenuItemContent implements Function2 {
  /**
   * Chosen at construction; invoke picks the label branch for 0 and the icon branch for every
   * other value.
   */
  public final byte kind;
  public final ZackMenuItem item;
  public ZackMenuItemContent(ZackMenuItem item, byte kind) {
    this.kind = kind;
    this.item = item;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    byte kind = this.kind;
    ZackMenuItem item = this.item;
    Unit result = Unit.INSTANCE;
    switch (kind) {
      case 0:
        UiComposer textComposer = (UiComposer) object;
        int textChanged = (Integer) object2;
        // When shouldExecute returns false the group is skipped and nothing is drawn.
        if (textComposer.shouldExecute(textChanged & 1, (textChanged & 3) != 2)) {
          TextUtil.text(StringResources.stringResource(item.labelRes, textComposer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textComposer, 0, 0, 262142);
        } else {
          textComposer.skipToGroupEnd();
        }
        return result;
      default:
        UiComposer iconComposer = (UiComposer) object;
        int iconChanged = (Integer) object2;
        if (iconComposer.shouldExecute(iconChanged & 1, (iconChanged & 3) != 2)) {
          // Same skip rule as the label branch; a skipped call draws no icon.
          IconImage.render(IconImage.painterResource(item.iconRes, 0, iconComposer), null, null, 0L, iconComposer, 56, 12);
        } else {
          iconComposer.skipToGroupEnd();
        }
        return result;
    }
  }
}
