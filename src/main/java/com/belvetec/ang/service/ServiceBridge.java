package com.belvetec.ang.service;

/** The VPN service as ServiceWriter hands it payloads (an empty payload comes as null). */
public interface ServiceBridge {
    void sendPayload(byte[] payload);
}
