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
    PROXYCHAIN
}
