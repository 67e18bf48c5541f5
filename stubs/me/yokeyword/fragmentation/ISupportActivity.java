// Stand-in for Fragmentation's ISupportActivity (not served): an activity that hosts the
// Fragmentation fragments.
package me.yokeyword.fragmentation;

public interface ISupportActivity {

    /** The back press that no fragment used: pop the top fragment, or leave with the root one. */
    void onBackPressedSupport();
}
