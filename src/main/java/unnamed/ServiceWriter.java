/*
 * Forwards a payload to a ServiceBridge: kind 0 takes the value as raw bytes, any other kind as a
 * String encoded in UTF-8. An empty payload is sent as null, and a null value throws
 * NullPointerException before anything is sent.
 */
package unnamed;

import com.belvetec.ang.service.ServiceBridge;

import kotlin.Unit;
import kotlin.text.Charsets;

public final class ServiceWriter implements ValueCallback {
    public final ServiceBridge service;

    public ServiceWriter(ServiceBridge service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke(Object value) {
        byte[] byteArray;
        Unit unitValue = Unit.INSTANCE;
        byte[] none = null;
        ServiceBridge service = this.service;
        switch (this.kind) {
            case 0:
                byteArray = (byte[]) value;
                byteArray.getClass();
                service.sendPayload(byteArray.length != 0 ? byteArray : none);
                return unitValue;
            default:
                byteArray = ((String) value).getBytes(Charsets.UTF_8);
                byteArray.getClass();
                service.sendPayload(byteArray.length != 0 ? byteArray : none);
                return unitValue;
        }
    }

    public final byte kind;
}
