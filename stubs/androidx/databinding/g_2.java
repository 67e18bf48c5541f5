// Stand-in for the androidx data binding runtime's DataBindingUtil under the shortened name the app
// calls it by: a(...) is inflate(...) without a DataBindingComponent.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public class g_2 {

    public static <T extends ViewDataBinding> T a(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent);
    }
}
