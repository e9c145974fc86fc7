/*
 * Matte border with only a one-pixel right inset, so side-by-side cells each draw the line that
 * separates them from the next cell.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Color;

import javax.swing.border.MatteBorder;

import jp.co.garletec.ppdgen.run.constant.GUIConstants;

/**
 * 行の各セルの右側に、1ピクセルの区切り線を描画するボーダーです。
 * 1つのインスタンスを複数のセルで共有します。
 */
public class RowElementBorder extends MatteBorder {
    private static final long serialVersionUID = 5217738420961875390L;

    /**
     * コンストラクタです。区切り線の色は GUIConstants.COLOR_PLAIN です。
     */
    public RowElementBorder() {
        // The no-argument form always uses the plain color.
        this(GUIConstants.COLOR_PLAIN);
    }

    /**
     * コンストラクタです。
     *
     * @param color 区切り線の色
     */
    public RowElementBorder(Color color) {
        // MatteBorder takes top, left, bottom, right, so the 1 is the right inset.
        super(0, 0, 0, 1, color);
    }
}
