/*
 * Fills the list in two stages: cached preference entries, used only when the list is empty, then
 * the server store after a key sync, which is fetched and imported only when it is empty.
 */
package com.belvetec.ang.ui.simple

import com.belvetec.ang.handler.KeyFetcher
import com.belvetec.ang.handler.ServerFetcher
import unnamed.AppContext
import unnamed.EntryPredicate
import unnamed.EntrySource
import unnamed.FreeServers
import unnamed.MutableStateRef

/**
 * A missing cache is read as an empty string, and loading is cleared only after the final store
 * read replaces the cached entries.
 */
internal suspend fun serverListLoadEffect(activity: SimpleActivity, entries: MutableStateRef<List<Any>>, loading: MutableStateRef<Boolean>) { if (entries.value.isEmpty()) { val cached = AppContext.prefs().decodeString("zack_free_entries") ?: ""; entries.value = EntrySource(cached, 3).mapNotNull(EntryPredicate(16)).filter(EntryPredicate(17)).toList() }; loading.value = true; KeyFetcher.sync(activity.applicationContext); if (FreeServers.loadServerEntries().isEmpty()) { val fetched = ServerFetcher.fetch(); if (fetched.isSuccess()) FreeServers.importServers(fetched.servers) }; entries.value = FreeServers.loadServerEntries(); loading.value = false }
