package unnamed;

/**
 * Stand-in for the attestation / licence proof service that zackAttestProof asks for a session
 * and a proof (the real service is outside code and cannot be had here). It always refuses: no
 * session, no proof.
 */
public final class AttestClient {
    private AttestClient() {}

    public static String session() {
        return null;
    }

    public static String proof(String session) {
        return null;
    }
}
