// Stand-in for Fragmentation's DefaultNoAnimator (not served): transitions without animation.
package me.yokeyword.fragmentation.anim;

public class DefaultNoAnimator extends FragmentAnimator {
}
