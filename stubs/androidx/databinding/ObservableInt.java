// Stand-in for the androidx data binding runtime's ObservableInt (not served): an int whose changes
// are told to its property callbacks.
package androidx.databinding;

public class ObservableInt extends BaseObservable {

    private int mValue;

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
