package unnamed

import com.tencent.mmkv.MMKV

/** The free servers under the names the screens and the main model use; FreeServerManager does the work. */
object FreeServers {
    @JvmStatic
    fun loadServerEntries(): List<Any> = FreeServerManager.loadEntries().filterNotNull()

    @JvmStatic
    fun importServers(keys: List<FreeServerKey>) = FreeServerManager.importFreeServers(keys)

    /**
     * Once the main model has started: when no server is selected, or the selected one is gone
     * from [serverStore], a free server is selected again (the remembered index, else the first).
     */
    @JvmStatic
    fun refresh(serverStore: MMKV) {
        val selected = AppContext.getSelectedServer()
        if (selected == null || serverStore.decodeString(selected) == null) {
            FreeServerManager.ensureSelectedServer()
        }
    }
}
