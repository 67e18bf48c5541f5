// Stand-in for the androidx data binding runtime's ObservableBoolean (not served): a boolean whose
// changes are told to its property callbacks.
package androidx.databinding;

/**
 * Neither Parcelable nor Serializable here, unlike the library's class.
 */
public class ObservableBoolean extends BaseObservable {

    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public ObservableBoolean() {
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
