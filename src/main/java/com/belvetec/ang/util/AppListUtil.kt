package com.belvetec.ang.util

import android.content.Context
import com.belvetec.ang.dto.AppInfo

object AppListUtil {
    /** The installed packages as the package manager lists them, each with its label. */
    @JvmStatic
    fun loadAppList(context: Context): List<AppInfo> {
        val packageManager = context.packageManager
        return packageManager.getInstalledApplications(0).map {
            AppInfo(it.loadLabel(packageManager).toString(), it.packageName)
        }
    }
}
