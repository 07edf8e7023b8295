package com.d.a.c;

/**
 * Stand-in for the page indicator library's animation type (its short name kept as the app calls
 * it): how the selected dot moves from page to page.
 */
public enum a_2 {
    THIN_WORM
}
