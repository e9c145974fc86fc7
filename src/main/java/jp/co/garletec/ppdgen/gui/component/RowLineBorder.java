/*
 * Matte border with only a one-pixel bottom inset, so stacked rows each draw their own dividing
 * line.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Color;

import javax.swing.border.MatteBorder;

import jp.co.garletec.ppdgen.run.constant.GUIConstants;

/**
 * 行全体（またはヘッダ）の下側に、1ピクセルの線を描画するボーダーです。
 */
public class RowLineBorder extends MatteBorder {
    private static final long serialVersionUID = -6472905318824516027L;

    /**
     * コンストラクタです。線の色は GUIConstants.COLOR_PLAIN です。
     */
    public RowLineBorder() {
        // Defaults to the plain color.
        this(GUIConstants.COLOR_PLAIN);
    }

    /**
     * コンストラクタです。
     *
     * @param color 線の色
     */
    public RowLineBorder(Color color) {
        // Insets run top, left, bottom, right, so the 1 is the bottom inset.
        super(0, 0, 1, 0, color);
    }
}
