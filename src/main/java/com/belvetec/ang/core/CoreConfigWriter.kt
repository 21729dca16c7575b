/*
 * Builds the JSON config string the core runs on from a CoreConfigContext. write assembles the
 * inbounds, then hands each resolved outbound to addOutbound, which adds one or more beans through
 * outbound and fills the shared balancer list. write then appends the direct and block outbounds
 * and maps the filtered domain rules onto either an outbound or a balancer. A context without
 * outbounds skips all of this and returns the raw stored config unchanged.
 */
package com.belvetec.ang.core

import com.belvetec.ang.dto.CoreConfigContext
import com.belvetec.ang.dto.V2rayConfig
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.CoreResolvedType
import com.belvetec.ang.enums.EConfigType
import com.google.gson.GsonBuilder
import unnamed.AppContext
import unnamed.ConfigPredicate
import unnamed.ProxySettings
import unnamed.RootProxyManager
import unnamed.StrategyType

/** Writes the core's JSON config from the outbounds and domain rules resolved for a server. */
object CoreConfigWriter {
    /**
     * Gson leaves out null fields by default, so unset optional beans (settings, proxySettings,
     * balancers) are absent from the JSON rather than written as null.
     */
    private val gson = GsonBuilder().setPrettyPrinting().create()

    /** [redirect]: also listen for connections that root rules redirect (root mode, LAN sharing). */
    @JvmStatic
    fun write(context: CoreConfigContext, redirect: Boolean): String {
        // A custom profile is its own full config, kept raw under its guid.
        val resolvedOutbounds = context.outbounds ?: return AppContext.serverRawStorage().decodeString(context.guid).orEmpty()
        // The socks port is stored as a long and narrowed to Int; 10808 is used when none is
        // stored.
        val inbounds = ArrayList<V2rayConfig.InboundBean>()
        inbounds.add(V2rayConfig.InboundBean("socks", AppContext.storage().decodeLong("pref_socks_port", 10808L).toInt(), "socks",
            settings = mapOf("udp" to true)))
        // A zero or negative HTTP port means no HTTP inbound is written.
        if (ProxySettings.httpPort() > 0) {
            inbounds.add(V2rayConfig.InboundBean("http", ProxySettings.httpPort(), "http"))
        }
        if (redirect) {
            inbounds.add(V2rayConfig.InboundBean("redirect", RootProxyManager.REDIRECT_PORT, "dokodemo-door", "0.0.0.0",
                mapOf("network" to "tcp,udp", "followRedirect" to true)))
        }
        val outbounds = ArrayList<V2rayConfig.OutboundBean>()
        val balancers = ArrayList<V2rayConfig.RoutingBean.BalancerBean>()
        // Resolved outbounds keep their given order and come before direct and block in the list.
        for (resolved in resolvedOutbounds) {
            addOutbound(resolved, outbounds, balancers)
        }
        outbounds.add(V2rayConfig.OutboundBean("direct", "freedom"))
        outbounds.add(V2rayConfig.OutboundBean("block", "blackhole"))

        // A group that got a balancer has outbounds only under "tag-0", "tag-1" and so on, never
        // under its bare tag, so rules naming it must point at the balancer instead.
        val balanced = balancers.map { it.tag }.toSet()
        // Yields an empty list when the context has no domain rules.
        val domainRules = context.domainRules.orEmpty().filter { ConfigPredicate(21).invoke(it) as Boolean }
        // Block rules come first, so a blocked domain is never sent on by a broader rule.
        val ordered = domainRules.filter { ConfigPredicate(20).invoke(it) as Boolean } +
            domainRules.filter { ConfigPredicate(24).invoke(it) as Boolean }
        // Example: with balanced = {"proxy"}, a rule to "proxy" becomes balancerTag "proxy", while
        // a rule to "direct" keeps outboundTag "direct".
        val rules = ordered.map { rule ->
            if (rule.outboundTag in balanced) V2rayConfig.RulesBean(domain = rule.domains, balancerTag = rule.outboundTag)
            else V2rayConfig.RulesBean(domain = rule.domains, outboundTag = rule.outboundTag)
        }.toMutableList()
        // Appended after every domain rule, so it only catches traffic that no domain rule
        // matched, routing all inbounds (e.g. ["socks", "http"]) to the proxy balancer.
        if ("proxy" in balanced) {
            rules.add(V2rayConfig.RulesBean(inboundTag = inbounds.map { it.tag }, balancerTag = "proxy"))
        }
        // Becomes null when there are no balancers, so Gson drops the field entirely.
        val routing = V2rayConfig.RoutingBean("IPIfNonMatch", rules, balancers.ifEmpty { null })
        return gson.toJson(V2rayConfig(V2rayConfig.LogBean("warning"), inbounds, outbounds, routing))
    }

