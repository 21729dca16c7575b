package com.belvetec.ang.ui.simple;

import unnamed.af0;
import unnamed.gc0;
import unnamed.m42;
import unnamed.m92;
import unnamed.ok0;
import unnamed.pf0;
import unnamed.yf0;
import unnamed.zn1;

/** 菜单项组件 */
public final class ZackMenuItemContent implements af0 {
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
  public final Object g(Object object, Object object2) {
    byte kind = this.kind;
    ZackMenuItem item = this.item;
    m92 result = m92.a;
    switch (kind) {
      case 0:
        pf0 pf = (pf0) object;
        int nu = (Integer) object2;
        zn1 shape = SimpleActivity.promoCornerRadius;
        // When N returns false the group is skipped through Q and nothing is drawn.
        if (pf.N(nu & 1, (nu & 3) != 2)) {
          m42.b(yf0.w(item.labelRes, pf), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, pf, 0, 0, 262142);
        } else {
          pf.Q();
        }
        return result;
      default:
        pf0 pf3 = (pf0) object;
        int nu2 = (Integer) object2;
        zn1 shape2 = SimpleActivity.promoCornerRadius;
        if (pf3.N(nu2 & 1, (nu2 & 3) != 2)) {
          ok0.a(gc0.H(item.iconRes, 0, pf3), null, null, 0L, pf3, 56, 12);
        } else {
          pf3.Q();
        }
        return result;
    }
  }
}
