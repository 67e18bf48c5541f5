// Stand-in for Fragmentation's ISupportActivity (not served): an activity that hosts the
// Fragmentation fragments. e() is onBackPressedSupport under the shortened name the app calls.
package me.yokeyword.fragmentation;

public interface ISupportActivity {

    /** The back press that no fragment used: pop the top fragment, or leave with the root one. */
    void e();
}
