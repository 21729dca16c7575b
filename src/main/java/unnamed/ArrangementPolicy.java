package unnamed;

/** Lock state, clearing and effects of a merged policy object. */
public interface ArrangementPolicy {
    void applyState(LockTarget target, boolean locked);

    boolean isLocked(LockTarget target);

    void clearState(ClearableStore store);

    EffectHandle createEffect(EffectRequest request, EffectOwner owner);
}
