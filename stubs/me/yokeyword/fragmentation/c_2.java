// Stand-in for Fragmentation's ISupportFragment under the shortened name the app's Len entity
// bounds its lens fragments by (not served): any fragment the Fragmentation delegates host.
package me.yokeyword.fragmentation;

public interface c_2 extends ISupportFragment {
}
