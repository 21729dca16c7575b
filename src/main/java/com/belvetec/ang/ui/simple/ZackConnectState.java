/*
 * Three connection states in order: off, connecting and on.
 */
package com.belvetec.ang.ui.simple;

public enum ZackConnectState {
  Off,
  Connecting,
  On;

  ZackConnectState() {}
}
