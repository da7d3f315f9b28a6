/*
 * Returns the size of the default screen in pixels, as AWT reports it.
 */
package com.telvozo.pos.util;

import java.awt.Dimension;
import java.awt.Toolkit;

public class AppVarUtils {

    public static Dimension getScreenDimension() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }
}
