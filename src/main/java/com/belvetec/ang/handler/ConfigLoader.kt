package com.belvetec.ang.handler

import android.content.Context
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import unnamed.AppContext
import unnamed.ConfigParser
import unnamed.RemoteConfig

/** The remote config: fetched by ZackRemoteConfig, parsed here, and the cached copy. */
object ConfigLoader {
    val client: OkHttpClient
        get() = ConfigParser.lazyValue.value

    /** The config used when none could be read: no ads, no version floor, no notice. */
    fun empty() = RemoteConfig(false, "", false, false, false, 0L, null, null)

    /** Plain fields from the JSON; the encrypted core config and the notice through ConfigParser. */
    fun parse(body: String): RemoteConfig {
        val obj = ConfigParser.gson.fromJson(body, JsonObject::class.java) ?: return empty()
        val decrypted = ConfigParser.parseConfig(body)
        val ads = obj.get("ads")
        return RemoteConfig(
            ads != null && ads.isJsonArray && ads.asJsonArray.size() > 0,
            obj.get("minVersion")?.asString ?: "",
            obj.get("blockOld")?.asBoolean ?: false,
            obj.get("maintenance")?.asBoolean ?: false,
            obj.get("showOnConnect")?.asBoolean ?: false,
            obj.get("minIntervalSeconds")?.asLong ?: 0L,
            decrypted?.notice,
            decrypted?.content,
        )
    }

    suspend fun load(context: Context): RemoteConfig = withContext(Dispatchers.IO) { ZackRemoteConfig.refresh() }

    /** The same load, under the name refresh-everything uses (the config carries the notice). */
    suspend fun fetchNotice(context: Context): RemoteConfig = load(context)

    /** The last fetched config, without a request. */
    @JvmStatic
    fun getConfig(): RemoteConfig {
        val cached = AppContext.storage().decodeString("zack_remote_config")
        return if (cached.isNullOrBlank()) empty() else runCatching { parse(cached) }.getOrElse { empty() }
    }
}
