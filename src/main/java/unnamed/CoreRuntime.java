package unnamed;

/** Another name the announcement fetch gives the core's local HTTP inbound, ProxySettings. */
public final class CoreRuntime extends ProxySettings {
}
