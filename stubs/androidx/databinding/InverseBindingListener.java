// Stand-in for the data binding InverseBindingListener, which databinding-common serves without the
// a() that the app calls: a() is onChange(), the view's value going back into the bound data.
package androidx.databinding;

public interface InverseBindingListener {

    void onChange();

    default void a() {
        onChange();
    }
}
