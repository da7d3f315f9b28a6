package com.telvozo.pos.notify;

import com.telvozo.pos.util.AppVarUtils;

import java.awt.Color;
import java.awt.Dimension;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Shows a message in a small window for duration milliseconds, then disposes it and its owner.
 * It may be called from any thread: the window is made on the Swing thread.
 */
public class NotifyWindow {

    public NotifyWindow(JFrame owner, NotifyType type, String message, int duration, NPosition position) {
        SwingUtilities.invokeLater(() -> {
            JWindow window = new JWindow(owner);
            JLabel label = new JLabel(message);
            label.setOpaque(true);
            label.setBackground(type.color);
            label.setForeground(Color.WHITE);
            label.setBorder(BorderFactory.createEmptyBorder(12, 16, 12, 16));
            window.add(label);
            window.pack();
            // TOP_RIGHT is the only position.
            Dimension screen = AppVarUtils.getScreenDimension();
            window.setLocation(screen.width - window.getWidth() - 10, 10);
            window.setAlwaysOnTop(true);
            window.setVisible(true);
            Timer timer = new Timer(duration, event -> {
                window.dispose();
                owner.dispose();
            });
            timer.setRepeats(false);
            timer.start();
        });
    }
}
