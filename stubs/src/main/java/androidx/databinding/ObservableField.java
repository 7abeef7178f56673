// Stand-in for androidx.databinding.ObservableField (data-binding runtime, not served by a registry).
package androidx.databinding;

/** A value holder whose set() notifies observers when the value changes. */
public class ObservableField<T> extends BaseObservable {

    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
