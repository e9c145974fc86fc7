package jp.co.garletec.ppdgen.gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

import jp.co.garletec.ppdgen.run.constant.GUIConstants;

/**
 * 行全体（またはヘッダ）の下側に、1ピクセルの線を描画するボーダーです。
 */
public class RowLineBorder extends AbstractBorder {
    private static final long serialVersionUID = -6472905318824516027L;

    /** 線の色 */
    private Color color;

    /**
     * コンストラクタです。線の色は GUIConstants.COLOR_PLAIN です。
     */
    public RowLineBorder() {
        this(GUIConstants.COLOR_PLAIN);
    }

    /**
     * コンストラクタです。
     *
     * @param color 線の色
     */
    public RowLineBorder(Color color) {
        this.color = color;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The line is the bottom pixel row of the pane. The caller's colour is restored
        // afterwards.
        Color oldColor = g.getColor();
        g.setColor(color);
        g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
        g.setColor(oldColor);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(0, 0, 1, 0);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(0, 0, 1, 0);
        return insets;
    }
}
