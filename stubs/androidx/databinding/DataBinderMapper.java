// Stand-in for the androidx data binding runtime's DataBinderMapper (not served): what the app's
// generated layout -> binding table answers.
package androidx.databinding;

import android.view.View;

/**
 * Only the single-view getDataBinder here; the library also declares a View[] overload and
 * getLayoutId.
 */
public abstract class DataBinderMapper {

    /** The binding of the layout inflated at view, or null where the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);
}
