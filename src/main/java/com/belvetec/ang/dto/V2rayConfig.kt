/*
 * Data classes mirroring the core's config JSON: Gson writes each property name as a key and
 * leaves out the null optional ones.
 */
package com.belvetec.ang.dto

/** The core's JSON config (Gson names are the core's keys). */
data class V2rayConfig(
    val log: LogBean,
    val inbounds: List<InboundBean>,
    val outbounds: List<OutboundBean>,
    val routing: RoutingBean,
) {
    data class LogBean(val loglevel: String)

    data class InboundBean(
        val tag: String,
        val port: Int,
        val protocol: String,
        val listen: String = "127.0.0.1",
        val settings: Map<String, Any>? = null,
    )

    data class OutboundBean(
        val tag: String,
        val protocol: String,
        val settings: Map<String, Any>? = null,
        val proxySettings: Map<String, Any>? = null,
    )

    data class RoutingBean(
        val domainStrategy: String,
        val rules: List<RulesBean>,
        val balancers: List<BalancerBean>? = null,
    ) {
        /**
         * selector holds outbound tag prefixes, not full tags.
         */
        data class BalancerBean(val tag: String, val selector: List<String>, val strategy: Map<String, Any>? = null)
    }

    /**
     * A rule sets either outboundTag or balancerTag, and type defaults to "field".
     */
    data class RulesBean(
        val type: String = "field",
        val domain: List<String>? = null,
        val inboundTag: List<String>? = null,
        val outboundTag: String? = null,
        val balancerTag: String? = null,
    )

    /** The core's observatory and burst observatory objects (as BalancerStrategy holds them). */
    class ObservatoryObject

    class BurstObservatoryObject
}
