/*
 * Direction state passed to onUpOrCancelMotionEvent when a touch gesture ends or is cancelled.
 */
package com.landerio.custom.observablescrollview;

public enum ScrollState {
    STOP, UP, DOWN
}
