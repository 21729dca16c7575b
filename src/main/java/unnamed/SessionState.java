/*
 * Per-host session data. startIndex and endIndex start at -1, and one cacheManager of kind 20 is
 * created with each instance.
 */
package unnamed;

public final class SessionState {
    public ActiveItem active;
    public int count;
    public final CacheManager cacheManager = new CacheManager((byte) 20);
    public int startIndex = -1;
    public int endIndex = -1;
    public final HostAdapter host;

    public SessionState(HostAdapter host) {
        this.host = host;
    }
}
