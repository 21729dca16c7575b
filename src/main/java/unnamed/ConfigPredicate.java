/*
 * Maps one argument to a result chosen by the kind byte fixed at construction, so one class serves
 * many callbacks. Kinds 2 and 3 only type-check a String or Long and return Unit. Kinds 6 to 8
 * turn a string into a parsed profile, a resolved outbound or a decoded value. Kinds 9 to 28 and
 * the default test profiles, rulesets, resolved outbounds, inbounds, routing rules or strings, and
 * return the outcome. Every branch calls getClass on the argument first, so a null argument fails
 * at once with NullPointerException.
 */
package unnamed;

import com.belvetec.ang.dto.CoreConfigContext;
import com.belvetec.ang.dto.V2rayConfig;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.enums.CoreResolvedType;
import com.belvetec.ang.enums.EConfigType;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public class ConfigPredicate implements Function1<Object, Object> {
    /**
     * Any value other than 2, 3 and 6 to 28 falls to the default branch, which expects a
     * RoutingDomainRule and tests it for the direct tag.
     */
    public final byte kind;

    public ConfigPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Object obj2 = null;
        Unit unit = Unit.INSTANCE;
        boolean flag = false;
        switch (kind) {
            // A value of the wrong type throws ClassCastException from the cast; a valid one just
            // yields Unit.
            case 2:
                ((String) obj).getClass();
                return unit;
            case 3:
                ((Long) obj).getClass();
                return unit;
            case 6:
                obj.getClass();
                return ProfileParser.parse((String) obj);
            case 7:
                obj.getClass();
                ProfileItem profileItem = ProfileParser.parse((String) obj);
                // Null comes back when parsing fails or the profile is CUSTOM or POLICYGROUP; only
                // other types reach resolveOutbound, which also receives the raw string.
                if (profileItem != null) {
                    if (profileItem.getConfigType() != EConfigType.CUSTOM && profileItem.getConfigType() != EConfigType.POLICYGROUP) {
                        obj2 = ProxyConfigResolver.resolveOutbound(profileItem, (String) obj);
                    }
                }
                return obj2;
            case 8:
                obj.getClass();
                return AppContext.decode((String) obj);
            case 9:
                obj.getClass();
                return HostUtils.isValid(((ProfileItem) obj).getServerAddress());
            // Kinds 10 and 13 run the same test, true when either the IPv4 or the IPv6 check
            // accepts the server address; kinds 9 and 12, and 11 and 14, are likewise pairs.
            case 10:
                obj.getClass();
                ProfileItem profileItem2 = (ProfileItem) obj;
                Regex regex = AddressUtils.ADDRESS_PATTERN;
                if (AddressUtils.isIpv4Address(profileItem2.getServerAddress()) || AddressUtils.isIpv6Address(profileItem2.getServerAddress())) {
                    flag = true;
                }
                return Boolean.valueOf(flag);
            case 11:
                obj.getClass();
                // Negates isSpecialType, so ordinary config types give true and special ones give
                // false.
                return Boolean.valueOf(!EConfigType.isSpecialType(((ProfileItem) obj).getConfigType()));
            case 12:
                obj.getClass();
                return HostUtils.isValid(((ProfileItem) obj).getServerAddress());
            case 13:
                obj.getClass();
                ProfileItem profileItem3 = (ProfileItem) obj;
                Regex regex2 = AddressUtils.ADDRESS_PATTERN;
                if (AddressUtils.isIpv4Address(profileItem3.getServerAddress()) || AddressUtils.isIpv6Address(profileItem3.getServerAddress())) {
                    flag = true;
                }
                return Boolean.valueOf(flag);
            case 14:
                obj.getClass();
                return Boolean.valueOf(!EConfigType.isSpecialType(((ProfileItem) obj).getConfigType()));
            case 15:
                obj.getClass();
                return ((RulesetItem) obj).isEnabled();
            case 16:
                obj.getClass();
                Collection entries = ((RulesetItem) obj).getEntries();
                // A null entry list is treated like an empty one, so both give false and only a
                // non-empty collection gives true.
                return Boolean.valueOf(!(entries == null || entries.isEmpty()));
            case 17:
                obj.getClass();
                return Boolean.valueOf(((CoreConfigContext.ResolvedOutbound) obj).getResolvedType() == CoreResolvedType.POLICYGROUP);
            case 18:
                obj.getClass();
                CoreConfigContext.ResolvedOutbound outbound = (CoreConfigContext.ResolvedOutbound) obj;
                // Both conditions must hold, and a null getStrategyEnabled still passes because
                // areEqual(null, FALSE) is false. Example: an enabled strategy type with flag null
                // gives true, with flag FALSE gives false.
                return Boolean.valueOf(StrategyType.of(outbound.getProfile().getStrategyType()).enabled
                        && !Intrinsics.areEqual(outbound.getProfile().getStrategyEnabled(), Boolean.FALSE));
            case 19:
                obj.getClass();
                return ((CoreConfigContext.ResolvedOutbound) obj).getProfile().isSelectable();
            case 20:
                obj.getClass();
                // Kind 20 is true for the exact tag block and kind 24 is its negation, so a null
                // tag gives false here and true there.
                return Boolean.valueOf(Intrinsics.areEqual(((CoreConfigContext.RoutingDomainRule) obj).getOutboundTag(), "block"));
            case 21:
                obj.getClass();
                // Kinds 21, 22, 25 and 28 repeat this test, true when the rule lists at least one
                // domain.
                return Boolean.valueOf(!((CoreConfigContext.RoutingDomainRule) obj).getDomains().isEmpty());
            case 22:
                obj.getClass();
                return Boolean.valueOf(!((CoreConfigContext.RoutingDomainRule) obj).getDomains().isEmpty());
            case 23:
                obj.getClass();
                V2rayConfig.InboundBean inboundBean = (V2rayConfig.InboundBean) obj;
                // The comparison is exact and case-sensitive, so only socks and http match; a null
                // protocol matches neither.
                return Boolean.valueOf(Intrinsics.areEqual(inboundBean.getProtocol(), "socks") || Intrinsics.areEqual(inboundBean.getProtocol(), "http"));
            case 24:
                obj.getClass();
                return Boolean.valueOf(!Intrinsics.areEqual(((CoreConfigContext.RoutingDomainRule) obj).getOutboundTag(), "block"));
            case 25:
                obj.getClass();
                return Boolean.valueOf(!((CoreConfigContext.RoutingDomainRule) obj).getDomains().isEmpty());
            case 26:
                obj.getClass();
                // Example: geosite:google-cn and geosite:apple@cn pass the prefix and suffix
                // checks, while geosite:cn-extra fails the suffix checks and the equals test.
                String str = (String) obj;
                // The exact string "geosite:cn" is accepted by equals, regardless of the outcome
                // of the prefix and suffix checks.
                return Boolean.valueOf((StringsKt.startsWith(str, "geosite:", false) && (StringsKt.endsWith(str, "-cn", false) || StringsKt.endsWith(str, "@cn", false))) || str.equals("geosite:cn"));
            case 27:
                obj.getClass();
                // Kind 27 and the default branch share this test, true only for the exact tag
                // direct.
                return Boolean.valueOf(Intrinsics.areEqual(((CoreConfigContext.RoutingDomainRule) obj).getOutboundTag(), "direct"));
            case 28:
                obj.getClass();
                return Boolean.valueOf(!((CoreConfigContext.RoutingDomainRule) obj).getDomains().isEmpty());
            default:
                obj.getClass();
                return Boolean.valueOf(Intrinsics.areEqual(((CoreConfigContext.RoutingDomainRule) obj).getOutboundTag(), "direct"));
        }
    }
}
