package com.belvetec.ang.dto

import android.content.Context
import com.belvetec.ang.dto.entities.ProfileItem
import com.belvetec.ang.enums.CoreResolvedType

/** What the core config is built from: the outbounds resolved for a server and the domain rules. */
class CoreConfigContext(
    val context: Context,
    val guid: String,
    val outbounds: List<ResolvedOutbound>? = null,
    val domainRules: List<RoutingDomainRule>? = null,
) {
    /** The compiled default-arguments form; the values given are taken as they are. */
    constructor(context: Context, guid: String, outbounds: List<ResolvedOutbound>?, domainRules: List<RoutingDomainRule>?, defaults: Int) :
        this(context, guid, outbounds, domainRules)

    data class ResolvedOutbound(
        val tag: String,
        val profile: ProfileItem,
        val profiles: List<ProfileItem>,
        val resolvedType: CoreResolvedType,
    ) {
        val type: CoreResolvedType get() = resolvedType
    }

    data class RoutingDomainRule(val domains: List<String>, val outboundTag: String)
}
