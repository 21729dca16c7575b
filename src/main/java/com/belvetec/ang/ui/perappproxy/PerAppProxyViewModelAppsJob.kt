/*
 * Loads the installed apps on the IO dispatcher and sorts them so that packages in the view
 * model's current selection come first. Each group is ordered by app name with a collator for the
 * default locale.
 */
package com.belvetec.ang.ui.perappproxy

import android.content.Context
import com.belvetec.ang.dto.AppInfo
import com.belvetec.ang.util.AppListUtil
import java.text.Collator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAppsListJob(
    context: Context,
    viewModel: PerAppProxyViewModel
): List<AppInfo> = withContext(Dispatchers.IO) {
    val installedApps = AppListUtil.loadAppList(context)
    val collator = Collator.getInstance()
    // The selection is read once, so a later change does not affect this sort.
    val selectedPackages = viewModel.selectedPackages.value
    // Selected apps first, then by name
    installedApps
        .sortedWith { left, right ->
            val leftSelected = selectedPackages.contains(left.packageName)
            val rightSelected = selectedPackages.contains(right.packageName)
            if (leftSelected != rightSelected) {
                // For example, a selected app named B sorts before an unselected app named A.
                if (leftSelected) -1 else 1
            } else {
                collator.compare(left.name, right.name)
            }
        }
}
