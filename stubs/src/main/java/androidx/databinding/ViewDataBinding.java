// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served by a registry).
// Written from the project's generated-style binding classes and the served bindingcollectionadapter2 AAR.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every generated binding: finds the layout's views, re-evaluates the binding expressions when an
 * observed field changes (on the main looper), and runs them at once on executePendingBindings().
 */
public abstract class ViewDataBinding extends BaseObservable {

    /** View tag key under which a layout root keeps its binding (a key outside every aapt package). */
    private static final int BINDING_TAG_KEY = 0x7ffe0001;
    private static final String BINDING_TAG_PREFIX = "binding_";

    private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER =
            new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    ViewDataBinding binding = getBinding(v);
                    if (binding != null) {
                        binding.rebindRunnable.run();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };

    private final View mRoot;
    private final WeakListener[] localFieldObservers;
    /**
     * Rebinds are posted to the main looper through this Handler, so a rebind runs as an ordinary
     * message; the library, on current Android versions, schedules it as a Choreographer frame
     * callback for the next frame instead.
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    private boolean pendingRebind;
    private boolean rebindHalted;
    private boolean isExecutingPendingBindings;
    private boolean inLiveDataRegisterObserver;
    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private OnStartListener onStartListener;
    private List<OnRebindCallback> rebindCallbacks;

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // run when the root is attached again
                mRoot.removeOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                mRoot.addOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The bindingComponent argument is dropped here, whereas the library checks that it is a
        // DataBindingComponent, throwing when it is not, and keeps it.
        this.localFieldObservers = new WeakListener[localFieldCount];
        this.mRoot = root;
    }

    // ---- generated-class contract -------------------------------------------------------------

    /** Re-evaluates the dirty binding expressions and applies them to the views. */
    protected abstract void executeBindings();

