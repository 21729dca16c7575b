// Stand-in for androidx.compose.runtime.Composer together with the Recomposer and ComposeView
// around it (the renderer stand-in): runs composable lambdas, keeps remembered values per group
// position, records a UiNode tree of what would be shown, runs effects in a scope that ends with
// the composition, and composes again when a MutableStateRef read while composing changes.
// Compose snapshot states read while composing count too. It draws nothing.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.ui.platform.AndroidUiFrameClock;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class UiComposer extends ComposeRecorder {
    static final ThreadLocal<UiComposer> COMPOSING = new ThreadLocal<>();
    private static final int NODE_KEY = 125;

    public final Context context;
    private final Function2 content;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The main thread, with a frame clock of this composition's own for animations. */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(new AndroidUiFrameClock(Choreographer.getInstance())).plus(SupervisorKt.SupervisorJob(null)));
    private final Set<MutableStateRef<?>> observed = new HashSet<>();
    /** Compose snapshot states (a DrawerState's value, ...) read by the last pass. */
    private final Set<Object> snapshotReads = new HashSet<>();
    private final ObserverHandle snapshotWrites = Snapshot.Companion.registerGlobalWriteObserver(state -> {
        if (snapshotReads.contains(state)) {
            invalidate();
        }
        return Unit.INSTANCE;
    });
    private final ArrayDeque<UiNode> nodes = new ArrayDeque<>();
    private final Group rootGroup = new Group(0, null);
    private final UiNode root = new UiNode("Root");
    private final LocalValues locals = LocalValues.EMPTY;
    private Group group = rootGroup;
    private UiNode node = root;
    private boolean pending;
    private boolean disposed;
    /** Hash of the keys of the groups enclosing the current position. */
    public long compositeKeyHash;

    public UiComposer(final Context context, final Function2 content) {
        super();
        this.context = context;
        this.content = content;
    }

    /**
     * Host entry point: composes content (a Function2 of composer and changed flags) for the
     * activity, puts a blank view as its content view (so of(activity) finds this composer) and
     * ends the composition when the activity is destroyed.
     */
    public static UiComposer setContent(final Activity activity, final Function2 content) {
        final UiComposer composer = new UiComposer(activity, content);
        final View view = new View(activity);
        view.setTag(composer);
        activity.setContentView(view);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner)activity).getLifecycle().addObserver((LifecycleEventObserver)(source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    composer.dispose();
                }
            });
        }
        composer.compose();
        return composer;
    }

    /** The composer that setContent put into the activity, or null. */
    public static UiComposer of(final Activity activity) {
        final ViewGroup frame = activity.findViewById(android.R.id.content);
        if (frame == null || frame.getChildCount() == 0 || !(frame.getChildAt(0).getTag() instanceof UiComposer)) {
            return null;
        }
        return (UiComposer)frame.getChildAt(0).getTag();
    }

    /** Runs the content from the top and records the tree again. */
    public void compose() {
        if (disposed) {
            return;
        }
        pending = false;
        for (final MutableStateRef<?> state : observed) {
            state.readers.remove(this);
        }
        observed.clear();
        nodes.clear();
        node = root;
        root.clear();
        group = rootGroup;
        begin(rootGroup);
        final UiComposer outer = COMPOSING.get();
        COMPOSING.set(this);
        snapshotReads.clear();
        try {
            Snapshot.Companion.observe(state -> {
                snapshotReads.add(state);
                return Unit.INSTANCE;
            }, null, () -> content.invoke(this, 0));
        }
        finally {
            COMPOSING.set(outer);
        }
        end(rootGroup);
    }

    /** The recorded tree, one node a line, children indented. */
    public String dump() {
        final StringBuilder sb = new StringBuilder();
        for (final UiNode child : root.children) {
            child.dump(sb, 0);
        }
        return sb.toString();
    }

    public UiNode root() {
        return root;
    }

    /** The first node whose text is exactly text, or null. */
    public UiNode find(final String text) {
        return root.find(text);
    }

    /**
     * Clicks the innermost clickable node that shows text, then composes at once if the click
     * changed a state.
     */
    public void click(final String text) {
        final UiNode target = root.findClickable(text);
        if (target == null) {
            throw new IllegalArgumentException("no clickable node shows \"" + text + "\"\n" + dump());
        }
        if (!target.enabled) {
            throw new IllegalStateException("\"" + text + "\" is disabled");
        }
        target.onClick.invoke();
        if (pending) {
            compose();
        }
    }

    /** Types text into the text field labelled label (its new value), then composes at once. */
    public void type(final String label, final String text) {
        final UiNode field = root.find(label);
        if (field == null || field.onValueChange == null || !field.enabled) {
            throw new IllegalArgumentException("no enabled text field \"" + label + "\"\n" + dump());
        }
        field.onValueChange.invoke(text);
        if (pending) {
            compose();
        }
    }

    /** The scope of this composition (rememberCoroutineScope); it ends with the composition. */
    public CoroutineScope getScope() {
        return scope;
    }

    /**
     * LaunchedEffect: launches block (a suspend Function2 of scope and continuation) in the
     * composition's scope when this position is new or its key changed, cancelling the earlier
     * run. The run is cancelled when its group leaves the composition.
     */
    public void launchedEffect(final Object key, final Function2 block) {
        final Object previous = nextSlot();
        if (previous instanceof Effect && Objects.equals(((Effect)previous).key, key)) {
            return;
        }
        updateRememberedValue(new Effect(key, BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block)));
    }

    /**
     * DisposableEffect: runs effect when this position is new or its key changed, and the
     * disposal it returns when the key changes or the position leaves the composition.
     */
    public void disposableEffect(final Object key, final Function0<? extends Function0<?>> effect) {
        final Object previous = nextSlot();
        if (previous instanceof Disposal && Objects.equals(((Disposal)previous).key, key)) {
            return;
        }
        updateRememberedValue(ComposerEmpty.EMPTY);
        updateRememberedValue(new Disposal(key, effect.invoke()));
    }

    /** remember: init's value, made once at this position. */
    @SuppressWarnings("unchecked")
    public <T> T remember(final Function0<T> init) {
        Object value = rememberedValue();
        if (value == ComposerEmpty.EMPTY) {
            value = init.invoke();
            updateRememberedValue(value);
        }
        return (T)value;
    }

    /** Ends the composition: cancels its scope and stops watching states. */
    public void dispose() {
        disposed = true;
        CoroutineScopeKt.cancel(scope, null);
        snapshotWrites.dispose();
        for (final MutableStateRef<?> state : observed) {
            state.readers.remove(this);
        }
        observed.clear();
    }

    void observe(final MutableStateRef<?> state) {
        observed.add(state);
    }

    /** A state read by the last pass changed: compose again on the main looper. */
    void invalidate() {
        synchronized (this) {
            if (pending || disposed) {
                return;
            }
            pending = true;
        }
        handler.post(() -> {
            if (pending) {
                compose();
            }
        });
    }

    /**
     * This composer records the whole tree on every pass, so no group can be skipped (its nodes
     * would be missing): every group runs.
     */
    @Override
    public boolean shouldExecute(final int parametersChanged, final boolean notSkippable) {
        return true;
    }

    /** Not reached: shouldExecute never declines. */
    @Override
    public void skipToGroupEnd() {
        throw new IllegalStateException("UiComposer never skips a group");
    }

    @Override
    public Object rememberedValue() {
        return nextSlot();
    }

    @Override
    public void updateRememberedValue(final Object value) {
        final Group g = group;
        final int index = g.slot - 1;
        while (g.slots.size() < index) {
            g.slots.add(ComposerEmpty.EMPTY);
        }
        if (index < g.slots.size()) {
            forget(g.slots.set(index, value));
        }
        else {
            g.slots.add(value);
        }
    }

    @Override
    public boolean changedObject(final Object value) {
        return changed(value);
    }

    public boolean changed(final Object value) {
        if (Objects.equals(nextSlot(), value)) {
            return false;
        }
        updateRememberedValue(value);
        return true;
    }

    @Override
    public boolean changedInstance(final Object value) {
        if (nextSlot() == value) {
            return false;
        }
        updateRememberedValue(value);
        return true;
    }

    @Override
    public boolean changedInt(final int value) {
        return changed(value);
    }

    public Object consume(final CompositionKey key) {
        return locals.get(key);
    }

    public LocalValues currentCompositionLocalScope() {
        return locals;
    }

    @Override
    public LocalValues currentLocals() {
        return locals;
    }

    @Override
    public void startReplaceGroup(final int key) {
        startGroup(key);
    }

    @Override
    public void endGroup(final boolean endsNode) {
        endReplaceableGroup(endsNode);
    }

    public void startReplaceableGroup(final int key) {
        startGroup(key);
    }

    /** Ends a replaceable group, or with node true the node started by startReusableNode. */
    public void endReplaceableGroup(final boolean endsNode) {
        if (endsNode) {
            node = nodes.pop();
        }
        endGroup();
    }

    public UiComposer startRestartGroup(final int key) {
        startGroup(key);
        return this;
    }

    /**
     * Ends a restartable group. This composer recomposes from the root, never one group alone, so
     * it hands out no scope to restart (as Compose does for a group that read no state).
     */
    public ScopeUpdateScope endRestartGroup() {
        endGroup();
        return null;
    }

    @Override
    public void startReusableNode() {
        startGroup(NODE_KEY);
        inserting = group.node == null;
    }

    @Override
    public void createNode(final Function0 factory) {
        group.node = (UiNode)factory.invoke();
        nodes.push(node);
        node = group.node;
    }

    @Override
    public void useNode() {
        group.node.clear();
        nodes.push(node);
        node = group.node;
    }

    /** Puts the node being set up into its parent's children. */
    void attachNode() {
        nodes.peek().children.add(node);
    }

    UiNode currentNode() {
        return node;
    }

    /** Records a leaf node under the current node. */
    UiNode add(final String kind) {
        final UiNode leaf = new UiNode(kind);
        node.children.add(leaf);
        return leaf;
    }

    /** Records a container node (in its own group) whose content follows until close(). */
    UiNode open(final String kind, final UiModifier modifier) {
        startGroup(kind.hashCode());
        final UiNode container = add(kind);
        if (modifier != null) {
            container.setModifier(modifier);
        }
        nodes.push(node);
        node = container;
        return container;
    }

    void close() {
        node = nodes.pop();
        endGroup();
    }

    private Object nextSlot() {
        final Group g = group;
        final Object value = (g.slot < g.slots.size()) ? g.slots.get(g.slot) : ComposerEmpty.EMPTY;
        g.slot++;
        return value;
    }

    /** Takes the first group with this key left from the last pass, or makes a new one. */
    private void startGroup(final int key) {
        final Group parent = group;
        Group g = null;
        for (int i = 0; i < parent.previous.size(); i++) {
            if (parent.previous.get(i).key == key) {
                g = parent.previous.remove(i);
                break;
            }
        }
        if (g == null) {
            g = new Group(key, parent);
        }
        parent.children.add(g);
        begin(g);
        group = g;
        compositeKeyHash = compoundKeyHash = g.hash;
    }

    private void endGroup() {
        end(group);
        group = group.parent;
        compositeKeyHash = compoundKeyHash = group.hash;
    }

    private static void begin(final Group g) {
        g.previous = g.children;
        g.children = new ArrayList<>();
        g.slot = 0;
    }

    /** Groups and slots not reached in this pass leave the composition. */
    private static void end(final Group g) {
        for (final Group gone : g.previous) {
            forgetGroup(gone);
        }
        g.previous = new ArrayList<>();
        while (g.slots.size() > g.slot) {
            forget(g.slots.remove(g.slots.size() - 1));
        }
    }

    private static void forgetGroup(final Group g) {
        for (final Object value : g.slots) {
            forget(value);
        }
        for (final Group child : g.children) {
            forgetGroup(child);
        }
    }

    private static void forget(final Object value) {
        if (value instanceof Effect) {
            ((Effect)value).job.cancel(null);
        }
        else if (value instanceof Disposal) {
            ((Disposal)value).onDispose.invoke();
        }
    }

    private static final class Group {
        final int key;
        final Group parent;
        final long hash;
        final ArrayList<Object> slots = new ArrayList<>();
        List<Group> children = new ArrayList<>();
        List<Group> previous = new ArrayList<>();
        int slot;
        UiNode node;

        Group(final int key, final Group parent) {
            this.key = key;
            this.parent = parent;
            this.hash = (parent == null) ? key : (parent.hash * 31 + key);
        }
    }

    private static final class Disposal {
        final Object key;
        final Function0<?> onDispose;

        Disposal(final Object key, final Function0<?> onDispose) {
            this.key = key;
            this.onDispose = onDispose;
        }
    }

    private static final class Effect {
        final Object key;
        final Job job;

        Effect(final Object key, final Job job) {
            this.key = key;
            this.job = job;
        }
    }
}
