/*
 * Serves as both the border and the mouse listener of a tabbed pane. paintBorder stamps a
 * read-only HTML link to a manual page at the right end of the tab strip and records where it drew
 * it in rectangle. A click inside that rectangle opens the page with GUIUtil.openURL. The editor
 * pane is never added to the component tree; it is painted through SwingUtilities.paintComponent
 * with a dummy container. It therefore gets no mouse events of its own, and clicks before the
 * first paint are ignored.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;

/**
 * HelpOnTabbedPaneBorder、 HelpOnTabbedPaneのためのMouseListener
 */
public class HelpOnTabbedPaneBorder implements Border, MouseListener {

	/** ダミー */
	private final JComponent dummy = new JPanel();

	/** エディタペイン */
	private JEditorPane editorPane;

	/** タブ付きペイン */
	private JTabbedPane tabbedPane;

	/** 矩形 */
	private Rectangle rectangle;

	/** URL */
	private String url;

	/**
	 * コンストラクタ
	 * @param tabbedPane タブ付きペイン
	 * @param manualURL URL
	 */
	public HelpOnTabbedPaneBorder(final JTabbedPane tabbedPane, final String manualURL) {
		this.tabbedPane = tabbedPane;
		// For an executeDirectory of C:\ppdgen and "/manual/4/4_3_10.html", this gives
		// "file:C:/ppdgen/manual/4/4_3_10.html".
		this.url = "file:" + DynamicConstants.executeDirectory.replace("\\", "/") + manualURL;
		editorPane = new JEditorPane("text/html", "<html><body>（ <a href=\"" + url + "\">マニュアルを参照</a> ）</body></html>");
		editorPane.setEditable(false);
        editorPane.setOpaque(false);
		editorPane.putClientProperty("JEditorPane.honorDisplayProperties", Boolean.TRUE);
		editorPane.setFocusable(true);
	}


	/**
	 *
	 * @param component
	 * @return 新しい Insets インスタンスです。
	 */
	@Override
	public Insets getBorderInsets(final Component component) {
		// Zero insets, so the border takes no room and the link is drawn over the tab strip.
		return new Insets(0, 0, 0, 0);
	}

	/**
	 *
	 * @return true
	 */
	@Override
	public boolean isBorderOpaque() {
		return true;
	}

	/**
	 * EditorPaneを右上に固定して描画を行う。
	 * @see javax.swing.border.Border#paintBorder(java.awt.Component, java.awt.Graphics, int, int, int, int)
	 */
	@Override
	public void paintBorder(final Component component, final Graphics graphics, final int x, final int y, final int width, final int height) {
		final Dimension size = editorPane.getPreferredSize();
		// Right-aligns the link: a 500-pixel pane and a 120-pixel link give 380.
		int linkX = tabbedPane.getSize().width - size.width;
		final Rectangle lastTab = tabbedPane.getUI().getTabBounds(tabbedPane, tabbedPane.getTabCount() - 1);
        final int tabEnd = lastTab.x + lastTab.width;
        // Keeps the link clear of the tabs; if the last tab ends at 420, the link starts at 420
        // instead of 380.
        if (linkX < tabEnd) {
        	linkX = tabEnd;
        }
		// Saved for dispatchEvent, in the same pane-relative coordinates that the pane's mouse
		// events use.
		this.rectangle = new Rectangle(linkX, 0, size.width, size.height);
		SwingUtilities.paintComponent(graphics, editorPane, dummy, this.rectangle);
	}

	/**
	 * イベント処理本体部分。
	 * 設定したURL（ブラウザ）を表示する。
	 */
	private void dispatchEvent(final MouseEvent e) {
		// rectangle stays null until the first paint.
		if (this.rectangle == null) {
			return;
		}

		if (this.rectangle.contains(e.getX(), e.getY())) {
			// エディットペーンの位置を描画位置に合わせる
		    this.editorPane.setBounds(rectangle);
		    // ブラウザを起動
		    GUIUtil.openURL(this.url);
		} else {
			return;
		}
	}

	/**
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(final MouseEvent e) {
		// Only a full click opens the manual; the other mouse events do nothing.
		dispatchEvent(e);
	}

	/**
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(final MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
	@Override
	public void mouseExited(final MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(final MouseEvent e) {
	}

	/**
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(final MouseEvent e) {
	}
}
