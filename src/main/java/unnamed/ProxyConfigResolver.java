/*
 * Assembles the core configuration for one profile from stored profiles, rulesets, subscriptions
 * and the server list. buildCoreConfig resolves the main profile under the tag "proxy", then
 * resolves each distinct non-reserved outbound tag named by an enabled ruleset. It appends extra
 * outbounds derived from these and turns rulesets into domain rules mapped to direct, block or
 * proxy. resolveOutbound serves both steps, turning one profile into a tagged profile list with a
 * type: a policy group drawn from the server list, a chain of child profiles, or one profile
 * optionally wrapped by its subscription's neighbors. Failures in routing parts are logged and
 * skipped or fall back to the single profile, so only a missing or unresolvable main profile
 * yields null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.belvetec.ang.dto.CoreConfigContext;
import com.belvetec.ang.dto.entities.ProfileItem;
import com.belvetec.ang.dto.entities.RulesetItem;
import com.belvetec.ang.dto.entities.SubscriptionItem;
import com.belvetec.ang.enums.CoreResolvedType;
import com.belvetec.ang.enums.EConfigType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

public abstract class ProxyConfigResolver {

    /**
     * Builds a CoreConfigContext for the profile with the given guid: the main outbound,
     * the outbounds referenced by enabled routing rulesets and the routing domain rules.
     *
     * Returns null if the main profile is missing or cannot be resolved.
     */
    public static CoreConfigContext buildCoreConfig(final Context context, final String guid) {
        // Load main profile
        AppUtils appUtils = AppUtils.format;
        final ProfileItem profileItem = AppContext.getProfile(guid);
        // An unknown guid gives null before anything else is read.
        if (profileItem == null) return null;

        // CUSTOM short-circuit
        if (profileItem.getConfigType() == EConfigType.CUSTOM) {
            // A CUSTOM profile gets a context with null outbounds and null domain rules; no
            // rulesets are read.
            return new CoreConfigContext(context, guid, null, null, 24);
        }

        // Resolve main outbound
        final CoreConfigContext.ResolvedOutbound mainOutbound = resolveOutbound(profileItem, "proxy");
        // The main outbound just resolved carries the tag "proxy", the same tag that domain rules
        // below use for every non-direct, non-block ruleset.
        if (mainOutbound == null) {
            AppLogger.log(Log.ERROR, "com.example.vpn", "Failed to resolve main outbound for '" + profileItem.getRemarks() + "'", null);
            return null;
        }

        // Resolve routing outbounds from rulesets
        ArrayList rulesets = AppContext.getRulesets();
        List routingOutbounds;
        if (rulesets == null) {
            // With no stored rulesets there are no routing outbounds, but the main outbound still
            // goes ahead.
            routingOutbounds = EmptyList.INSTANCE;
        } else {
            ArrayList resolvedOutbounds = new ArrayList<>();
            // Records tags already handled, so each tag is resolved at most once, in first-seen
            // order.
            Set seenTags = new LinkedHashSet<>();
            // The outer catch stops a failure while collecting tags from aborting the whole
            // config. Outbounds resolved before the failure are still kept, because the list is
            // assigned after the catch.
            try {
                ArrayList enabledRulesets = new ArrayList<>();
                int rulesetCount = rulesets.size();
                int rulesetIndex = 0;
                while (rulesetIndex < rulesetCount) {
                    Object ruleset = rulesets.get(rulesetIndex);
                    rulesetIndex++;
                    // Disabled rulesets contribute no routing outbound.
                    if (((RulesetItem) ruleset).isEnabled()) {
                        enabledRulesets.add(ruleset);
                    }
                }
                ArrayList tags = new ArrayList<>();
                int enabledCount = enabledRulesets.size();
                int enabledIndex = 0;
                while (enabledIndex < enabledCount) {
                    Object ruleset = enabledRulesets.get(enabledIndex);
                    enabledIndex++;
                    String tag = ((RulesetItem) ruleset).getOutboundTag();
                    // Whitespace-only tags are treated as absent and dropped.
                    if (StringsKt.isBlank(tag)) {
                        tag = null;
                    }
                    if (tag != null) {
                        tags.add(tag);
                    }
                }
                // Keep only tags that are not reserved outbound tags
                ArrayList customTags = new ArrayList<>();
                int tagCount = tags.size();
                int tagIndex = 0;
                while (tagIndex < tagCount) {
                    Object tag = tags.get(tagIndex);
                    tagIndex++;
                    String tagText = (String) tag;
                    if (!OutboundTags.RESERVED.contains(tagText)) {
                        customTags.add(tag);
                    }
                }
                // distinct keeps the first occurrence of each tag, so tags A, B, A resolve A and
                // then B.
                for (String outboundTag : (List<String>) CollectionsKt.distinct(customTags)) {
                    if (seenTags.contains(outboundTag)) {
                        continue;
                    }
                    seenTags.add(outboundTag);
                    // A failure for one tag is logged, and only that tag is skipped.
                    try {
                        final ProfileItem outboundProfile = DataFilesUtils.findProfile(outboundTag);
                        if (outboundProfile == null) {
                            // An unmatched tag is logged as a warning, and no outbound is added
                            // for it.
                            appUtils.log(Log.WARN, "com.example.vpn", "Routing tag '" + outboundTag + "' has no matching profile \u2014 will fall back to proxy at routing time", null);
                            continue;
                        }
                        final CoreConfigContext.ResolvedOutbound resolved = resolveOutbound(outboundProfile, outboundTag);
                        // resolveOutbound returns null only for a CUSTOM profile, so a tag
                        // pointing at one is skipped.
                        if (resolved == null) {
                            appUtils.log(Log.WARN, "com.example.vpn", "Cannot use CUSTOM profile as routing outbound for tag '" + outboundTag + "', skipping", null);
                            continue;
                        }
                        // An outbound with no profiles, such as a policy group whose server
                        // filters match nothing, is dropped.
                        if (resolved.getProfiles().isEmpty()) {
                            appUtils.log(Log.WARN, "com.example.vpn", "Routing outbound '" + outboundTag + "' resolved to empty list, skipping", null);
                            continue;
                        }
                        resolvedOutbounds.add(resolved);
                        CoreResolvedType type = resolved.getType();
                        int profileCount = resolved.getProfiles().size();
                        appUtils.log(Log.DEBUG, "com.example.vpn", "Resolved routing outbound: tag='" + outboundTag + "', type='" + type + "', profiles=" + profileCount, null);
                    } catch (Exception e) {
                        appUtils.log(Log.ERROR, "com.example.vpn", "Failed to resolve routing outbound for tag '" + outboundTag + "', skipping", e);
                    }
                }
            } catch (Exception e) {
                appUtils.log(Log.ERROR, "com.example.vpn", "Failed to resolve routing outbounds from rulesets", e);
            }
            routingOutbounds = resolvedOutbounds;
        }

        // The main outbound always comes first, followed by the routing outbounds in tag order.
        List outbounds = CollectionsKt.plus((Collection) CollectionsKt.listOf(mainOutbound), (Iterable) routingOutbounds);
        // Lazy filter and map chain over the combined outbounds; it is evaluated only by the final
        // toList call, which returns the extra outbounds as a list.
        Sequence outboundSequence = CollectionsKt.asSequence(outbounds);
        SequenceLambda firstFilter = new SequenceLambda((byte) 17);
        FilteringSequence firstStage = new FilteringSequence(outboundSequence, true, firstFilter);
        SequenceLambda secondFilter = new SequenceLambda((byte) 18);
        FilteringSequence secondStage = new FilteringSequence(new FilteringSequence(firstStage, true, secondFilter), true, new SequenceLambda((byte) 19));
        // This filter is built with the combined outbound list itself, in addition to receiving
        // each element.
        ListPredicate outboundFilter = new ListPredicate(outbounds, (byte) 1);
        FilteringSequence thirdStage = new FilteringSequence(secondStage, true, outboundFilter);
        MappingLambda mapping = new MappingLambda((byte) 12);
        // flatMapIterable expands each outbound that passes all filters into several values, and
        // mapNotNull then drops any null mapping.
        List extraOutbounds = SequencesKt.toList(SequencesKt.mapNotNull(SequencesKt.flatMapIterable(thirdStage, (Function1) mapping), new SequenceLambda((byte) 7)));

        // Build routing domain rules
        // The rulesets are read again here; a null list gives no domain rules.
        ArrayList ruleRulesets = AppContext.getRulesets();
        List domainRules;
        if (ruleRulesets == null) {
            domainRules = EmptyList.INSTANCE;
        } else {
            // One rule is added for each ruleset that passes both filters, in stored order.
            ArrayList rules = new ArrayList<>();
            Sequence rulesetSequence = CollectionsKt.asSequence(ruleRulesets);
            SequenceLambda ruleFilter = new SequenceLambda((byte) 15);
            FilteringSequence filteredRules = new FilteringSequence(rulesetSequence, true, ruleFilter);
            SequenceLambda domainFilter = new SequenceLambda((byte) 16);
            FilteringSequence domainRulesets = new FilteringSequence(filteredRules, true, domainFilter);
            Iterator iterator = domainRulesets.iterator();
            while (iterator.hasNext()) {
                RulesetItem rule = (RulesetItem) iterator.next();
                String ruleTag = rule.getOutboundTag();
                // "direct" and "block" keep their names, and every other tag, including a custom
                // outbound tag or null, maps to "proxy". For example, a tag naming a routing
                // profile still yields a "proxy" rule.
                String outboundTag = "direct";
                if (!Intrinsics.areEqual(ruleTag, "direct")) {
                    outboundTag = "block";
                    if (!Intrinsics.areEqual(ruleTag, "block")) {
                        outboundTag = "proxy";
                    }
                }
                List domains = rule.getDomains();
                // A ruleset without domains still produces a rule, with an empty domain list.
                if (domains == null) {
                    domains = EmptyList.INSTANCE;
                }
                rules.add(new CoreConfigContext.RoutingDomainRule(domains, outboundTag));
            }
            domainRules = rules;
        }

        // Extra outbounds are appended after the main and routing outbounds.
        List allOutbounds = CollectionsKt.plus((Collection) outbounds, (Iterable) extraOutbounds);
        return new CoreConfigContext(context, guid, allOutbounds, domainRules, 4);
    }

    /**
     * Resolves the profiles behind an outbound. Returns null for CUSTOM profiles.
     */
    public static CoreConfigContext.ResolvedOutbound resolveOutbound(final ProfileItem item, final String tag) {
        // Shared log helper, used here only by reference; the errors below go through AppLogger.
        AppUtils appUtils = AppUtils.format;
        // CUSTOM profiles are rejected before the ordinal is read, and callers treat null as
        // unusable.
        if (item.getConfigType() == EConfigType.CUSTOM) return null;
        // Branch choice depends on the declaration order of EConfigType, so reordering its
        // constants changes which path a type takes.
        int ordinal = item.getConfigType().ordinal();
        Pair pair;
        // Ordinal 10 resolves as a policy group, 11 as a chain of child profiles
        if (ordinal != 10) {
            CoreResolvedType chainType = CoreResolvedType.PROXYCHAIN;
            CoreResolvedType normalType = CoreResolvedType.NORMAL;
            if (ordinal != 11) {
                List profiles;
                // A profile with an empty subscription id resolves to itself alone.
                if (item.getSubscriptionId().length() == 0) {
                    profiles = CollectionsKt.listOf(item);
                } else {
                    try {
                        SubscriptionItem subscription = AppContext.getSubscription(item.getSubscriptionId());
                        // An unknown subscription falls back to the profile alone.
                        if (subscription == null) {
                            profiles = CollectionsKt.listOf(item);
                        } else {
                            // Wrap the profile between the group's previous and next profiles
                            ArrayList chain = new ArrayList<>();
                            ProfileItem prevProfile = DataFilesUtils.findProfile(subscription.getPrevProfile());
                            // Missing neighbors are skipped, so the chain holds one to three
                            // entries. For example, a subscription with only a next profile gives
                            // [item, next].
                            if (prevProfile != null) {
                                chain.add(prevProfile);
                            }
                            chain.add(item);
                            ProfileItem nextProfile = DataFilesUtils.findProfile(subscription.getNextProfile());
                            if (nextProfile != null) {
                                chain.add(nextProfile);
                            }
                            profiles = chain;
                        }
                    } catch (Exception e) {
                        // Any lookup failure falls back to the single profile.
                        AppLogger.log(Log.ERROR, "com.example.vpn", "Failed to resolve proxy chain from group for '" + item.getRemarks() + "'", e);
                        profiles = CollectionsKt.listOf(item);
                    }
                }
                // Example: [prev, item] has size 2 and becomes PROXYCHAIN, while the profile alone
                // stays NORMAL.
                CoreResolvedType type = profiles.size() <= 1 ? normalType : chainType;
                pair = new Pair<>(profiles, type);
            } else {
                String childItems = item.getChildProfiles();
                List profiles;
                // A null or whitespace-only child list means no chain, so the profile resolves to
                // itself.
                if (childItems != null && !StringsKt.isBlank(childItems)) {
                    try {
                        String childItemsStr = item.getChildProfiles();
                        // Splits on commas with no limit. Each part is mapped with null results
                        // dropped, then passed through three filters.
                        List parts = StringsKt.split(childItemsStr == null ? "" : childItemsStr, new String[]{","}, false, 0);
                        Sequence partSequence = SequencesKt.mapNotNull(CollectionsKt.asSequence(parts), new SequenceLambda((byte) 6));
                        SequenceLambda firstFilter = new SequenceLambda((byte) 12);
                        FilteringSequence firstStage = new FilteringSequence(partSequence, true, firstFilter);
                        SequenceLambda secondFilter = new SequenceLambda((byte) 13);
                        FilteringSequence secondStage = new FilteringSequence(firstStage, true, secondFilter);
                        SequenceLambda thirdFilter = new SequenceLambda((byte) 14);
                        Collection childProfiles = SequencesKt.toList(new FilteringSequence(secondStage, true, thirdFilter));
                        // Two or more children are reversed, so children a, b, c resolve as c, b,
                        // a. Zero or one child is copied as is, and an empty result stays empty
                        // and is typed NORMAL.
                        if (childProfiles.size() <= 1) {
                            profiles = CollectionsKt.toList(childProfiles);
                        } else {
                            profiles = CollectionsKt.toMutableList(childProfiles);
                            Collections.reverse(profiles);
                        }
                    } catch (Exception e) {
                        AppLogger.log(Log.ERROR, "com.example.vpn", "Failed to resolve proxy chain profiles for '" + item.getRemarks() + "'", e);
                        // On failure the chain degrades to the profile itself.
                        profiles = CollectionsKt.listOf(item);
                    }
                } else {
                    profiles = CollectionsKt.listOf(item);
                }
                CoreResolvedType type = profiles.size() <= 1 ? normalType : chainType;
                pair = new Pair<>(profiles, type);
            }
        } else {
            List profiles;
            try {
                ArrayList serverList = AppContext.getServerList();
                // Server entries are mapped with nulls dropped, then filtered by two matchers
                // bound to this profile and three further filters.
                Sequence serverSequence = SequencesKt.mapNotNull(CollectionsKt.asSequence(serverList), new SequenceLambda((byte) 8));
                ProfileMatcher firstMatcher = new ProfileMatcher(item, (byte) 0);
                FilteringSequence firstStage = new FilteringSequence(serverSequence, true, firstMatcher);
                ProfileMatcher secondMatcher = new ProfileMatcher(item, (byte) 1);
                FilteringSequence secondStage = new FilteringSequence(firstStage, true, secondMatcher);
                SequenceLambda firstFilter = new SequenceLambda((byte) 9);
                FilteringSequence thirdStage = new FilteringSequence(secondStage, true, firstFilter);
                SequenceLambda secondFilter = new SequenceLambda((byte) 10);
                FilteringSequence fourthStage = new FilteringSequence(thirdStage, true, secondFilter);
                SequenceLambda thirdFilter = new SequenceLambda((byte) 11);
                profiles = SequencesKt.toList(new FilteringSequence(fourthStage, true, thirdFilter));
            } catch (Exception e) {
                AppLogger.log(Log.ERROR, "com.example.vpn", "Failed to resolve policy group profiles for '" + item.getRemarks() + "'", e);
                // On failure the group holds only the group profile itself.
                profiles = CollectionsKt.listOf(item);
            }
            // Policy groups are typed POLICYGROUP whatever their size, unlike the other branches,
            // which choose the type by count.
            CoreResolvedType type = CoreResolvedType.POLICYGROUP;
            pair = new Pair<>(profiles, type);
        }
        List resolvedProfiles = (List) pair.getFirst();
        CoreResolvedType resolvedType = (CoreResolvedType) pair.getSecond();
        // The given tag and the original profile are carried along with the resolved list.
        return new CoreConfigContext.ResolvedOutbound(tag, item, resolvedProfiles, resolvedType);
    }
}
