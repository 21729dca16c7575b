package com.belvetec.ang.ui.simple;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.CornerShape;
import unnamed.IconImage;
import unnamed.StringResources;
import unnamed.TextUtil;
import unnamed.UiComposer;

/** 菜单项组件 */
public final class ZackMenuItemContent implements Function2 {
  public final byte kind;
  public final ZackMenuItem item;
  public ZackMenuItemContent(ZackMenuItem item, byte b) {
    kind = b;
    this.item = item;
  }

  /**
   * Kind 0 draws the text from labelRes. Any other kind draws the icon from iconRes.
   */
  @Override
  public final Object invoke(Object object, Object object2) {
    byte kind = this.kind;
    ZackMenuItem item = this.item;
    Unit result = Unit.INSTANCE;
    switch (kind) {
      case 0:
        UiComposer pf = (UiComposer) object;
        int nu = (Integer) object2;
        CornerShape shape = SimpleActivity.promoCornerRadius;
        // When shouldExecute returns false the group is skipped and nothing is drawn.
        if (pf.shouldExecute(nu & 1, (nu & 3) != 2)) {
          TextUtil.text(StringResources.stringResource(item.labelRes, pf), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, pf, 0, 0, 262142);
        } else {
          pf.skipToGroupEnd();
        }
        return result;
      default:
        UiComposer pf3 = (UiComposer) object;
        int nu2 = (Integer) object2;
        CornerShape shape2 = SimpleActivity.promoCornerRadius;
        if (pf3.shouldExecute(nu2 & 1, (nu2 & 3) != 2)) {
          IconImage.render(IconImage.painterResource(item.iconRes, 0, pf3), null, null, 0L, pf3, 56, 12);
        } else {
          pf3.skipToGroupEnd();
        }
        return result;
    }
  }
}
