/*
 * The look a toast takes: plain, success or error.
 */
package com.belvetec.ang.ui.compose;

public enum ToastType {
    NORMAL,
    SUCCESS,
    ERROR
}
