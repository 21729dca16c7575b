package com.belvetec.ang.enums;

/**
 * Profile kinds. Declaration order fixes the ordinals that the config builder dispatches on:
 * POLICYGROUP 10, PROXYCHAIN 11.
 */
public enum EConfigType {
    VMESS,
    CUSTOM,
    SHADOWSOCKS,
    SOCKS,
    VLESS,
    TROJAN,
    WIREGUARD,
    HYSTERIA2,
    HTTP,
    TUIC,
    POLICYGROUP,
    PROXYCHAIN;

    /** Kinds that hold no single server of their own: a custom config, a group or a chain. */
    public static boolean isSpecialType(EConfigType type) {
        return type == CUSTOM || type == POLICYGROUP || type == PROXYCHAIN;
    }
}
