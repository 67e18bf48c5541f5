// Stand-in for the androidx data binding runtime's ObservableInt (not served): an observable int,
// which the app only holds.
package androidx.databinding;

/**
 * Empty here: no get or set, unlike the library's ObservableInt.
 */
public class ObservableInt extends BaseObservable {
}
