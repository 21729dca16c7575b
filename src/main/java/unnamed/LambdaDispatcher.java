/*
 * Runs one of many small two-argument operations, chosen by the kind byte fixed at construction:
 * layout-node updates, coroutine-context folds, state savers and intrinsic-size forwarding. Every
 * branch casts its arguments to the types its kind expects, so callers must pair each kind with
 * matching arguments or a ClassCastException follows. Node-update branches return
 * UnitValue.INSTANCE, and the two map-saving branches return null when nothing was saved.
 */
package unnamed;

import androidx.compose.material3.DrawerValue;
import androidx.compose.ui.unit.LayoutDirection;

import com.belvetec.ang.handler.QuotaManager;
import com.zack.vpn.R;

import java.util.Map;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LambdaDispatcher implements TwoArgLambda {
    /**
     * Selects the branch on every invoke; any value outside 11 to 28 takes the default branch.
     */
    public final byte kind;

    public LambdaDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        // Stays null as the "nothing to save" result for the map-saving branches.
        Map map = null;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (b) {
            // Hands the measure policy to the node holder.
            case 11:
                LayoutNodeHolder layoutNodeHolder = (LayoutNodeHolder) obj;
                LayoutMeasurePolicy measurePolicy = (LayoutMeasurePolicy) obj2;
                ((androidx.compose.ui.node.b) layoutNodeHolder).e0(measurePolicy);
                return unitValue;
            // Stores the new input on the node and pushes its density, layout direction and view
            // configuration to the node, each read from the local map by its ProviderKey.
            case 12:
                LayoutNodeHolder layoutNodeHolder2 = (LayoutNodeHolder) obj;
                LayoutInput layoutInput = (LayoutInput) obj2;
                androidx.compose.ui.node.b bVar = (androidx.compose.ui.node.b) layoutNodeHolder2;
                bVar.I = layoutInput;
                ModifierNodeChain nodeChain = bVar.M;
                ProviderKey providerKey = LocalKeys.density;
                LocalMapImpl localMap = (LocalMapImpl) layoutInput;
                localMap.getClass();
                bVar.a0((ScreenDensity) ComposeUtils.readLocal(localMap, providerKey));
                ProviderKey providerKey2 = LocalKeys.layoutDirection;
                LocalMapImpl localMap2 = (LocalMapImpl) layoutInput;
                LayoutDirection layoutDirection = (LayoutDirection) ComposeUtils.readLocal(localMap2, providerKey2);
                // Invalidation runs only when the direction actually changes. It notifies the
                // parent, or the owner when there is no parent, and then tells every modifier node
                // in the chain about the change.
                if (bVar.G != layoutDirection) {
                    bVar.G = layoutDirection;
                    bVar.F();
                    androidx.compose.ui.node.b parent = bVar.u();
                    if (parent != null) {
                        parent.C();
                    } else {
                        NodeOwner owner = bVar.u;
                        if (owner != null) {
                            ((androidx.compose.ui.platform.a) owner).invalidate();
                        }
                    }
                    bVar.D();
                    // Walks the chain from head through each child until the end.
                    for (ModifierNodeBase chainNode = nodeChain.head; chainNode != null; chainNode = chainNode.child) {
                        chainNode.onLayoutDirectionChange();
                    }
                }
                bVar.f0((ViewSettings) ComposeUtils.readLocal(localMap2, LocalKeys.viewConfiguration));
                ModifierNodeBase modifierNode = nodeChain.head;
                // Visit every node of kind 0x8000 in the chain, descending into delegating nodes
                if ((modifierNode.aggregateKindSet & 32768) != 0) {
                    for (; modifierNode != null; modifierNode = modifierNode.child) {
                        if ((modifierNode.kindSet & 32768) != 0) {
                            ModifierNodeBase current = modifierNode;
                            TrackedSet trackedSet = null;
                            // Iterative depth walk: current holds the node being processed, and
                            // trackedSet holds pending nodes only when a delegator yields more
                            // than one match.
                            while (current != null) {
                                // An attached marker node is invalidated at once; a detached one
                                // is flagged so the invalidation can run later.
                                if (current instanceof NodeMarker) {
                                    ModifierNodeBase marked = ((ModifierNodeBase) ((NodeMarker) current)).node;
                                    if (marked.isAttached) {
                                        NodeInvalidator.invalidate(marked);
                                    } else {
                                        marked.pendingInvalidation = true;
                                    }
                                } else if ((current.kindSet & 32768) != 0 && (current instanceof NodeDelegator)) {
                                    ModifierNodeBase delegate = ((NodeDelegator) current).delegate;
                                    int matchCount = 0;
                                    while (delegate != null) {
                                        if ((delegate.kindSet & 32768) != 0) {
                                            matchCount++;
                                            if (matchCount == 1) {
                                                current = delegate;
                                            } else {
                                                if (trackedSet == null) {
                                                    trackedSet = new TrackedSet(new ModifierNodeBase[16]);
                                                }
                                                if (current != null) {
                                                    trackedSet.add(current);
                                                    current = null;
                                                }
                                                trackedSet.add(delegate);
                                            }
                                        }
                                        delegate = delegate.child;
                                    }
                                    // With exactly one match, the loop continues on that delegate
                                    // and no set is allocated.
                                    if (matchCount == 1) {
                                        continue;
                                    }
                                }
                                // Otherwise takes the next pending node from the set, which ends
                                // the inner loop once the set is exhausted.
                                current = ComposeUtils.popNext(trackedSet);
                            }
                        }
                        // Stops early once no node below this one carries the bit.
                        if ((modifierNode.aggregateKindSet & 32768) == 0) {
                            break;
                        }
                    }
                }
                return unitValue;
            case 13:
                LayoutNodeHolder layoutNodeHolder3 = (LayoutNodeHolder) obj;
                UiModifier modifier = (UiModifier) obj2;
                ((androidx.compose.ui.node.b) layoutNodeHolder3).d0(modifier);
                return unitValue;
            // Only null-checks both arguments; the int argument is not used.
            case 14:
                LayoutNodeHolder layoutNodeHolder4 = (LayoutNodeHolder) obj;
                ((Integer) obj2).getClass();
                ((androidx.compose.ui.node.b) layoutNodeHolder4).getClass();
                return unitValue;
            // One fold step that adds element to the context accumulated so far. The element's own
            // key is removed first so that a later element replaces an earlier one, and the entry
            // under AppLogger.KEY is kept outermost.
            case 15:
                ScopeHolder scopeHolder = (ScopeHolder) obj;
                ScopeElement element = (ScopeElement) obj2;
                ScopeHolder result = element;
                scopeHolder.getClass();
                result.getClass();
                ScopeHolder remaining = scopeHolder.minusKey(element.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.h;
                // Removing the key can leave the empty context, in which case the element alone is
                // the result.
                if (remaining != emptyCoroutineContext) {
                    AppLogger interceptorKey = AppLogger.KEY;
                    ScopeInterceptor interceptor = (ScopeInterceptor) remaining.get(interceptorKey);
                    // With no entry under that key, the element is simply prepended to the rest.
                    if (interceptor == null) {
                        result = new CombinedContext(element, remaining);
                    } else {
                        // Rebuilds as interceptor, then element, then rest, so the interceptor
                        // stays first. With rest empty, the result is just the interceptor and the
                        // element.
                        ScopeHolder rest = remaining.minusKey(interceptorKey);
                        if (rest == emptyCoroutineContext) {
                            result = new CombinedContext(interceptor, result);
                        } else {
                            result = new CombinedContext(interceptor, new CombinedContext(element, rest));
                        }
                    }
                }
                return result;
            // Returns the accumulated boolean unchanged; the element is ignored.
            case 16:
                boolean booleanValue = (Boolean) obj;
                ScopeElement element2 = (ScopeElement) obj2;
                return booleanValue;
            case 17:
                return ((ScopeHolder) obj).plus((ScopeElement) obj2);
            case 18:
                return ((ScopeHolder) obj).plus((ScopeElement) obj2);
            case 19:
                // Returns the DrawerValue read from the second argument's state; the scope
                // argument is unused.
                SaveScope saveScope = (SaveScope) obj;
                return (DrawerValue) ((androidx.compose.material3.c) obj2).b.h.getValue();
            case 20:
                return KotlinHelpers.areEqual(obj, obj2);
            // Saves two integers read from the lazy state as a two-element list.
            case 21:
                SaveScope saveScope2 = (SaveScope) obj;
                Integer[] integers = new Integer[2];
                androidx.compose.foundation.lazy.b lazyState = (androidx.compose.foundation.lazy.b) obj2;
                integers[0] = lazyState.g();
                integers[1] = ((IntStateValue) lazyState.e.c).getIntValue();
                return KotlinHelpers.listOf(integers);
            // An empty save map becomes null, so an empty registry stores nothing.
            case 22:
                SaveScope saveScope3 = (SaveScope) obj;
                Map mapE = ((SaveableRegistry) obj2).performSave();
                if (!mapE.isEmpty()) {
                    map = mapE;
                }
                return map;
            // Branches 23 to 26 forward the Integer size to the matching intrinsic-measure method
            // on the node.
            case 23:
                return ((IntrinsicMeasurableNode) obj).maxIntrinsicWidth((Integer) obj2);
            case 24:
                return ((IntrinsicMeasurableNode) obj).minIntrinsicWidth((Integer) obj2);
            case 25:
                return ((IntrinsicMeasurableNode) obj).maxIntrinsicHeight((Integer) obj2);
            case 26:
                return ((IntrinsicMeasurableNode) obj).minIntrinsicHeight((Integer) obj2);
            // Counting fold: returns the running count plus one for each element, ignoring the
            // element itself.
            case 27:
                int idx = (Integer) obj;
                ScopeElement element3 = (ScopeElement) obj2;
                return idx + 1;
            // Saves every registry in the hash table into savedStates. A registry whose save map
            // is empty has its key removed, so stale entries do not survive.
            case 28:
                SaveScope saveScope4 = (SaveScope) obj;
                StateHolder stateHolder = (StateHolder) obj2;
                Map mutableMap = stateHolder.savedStates;
                ScatterTable registries = stateHolder.registries;
                Object[] keys = registries.keys;
                Object[] values = registries.values;
                long[] metadata = registries.metadata;
                // Each metadata long holds eight one-byte slot controls; a table with fewer than
                // two longs is skipped.
                int lastGroup = metadata.length - 2;
                // Walk the occupied slots of each 8-slot metadata group
                if (lastGroup >= 0) {
                    int group = 0;
                    while (true) {
                        long word = metadata[group];
                        // A byte yields its high bit here only when bit 7 is set and bit 6 is
                        // clear, which marks an empty slot. A group whose bytes are all empty
                        // gives the full mask and is skipped.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // Evaluates to 8 for every group before the last and to 7 for the last
                            // one. With three metadata longs, lastGroup is 1, so group 0 scans
                            // eight slots, group 1 scans seven, and then the walk stops.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A control byte below 128 has its high bit clear and marks an
                                // occupied slot.
                                if ((0xffL & word) < 128L) {
                                    int index = (group << 3) + slot;
                                    Object key = keys[index];
                                    Map saved = ((RegistryEntry) values[index]).performSave();
                                    if (saved.isEmpty()) {
                                        mutableMap.remove(key);
                                    } else {
                                        mutableMap.put(key, saved);
                                    }
                                }
                                word >>= 8;
                            }
                            // Only the last group has fewer than eight slots, so this ends the
                            // walk after it.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        }
                        group++;
                    }
                }
                // Returns null instead of an empty map so an empty result saves nothing.
                return !mutableMap.isEmpty() ? mutableMap : map;
            // Casts the first argument and returns the second unchanged.
            default:
                SaveScope saveScope5 = (SaveScope) obj;
                return obj2;
        }
    }
}
