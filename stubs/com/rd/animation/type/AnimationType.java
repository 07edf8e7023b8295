package com.rd.animation.type;

/**
 * Stand-in for the PageIndicatorView library's animation type: how the selected dot moves from
 * page to page.
 */
public enum AnimationType {
    THIN_WORM
}
