/*
 * Enumerates three resolved-type constants: normal, policy group and proxy chain.
 */
package com.belvetec.ang.enums;

public enum CoreResolvedType {
    NORMAL,
    POLICYGROUP,
    PROXYCHAIN
}
