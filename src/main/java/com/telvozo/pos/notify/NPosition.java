package com.telvozo.pos.notify;

/**
 * Where on the screen a notification is shown.
 */
public enum NPosition {

    TOP_RIGHT
}
