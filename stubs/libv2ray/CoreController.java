// Stand-in for libv2ray (the Xray VPN core, a gomobile AAR that is not served): the core
// controller. It runs no core; start and stop keep the running state and call the callbacks the
// app handed in. Only the members the app calls.
package libv2ray;

public final class CoreController {
    private final CoreCallbackHandler callbacks;
    private volatile boolean running;

    CoreController(CoreCallbackHandler callbacks) {
        this.callbacks = callbacks;
    }

    public boolean getIsRunning() {
        return running;
    }

    public synchronized void startLoop(String config, int tunFd) throws Exception {
        if (running) {
            throw new Exception("core is already running");
        }
        if (config == null || config.isEmpty()) {
            throw new Exception("empty config");
        }
        running = true;
        callbacks.startup();
        callbacks.onEmitStatus(0, "core started");
    }

    public synchronized void stopLoop() throws Exception {
        if (running) {
            running = false;
            callbacks.shutdown();
            callbacks.onEmitStatus(0, "core stopped");
        }
    }

    /** "tag,direction,bytes" entries separated by ';'. No traffic passes the stand-in, so none. */
    public String queryAllOutboundTrafficStats() {
        return "";
    }
}
