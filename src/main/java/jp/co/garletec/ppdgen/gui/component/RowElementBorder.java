package jp.co.garletec.ppdgen.gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

import jp.co.garletec.ppdgen.run.constant.GUIConstants;

/**
 * 行の各セルの右側に、1ピクセルの区切り線を描画するボーダーです。
 * 1つのインスタンスを複数のセルで共有します。
 */
public class RowElementBorder extends AbstractBorder {
    private static final long serialVersionUID = 5217738420961875390L;

    /** 区切り線の色 */
    private Color color;

    /**
     * コンストラクタです。区切り線の色は GUIConstants.COLOR_PLAIN です。
     */
    public RowElementBorder() {
        this(GUIConstants.COLOR_PLAIN);
    }

    /**
     * コンストラクタです。
     *
     * @param color 区切り線の色
     */
    public RowElementBorder(Color color) {
        this.color = color;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // The line is the rightmost pixel column of the cell. The caller's colour is restored
        // afterwards.
        Color oldColor = g.getColor();
        g.setColor(color);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
        g.setColor(oldColor);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(0, 0, 0, 1);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // Fills the given object, as AbstractBorder's contract asks, so nothing is kept per
        // component.
        insets.set(0, 0, 0, 1);
        return insets;
    }
}
