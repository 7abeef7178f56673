// Stand-in for androidx.databinding.ObservableInt (data-binding runtime, not served by a registry).
package androidx.databinding;

/** An int holder whose set() notifies observers when the value changes. */
public class ObservableInt extends BaseObservable {

    private int value;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        this.value = value;
    }

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
