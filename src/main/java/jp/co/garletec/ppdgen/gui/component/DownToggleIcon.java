/*
 * Draws the small black down-pointing triangle of a pull-down button inside an 11 by 10 pixel
 * icon.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * プルダウンボタンに表示される下向き三角のアイコンを描画する。
 */
public final class DownToggleIcon implements Icon {

    @Override
	public int getIconHeight() {
        return 10;
    }

    @Override
	public int getIconWidth() {
        return 11;
    }

    @Override
	public void paintIcon(final Component comp, final Graphics g, final int x,final int y) {
        final Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(Color.BLACK);
        // Shifts the origin to the icon's corner; the reverse translate afterwards leaves the
        // caller's Graphics unshifted.
        g2.translate(x, y);
        // Rows 7, 5, 3 and 1 pixels wide narrow to the tip at (6, 6).
        g2.drawLine(3, 3, 9, 3);
        g2.drawLine(4, 4, 8, 4);
        g2.drawLine(5, 5, 7, 5);
        g2.drawLine(6, 6, 6, 6);
        g2.translate(-x, -y);
    }
}
