/*
 * Posts a WINDOW_CLOSING event for a frame to the system event queue, so the frame's own closing
 * handlers run as if the user closed it. Without a frame, the current window is looked up on first
 * use and kept.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import jp.co.garletec.ppdgen.gui.WindowManager;

/**
 * ウィンドウを閉じるイベントを発行するリスナです。
 *
 */
public class WindowClosingAction implements
		ActionListener {

	private JFrame frame;

	public WindowClosingAction() {

	}

	public WindowClosingAction(JFrame frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		if (frame == null) {
			frame = WindowManager.getCurrentWindow();
		}
		WindowEvent we = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
		frame.getToolkit().getSystemEventQueue().postEvent(we);
	}

}
