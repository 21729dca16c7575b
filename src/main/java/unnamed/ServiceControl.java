package unnamed;

/** A running core service, under the name the root-mode service gives it. */
public interface ServiceControl extends com.belvetec.ang.handler.ServiceControl {
}
