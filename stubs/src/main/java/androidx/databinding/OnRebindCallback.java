// Stand-in for androidx.databinding.OnRebindCallback (data-binding runtime, not served by a registry).
// Used by the served bindingcollectionadapter2 AAR.
package androidx.databinding;

/** Told before and after a binding re-evaluates its expressions; onPreBind may cancel the pass. */
public abstract class OnRebindCallback<T extends ViewDataBinding> {

    /** Return false to halt this rebind; onCanceled is then called. */
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
