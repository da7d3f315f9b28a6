package com.telvozo.pos.notify;

import java.awt.Color;

/**
 * The kind of a notification, and the colour it is shown in.
 */
public enum NotifyType {

    ERROR_NOTIFICATION(new Color(200, 30, 30));

    final Color color;

    NotifyType(Color color) {
        this.color = color;
    }
}
