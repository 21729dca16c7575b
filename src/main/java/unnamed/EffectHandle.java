package unnamed;

/** An effect made by an ArrangementPolicy. */
public interface EffectHandle {
}
