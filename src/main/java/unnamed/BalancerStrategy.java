/*
 * Immutable value holder that pairs a routing balancer with its optional observatory and
 * burst-observatory settings, and compares and hashes them field by field.
 */
package unnamed;

import com.belvetec.ang.dto.V2rayConfig;

import kotlin.jvm.internal.Intrinsics;

public final class BalancerStrategy {
    /**
     * Required: equals and hashCode call methods on it directly, so a null balancer makes both
     * throw NullPointerException.
     */
    public final V2rayConfig.RoutingBean.BalancerBean balancer;
    /**
     * May be null. Equality treats two nulls as equal, and hashCode counts a null as 0.
     */
    public final V2rayConfig.ObservatoryObject observatory;
    public final V2rayConfig.BurstObservatoryObject burstObservatory;

    public BalancerStrategy(V2rayConfig.RoutingBean.BalancerBean balancer, V2rayConfig.ObservatoryObject observatory, V2rayConfig.BurstObservatoryObject burstObservatory) {
        this.balancer = balancer;
        this.observatory = observatory;
        this.burstObservatory = burstObservatory;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof BalancerStrategy)) {
                return false;
            }
            BalancerStrategy balancerStrategy = (BalancerStrategy) obj;
            // The balancer is compared with its own equals and the two nullable settings with a
            // null-tolerant comparison. Any mismatch returns false.
            if (!this.balancer.equals(balancerStrategy.balancer) || !Intrinsics.areEqual(this.observatory, balancerStrategy.observatory) || !Intrinsics.areEqual(this.burstObservatory, balancerStrategy.burstObservatory)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.balancer.hashCode() * 31;
        V2rayConfig.ObservatoryObject observatoryObject = this.observatory;
        // Uses the usual multiply-by-31 chain. With both settings null the result is the balancer
        // hash times 961, since (h*31+0)*31+0 = 961h.
        int iHashCode2 = (iHashCode + (observatoryObject == null ? 0 : observatoryObject.hashCode())) * 31;
        V2rayConfig.BurstObservatoryObject burstObservatoryObject = this.burstObservatory;
        return iHashCode2 + (burstObservatoryObject != null ? burstObservatoryObject.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "BalancerStrategy(balancer=" + this.balancer + ", observatory=" + this.observatory + ", burstObservatory=" + this.burstObservatory + ")";
    }
}
