/*
 * Dismisses an ad by invoking whatever callback the dismiss state currently holds.
 */
package com.belvetec.ang.ui.simple

import unnamed.MutableStateRef

internal fun dismissAd(onDismissState: MutableStateRef<() -> Any?>) {
    onDismissState.value.invoke()
}
