package unnamed;

import kotlin.NoWhenBranchMatchedException;

/**
 * Stand-in for what the compiled code calls under this one name: Kotlin's failure helpers (each
 * throws), and the attestation / licence proof service that zackAttestProof asks for a session
 * and a proof. The real service is outside code and cannot be had here: it always refuses, with no
 * session and no proof.
 */
public final class Failures {
    private Failures() {}

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }

    public static void unexpectedBranch() {
        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
    }

    public static String session() {
        return null;
    }

    public static String proof(String session) {
        return null;
    }
}
