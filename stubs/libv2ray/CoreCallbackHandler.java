// Stand-in for libv2ray (the Xray VPN core, a gomobile AAR that is not served): the callback
// interface the app hands to the core controller. Only the members the app implements.
package libv2ray;

public interface CoreCallbackHandler {
    long startup();

    long shutdown();

    long onEmitStatus(long code, String message);
}
