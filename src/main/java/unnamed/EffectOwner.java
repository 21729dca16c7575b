package unnamed;

/** The owner an ArrangementPolicy makes an effect for. */
public interface EffectOwner {
}
