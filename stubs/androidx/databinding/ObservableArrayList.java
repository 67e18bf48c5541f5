// Stand-in for the androidx data binding runtime's ObservableArrayList (not served): an ArrayList
// that tells its list callbacks of each add and clear, the changes the app makes.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Only add(T), addAll(Collection) and clear notify here; the library's ObservableArrayList also
 * reports indexed add and addAll, remove, set and removeRange.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {

    private static final int INSERTED = 2;
    private static final int REMOVED = 3;

    private static final CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, int[]> NOTIFIER =
            new CallbackRegistry.NotifierCallback<OnListChangedCallback, ObservableList, int[]>() {
                @Override
                @SuppressWarnings("unchecked")
                public void onNotifyCallback(OnListChangedCallback callback, ObservableList sender,
                        int type, int[] range) {
                    if (type == INSERTED) {
                        callback.onItemRangeInserted(sender, range[0], range[1]);
                    } else {
                        callback.onItemRangeRemoved(sender, range[0], range[1]);
                    }
                }
            };

    private final transient CallbackRegistry<OnListChangedCallback, ObservableList, int[]> mListeners =
            new CallbackRegistry<>(NOTIFIER);

    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notifyRange(INSERTED, size() - 1, 1);
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int oldSize = size();
        boolean added = super.addAll(collection);
        if (added) {
            notifyRange(INSERTED, oldSize, size() - oldSize);
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            notifyRange(REMOVED, 0, oldSize);
        }
    }

    private void notifyRange(int type, int start, int count) {
        mListeners.notifyCallbacks(this, type, new int[]{start, count});
    }
}
