/*
 * Page-turn directions; HorizonPageAnim sets PRE or NEXT from a swipe or tap.
 */
package com.app.lib_ui.page;

//阅读器方向
public enum Direction {
    PRE,
    NEXT,
    UP,
    DOWN,
    NONE
}
