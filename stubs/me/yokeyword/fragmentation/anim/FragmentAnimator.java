// Stand-in for Fragmentation's FragmentAnimator (not served): the transition animations of a
// fragment. The stand-in ships no animation resources, so no transition is animated.
package me.yokeyword.fragmentation.anim;

/**
 * Empty here, unlike Fragmentation's, which holds the enter, exit and pop animation resources.
 */
public class FragmentAnimator {
}