    /** Marks every expression dirty and schedules a rebind. */
    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    /** Called when the observable registered at localFieldId changed; true means a rebind is needed. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object value);

    // ---- public API ---------------------------------------------------------------------------

    public View getRoot() {
        return mRoot;
    }

    /** Evaluates the pending binding expressions now (on the calling thread, which must be the main one). */
    public void executePendingBindings() {
        if (containingBinding == null) {
            executeBindingsInternal();
        } else {
            containingBinding.executePendingBindings();
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * LiveData in the layout is observed with this owner, and a rebind waits until the owner is started;
     * pending bindings run when it starts.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (this.lifecycleOwner == lifecycleOwner) {
            return;
        }
        if (this.lifecycleOwner != null) {
            this.lifecycleOwner.getLifecycle().removeObserver(onStartListener);
        }
        this.lifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (onStartListener == null) {
                onStartListener = new OnStartListener(this);
            }
            lifecycleOwner.getLifecycle().addObserver(onStartListener);
        }
        for (WeakListener listener : localFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /**
     * Callbacks can only be added in this stub, so one stays for the binding's whole life; the
     * library also offers removeOnRebindCallback.
     */
    public void addOnRebindCallback(OnRebindCallback listener) {
        if (rebindCallbacks == null) {
            rebindCallbacks = new ArrayList<>();
        }
        rebindCallbacks.add(listener);
    }

    // ---- for the generated classes ------------------------------------------------------------

    /** Schedules executePendingBindings() on the main looper (once), unless the owner is not started yet. */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        if (lifecycleOwner != null
                && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return; // OnStartListener executes the bindings
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        uiThreadHandler.post(rebindRunnable);
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        return updateRegistration(localFieldId, observable, PropertyListener.CREATOR);
    }

    /**
     * The library has one more registration overload, for ObservableMap, that this stub lacks, so
     * a map field has no listener here.
     */
    protected boolean updateRegistration(int localFieldId, ObservableList observable) {
        return updateRegistration(localFieldId, observable, ListListener.CREATOR);
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        inLiveDataRegisterObserver = true;
        try {
            return updateRegistration(localFieldId, observable, LiveDataListener.CREATOR);
        } finally {
            inLiveDataRegisterObserver = false;
        }
    }

    /** The root keeps this binding, so DataBindingUtil.getBinding/findBinding find it. */
    protected void setRootTag(View view) {
        view.setTag(BINDING_TAG_KEY, this);
    }

    /** An included layout's binding: its rebinds go through this one. */
    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    static ViewDataBinding getBinding(View view) {
        if (view != null) {
            Object binding = view.getTag(BINDING_TAG_KEY);
            if (binding instanceof ViewDataBinding) {
                return (ViewDataBinding) binding;
            }
        }
        return null;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static <T> T getFromList(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    protected static <T> void setTo(List<T> list, int index, T value) {
        if (list == null || index < 0 || index >= list.size()) {
            return;
        }
        list.set(index, value);
    }

    /**
     * Walks the layout from its root and returns the views to bind, by index: the root (tag
     * "layout/&lt;name&gt;_0") at 0, each view tagged "binding_N" at N, untagged views with an id found through
     * viewsWithIds, and each &lt;include&gt; (root tagged "layout/&lt;included&gt;_0", a direct child of the bound view
     * whose index has includes) as its own binding at the index the includes name.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return; // bound already, by another binding
        }
        final int indexInIncludes;
        boolean isBound = false;
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscoreIndex = tag.lastIndexOf('_');
            if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
                int index = Integer.parseInt(tag.substring(underscoreIndex + 1));
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                indexInIncludes = includes == null ? -1 : index;
                isBound = true;
            } else {
                indexInIncludes = -1;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
                && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
            int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
            if (bindings[index] == null) {
                bindings[index] = view;
            }
            isBound = true;
            indexInIncludes = includes == null ? -1 : index;
        } else {
            indexInIncludes = -1;
        }
        if (!isBound) {
            final int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup) view;
            final int count = viewGroup.getChildCount();
            int minInclude = 0;
            for (int i = 0; i < count; i++) {
                final View child = viewGroup.getChildAt(i);
                boolean isInclude = false;
                if (indexInIncludes >= 0 && child.getTag() instanceof String) {
                    String childTag = (String) child.getTag();
                    if (childTag.endsWith("_0") && childTag.startsWith("layout") && childTag.indexOf('/') > 0) {
                        int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
                        if (includeIndex >= 0) {
                            isInclude = true;
                            minInclude = includeIndex + 1;
                            final int index = includes.indexes[indexInIncludes][includeIndex];
                            final int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
                            if (bindings[index] == null) {
                                // An include is bound from this one child view only; for an
                                // included merge layout the library also gathers the following
                                // sibling roots and binds them together as a View[].
                                bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
                            }
                        }
                    }
                }
                if (!isInclude) {
                    mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                }
            }
        }
    }

    private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts included, int includedIndex) {
        final String layoutName = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        final String[] layouts = included.layouts[includedIndex];
        if (layouts == null) {
            return -1;
        }
        for (int i = minInclude; i < layouts.length; i++) {
            if (layoutName.equals(layouts[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isNumeric(String tag, int start) {
        if (start >= tag.length()) {
            return false;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // ---- internals ----------------------------------------------------------------------------

    private void executeBindingsInternal() {
        if (isExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        isExecutingPendingBindings = true;
        rebindHalted = false;
        List<OnRebindCallback> callbacks = rebindCallbacks == null ? null : new ArrayList<>(rebindCallbacks);
        if (callbacks != null) {
            for (OnRebindCallback callback : callbacks) {
                if (!callback.onPreBind(this)) {
                    rebindHalted = true;
                }
            }
            if (rebindHalted) {
                for (OnRebindCallback callback : callbacks) {
                    callback.onCanceled(this);
                }
            }
        }
        if (!rebindHalted) {
            try {
                executeBindings();
            } catch (RuntimeException | Error e) {
                // the exception reaches the caller, but the binding is not left "executing" for good (each later
                // rebind would post itself again at once, and the main looper would never be idle again)
                isExecutingPendingBindings = false;
                throw e;
            }
            if (callbacks != null) {
                for (OnRebindCallback callback : callbacks) {
                    callback.onBound(this);
                }
            }
        }
        isExecutingPendingBindings = false;
    }

    private void handleFieldChange(int mLocalFieldId, Object object, int fieldId) {
        if (inLiveDataRegisterObserver) {
            // the first value a LiveData hands to a new observer is read by executeBindings anyway
            return;
        }
        if (onFieldChange(mLocalFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    private boolean updateRegistration(int localFieldId, Object observable, CreateWeakListener listenerCreator) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        WeakListener listener = localFieldObservers[localFieldId];
        if (listener == null) {
            registerTo(localFieldId, observable, listenerCreator);
            return true;
        }
        if (listener.getTarget() == observable) {
            return false; // nothing to do, same object
        }
        unregisterFrom(localFieldId);
        registerTo(localFieldId, observable, listenerCreator);
        return true;
    }

    private boolean unregisterFrom(int localFieldId) {
        WeakListener listener = localFieldObservers[localFieldId];
        if (listener != null) {
            localFieldObservers[localFieldId] = null;
            return listener.unregister();
        }
        return false;
    }

    private void registerTo(int localFieldId, Object observable, CreateWeakListener listenerCreator) {
        WeakListener listener = listenerCreator.create(this, localFieldId);
        localFieldObservers[localFieldId] = listener;
        if (lifecycleOwner != null) {
            listener.setLifecycleOwner(lifecycleOwner);
        }
        listener.setTarget(observable);
    }

    /** What a local field's listener does with its target (add/remove the callback, observe LiveData). */
    private interface ObservableReference<T> {
        void addListener(T target);

        void removeListener(T target);

        void setLifecycleOwner(LifecycleOwner lifecycleOwner);
    }

    private interface CreateWeakListener {
        WeakListener create(ViewDataBinding viewDataBinding, int localFieldId);
    }

    /** Ties one local field to its observable; holds the binding weakly so a dropped binding is not kept. */
    private static class WeakListener<T> {
        private final WeakReference<ViewDataBinding> binding;
        private final ObservableReference<T> observable;
        protected final int localFieldId;
        private T target;

        WeakListener(ViewDataBinding binding, int localFieldId, ObservableReference<T> observable) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.observable = observable;
        }

        void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            observable.setLifecycleOwner(lifecycleOwner);
        }

        void setTarget(T object) {
            target = object;
            if (target != null) {
                observable.addListener(target);
            }
        }

        boolean unregister() {
            boolean unregistered = false;
            if (target != null) {
                observable.removeListener(target);
                unregistered = true;
            }
            target = null;
            return unregistered;
        }

        T getTarget() {
            return target;
        }

        /** The binding, or null (and the listener removed) when it has been collected. */
        ViewDataBinding getBinder() {
            ViewDataBinding binder = binding.get();
            if (binder == null) {
                unregister();
            }
            return binder;
        }

        void notifyChange(Object sender, int fieldId) {
            ViewDataBinding binder = getBinder();
            if (binder != null && target == sender) {
                binder.handleFieldChange(localFieldId, sender, fieldId);
            }
        }
    }

    private static class PropertyListener extends Observable.OnPropertyChangedCallback
            implements ObservableReference<Observable> {
        static final CreateWeakListener CREATOR = (binding, localFieldId) -> new PropertyListener(binding, localFieldId).listener;
        final WeakListener<Observable> listener;

        PropertyListener(ViewDataBinding binder, int localFieldId) {
            listener = new WeakListener<>(binder, localFieldId, this);
        }

        @Override
        public void addListener(Observable target) {
            target.addOnPropertyChangedCallback(this);
        }

        @Override
        public void removeListener(Observable target) {
            target.removeOnPropertyChangedCallback(this);
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            listener.notifyChange(sender, propertyId);
        }
    }

    private static class ListListener extends ObservableList.OnListChangedCallback
            implements ObservableReference<ObservableList> {
        static final CreateWeakListener CREATOR = (binding, localFieldId) -> new ListListener(binding, localFieldId).listener;
        final WeakListener<ObservableList> listener;

        ListListener(ViewDataBinding binder, int localFieldId) {
            listener = new WeakListener<>(binder, localFieldId, this);
        }

        @Override
        public void addListener(ObservableList target) {
            target.addOnListChangedCallback(this);
        }

        @Override
        public void removeListener(ObservableList target) {
            target.removeOnListChangedCallback(this);
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        }

        @Override
        public void onChanged(ObservableList sender) {
            listener.notifyChange(sender, 0);
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }
    }

    /** Observes a LiveData with the binding's lifecycle owner (not at all while there is none). */
    private static class LiveDataListener implements Observer, ObservableReference<LiveData<?>> {
        static final CreateWeakListener CREATOR = (binding, localFieldId) -> new LiveDataListener(binding, localFieldId).listener;
        final WeakListener<LiveData<?>> listener;
        private WeakReference<LifecycleOwner> lifecycleOwnerRef = null;

        LiveDataListener(ViewDataBinding binder, int localFieldId) {
            listener = new WeakListener<>(binder, localFieldId, this);
        }

        @Override
        public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
            LifecycleOwner owner = getLifecycleOwner();
            LiveData<?> liveData = listener.getTarget();
            if (liveData != null) {
                if (owner != null) {
                    liveData.removeObserver(this);
                }
                if (lifecycleOwner != null) {
                    liveData.observe(lifecycleOwner, this);
                }
            }
            lifecycleOwnerRef = lifecycleOwner == null ? null : new WeakReference<>(lifecycleOwner);
        }

        private LifecycleOwner getLifecycleOwner() {
            return lifecycleOwnerRef == null ? null : lifecycleOwnerRef.get();
        }

        @Override
        public void addListener(LiveData<?> target) {
            LifecycleOwner owner = getLifecycleOwner();
            if (owner != null) {
                target.observe(owner, this);
            }
        }

        @Override
        public void removeListener(LiveData<?> target) {
            target.removeObserver(this);
        }

        @Override
        public void onChanged(Object o) {
            listener.notifyChange(listener.getTarget(), 0);
        }
    }

    /** Runs the pending bindings when the lifecycle owner starts. */
    private static class OnStartListener implements LifecycleEventObserver {
        final WeakReference<ViewDataBinding> binding;

        OnStartListener(ViewDataBinding binding) {
            this.binding = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_START) {
                ViewDataBinding dataBinding = binding.get();
                if (dataBinding != null) {
                    dataBinding.executePendingBindings();
                }
            }
        }
    }

    /** Which layouts are included under which bound view, and at which binding index each lands. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
