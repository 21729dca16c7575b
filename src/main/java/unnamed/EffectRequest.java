package unnamed;

/** The request an ArrangementPolicy makes an effect for. */
public interface EffectRequest {
}
