package com.belvetec.ang.ui.simple;

/** The name the drawer's menu rows give SimpleActionCallback. */
public final class MenuItemSurfaceClick extends SimpleActionCallback {
  public MenuItemSurfaceClick(Object first, Object second, byte kind) {
    super(first, second, kind);
  }
}