    private fun addOutbound(
        resolved: CoreConfigContext.ResolvedOutbound,
        outbounds: MutableList<V2rayConfig.OutboundBean>,
        balancers: MutableList<V2rayConfig.RoutingBean.BalancerBean>,
    ) {
        val tag = resolved.tag
        val members = resolved.profiles
        // A resolved outbound with no profiles adds nothing, leaving its tag without an outbound.
        if (members.isEmpty()) return
        when (resolved.resolvedType) {
            CoreResolvedType.NORMAL -> outbounds.add(outbound(tag, members[0], null))
            // The first profile is the exit; each one dials through the next.
            CoreResolvedType.PROXYCHAIN -> members.forEachIndexed { i, profile ->
                val own = if (i == 0) tag else "$tag-chain-$i"
                // Example with three members under "proxy": "proxy" dials through "proxy-chain-1",
                // which dials through "proxy-chain-2", and the last one has no dialer.
                val next = if (i + 1 < members.size) "$tag-chain-${i + 1}" else null
                outbounds.add(outbound(own, profile, next))
            }
            CoreResolvedType.POLICYGROUP -> {
                val group = resolved.profile
                val strategy = StrategyType.of(group.strategyType)
                // A null strategyEnabled counts as enabled; only an explicit false turns the
                // balancer off.
                if (strategy.enabled && group.strategyEnabled != false) {
                    members.forEachIndexed { i, profile -> outbounds.add(outbound("$tag-$i", profile, null)) }
                    // The selector "tag-" matches the member outbounds by prefix; the strategy
                    // type is the core's name for the chosen StrategyType.
                    balancers.add(V2rayConfig.RoutingBean.BalancerBean(tag, listOf("$tag-"), mapOf("type" to strategy.coreName)))
                } else {
                    // Without a balancer the group goes out through its first member.
                    outbounds.add(outbound(tag, members[0], null))
                }
            }
        }
    }

    private fun outbound(tag: String, profile: ProfileItem, dialer: String?): V2rayConfig.OutboundBean {
        val address = profile.serverAddress.orEmpty()
        // Example: " 8443 " gives 8443; null, blank or "abc" give 443.
        val port = profile.serverPort?.trim()?.toIntOrNull() ?: 443
        val secret = profile.password.orEmpty()
        // VMess and VLESS put the secret in as a user id under vnext, Shadowsocks and Trojan as a
        // password under servers, and every other type gets address and port only.
        val settings: Map<String, Any> = when (profile.configType) {
            EConfigType.VMESS, EConfigType.VLESS ->
                mapOf("vnext" to listOf(mapOf("address" to address, "port" to port, "users" to listOf(mapOf("id" to secret)))))
            EConfigType.SHADOWSOCKS, EConfigType.TROJAN ->
                mapOf("servers" to listOf(mapOf("address" to address, "port" to port, "password" to secret)))
            else -> mapOf("servers" to listOf(mapOf("address" to address, "port" to port)))
        }
        // The protocol is the lowercased enum name (SHADOWSOCKS becomes "shadowsocks"); a dialer
        // becomes proxySettings {"tag": dialer}.
        return V2rayConfig.OutboundBean(tag, profile.configType.name.lowercase(), settings,
            dialer?.let { mapOf("tag" to it) })
    }
}
