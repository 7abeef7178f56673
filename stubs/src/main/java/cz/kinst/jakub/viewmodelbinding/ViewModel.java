// Stand-in for cz.kinst.jakub.viewmodelbinding.ViewModel (Android-ViewModelBinding, not served by a registry).
// Written from the project's view models (the members they call and override).
package cz.kinst.jakub.viewmodelbinding;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A screen's view model, bound as a layout variable. It outlives its Activity/Fragment across configuration
 * changes; the host tells it: onViewModelCreated, onViewAttached(first), onResume, onPause,
 * onViewDetached(final), onViewModelDestroyed.
 */
public abstract class ViewModel<T extends ViewDataBinding> extends BaseObservable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Queue<Runnable> uiThreadTaskQueue = new ArrayDeque<>();
    private ViewInterface<T> view;

    public void onViewModelCreated() {
    }

    /** The host's view is (again) bound to this view model; work queued by runOnUiThread runs now. */
    public void onViewAttached(boolean firstAttachment) {
        while (!uiThreadTaskQueue.isEmpty() && hasViewAttached()) {
            uiThreadTaskQueue.remove().run();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The host's view is gone; finalDetachment when the host is finishing. */
    public void onViewDetached(boolean finalDetachment) {
        view = null;
    }

    public void onViewModelDestroyed() {
        view = null;
    }

    /** The host (Activity or Fragment), or null while none is attached. */
    public ViewInterface<T> getView() {
        return view;
    }

    public T getBinding() {
        return view == null ? null : view.getBinding();
    }

    public Activity getActivity() {
        return view == null ? null : view.getActivity();
    }

    public Context getContext() {
        return view == null ? null : view.getContext();
    }

    protected Resources getResources() {
        Context context = getContext();
        return context == null ? null : context.getResources();
    }

    /** The string resource, formatted with the arguments if any; null while no view is attached. */
    protected String getString(int resource, Object... formatArgs) {
        Context context = getContext();
        return context == null ? null : context.getString(resource, formatArgs);
    }

    protected int getColor(int resource) {
        Context context = getContext();
        return context == null ? -1 : ContextCompat.getColor(context, resource);
    }

    public boolean hasViewAttached() {
        return view != null;
    }

    /** Runs the action on the main thread while a view is attached; otherwise when one is attached again. */
    public final void runOnUiThread(final Runnable action) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(action);
                }
            });
        } else if (hasViewAttached()) {
            action.run();
        } else {
            uiThreadTaskQueue.add(action);
        }
    }

    void bindView(ViewInterface<T> viewInterface) {
        view = viewInterface;
    }
}
