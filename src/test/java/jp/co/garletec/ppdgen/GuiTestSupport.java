package jp.co.garletec.ppdgen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's Swing windows from a test: runs code on the event thread, waits for the
 * dialogs the program opens and finds components in them.
 */
public final class GuiTestSupport {

    private GuiTestSupport() {
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Starts a task that may open a modal dialog, without waiting for it. */
    public static void later(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    /** Waits up to ten seconds for a showing dialog whose title contains the given text. */
    public static JDialog awaitDialog(String title) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                        && ((JDialog) window).getTitle().contains(title)) {
                    return (JDialog) window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog titled " + title);
    }

    /** Waits for the program's error dialog, closes it and returns its message. */
    public static Object awaitErrorMessage() throws Exception {
        JDialog error = awaitDialog("PPDGen: ERROR");
        Object message = onEdt(() -> find(error.getContentPane(), JOptionPane.class).get(0).getMessage());
        onEdt(error::dispose);
        return message;
    }

    /** Waits up to ten seconds for a condition checked on the event thread. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (onEdt(condition)) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("condition not met in time");
    }

    /** All components of a type under a container, in the order they were added. */
    public static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
