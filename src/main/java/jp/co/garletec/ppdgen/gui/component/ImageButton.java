package jp.co.garletec.ppdgen.gui.component;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * 画像だけで表示されるボタンです。
 * 通常時、押下時、ロールオーバー時の画像を指定します。
 */
public class ImageButton extends JButton {
    private static final long serialVersionUID = -3120846523947281561L;

    /**
     * コンストラクタです。
     *
     * @param normal 通常時の画像
     * @param pressed 押下時の画像
     * @param rollover ロールオーバー時の画像
     */
    public ImageButton(ImageIcon normal, ImageIcon pressed, ImageIcon rollover) {
        super(normal);
        setPressedIcon(pressed);
        setRolloverIcon(rollover);
        setRolloverEnabled(true);

        // Only the image is drawn: no border, no button face and no focus mark.
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusPainted(false);

        // The button takes the size of the normal image.
        setMargin(new Insets(0, 0, 0, 0));
        setPreferredSize(new Dimension(normal.getIconWidth(), normal.getIconHeight()));
    }
}
