/*
 * Maps a balancer type string to a strategy by matching the core names of enabled strategies,
 * ignoring case.
 */
package unnamed;

/** Balancer strategies of a policy group; NONE (unknown or blank type) balances nothing. */
public enum StrategyType {
    NONE(false, ""),
    RANDOM(true, "random"),
    ROUND_ROBIN(true, "roundRobin"),
    LEAST_PING(true, "leastPing"),
    LEAST_LOAD(true, "leastLoad");

    public final boolean enabled;
    public final String coreName;

    StrategyType(boolean enabled, String coreName) {
        this.enabled = enabled;
        this.coreName = coreName;
    }

    /**
     * NONE is not enabled, so the loop skips it and a blank, null or unknown type falls through to
     * it.
     */
    public static StrategyType of(String type) {
        for (StrategyType value : values()) {
            if (value.enabled && value.coreName.equalsIgnoreCase(type)) {
                return value;
            }
        }
        return NONE;
    }
}
