/*
 * Combo box whose drop-down list can be wider than the box itself. Only the Vector constructor
 * measures the items: maxWidth becomes the widest preferred width of a JLabel showing an item's
 * toString. The other constructors leave maxWidth at 0 unless setMaxWidth is called. Every
 * constructor registers a listener that briefly enlarges the box just before the popup opens,
 * reopens the popup at that size, and then restores the box.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * JComboBoxは、表示初に内部にあるアイテムから、その最大長を把握し、
 * それに合わせて自動的にサイズを決定してしまう。
 * プロポーショナルフォントを使い、文字間隔が変化しやすくても全てが見える構成にするには、
 * サイズを自動調整してほしいところだ。
 * このクラスはそれを実現する。
 */
public class AdjustComboBox extends JComboBox {

	/** SerialVersionUID */
	private static final long serialVersionUID = 9025651357472638219L;

	/** 最大幅 */
	private int maxWidth = 0;

	/**
	 * コンストラクタ
	 */
	public AdjustComboBox() {
		super();
		addPopupMenuListener(new AdjustComboBox.AdjustPopupMenuListener());
	}

	/**
	 * コンストラクタ
	 * @param aModel 要素
	 */
	public AdjustComboBox(final ComboBoxModel aModel) {
		super(aModel);
		addPopupMenuListener(new AdjustComboBox.AdjustPopupMenuListener());
	}

	/**
	 * コンストラクタ
	 * @param items 要素
	 */
	public AdjustComboBox(final Object[] items) {
		super(items);
		addPopupMenuListener(new AdjustComboBox.AdjustPopupMenuListener());
	}


	/**
	 * コンストラクタ
	 * @param items 要素
	 */
	public AdjustComboBox(final Vector<?> items) {
		super(items);

		// For labels 80 and 110 pixels wide, maxWidth ends as 110.
		final Iterator iter = items.iterator();
		while (iter.hasNext()) {
			final JLabel label = new JLabel(iter.next().toString());
			if (maxWidth < label.getPreferredSize().width) {
				maxWidth = label.getPreferredSize().width;
			}
		}
		addPopupMenuListener(new AdjustComboBox.AdjustPopupMenuListener());
	}


	/**
	 * 最大幅の取得
	 * @return 最大幅
	 */
	public int getMaxWidth() {
		return maxWidth;
	}

	/**
	 * 最大幅の設定
	 * @param maxWidth 最大幅
	 */
	public void setMaxWidth(final int maxWidth) {
		this.maxWidth = maxWidth;
	}

    /**
     * 表示前調査リスナ
     */
	private static class AdjustPopupMenuListener implements PopupMenuListener {

        /**
         * Guards against re-entry, because showPopup inside the handler fires
         * popupMenuWillBecomeVisible again.
         */
        private boolean adjusting = false;

        /**
         * JComboBoxが展開状態に移行する直前に行う処理.<br>
         * アイテムリストの幅をアイテムの最大サイズ分に調整する。
         * @param e イベント
         */
        @Override
		public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
            final AdjustComboBox combobox = (AdjustComboBox) e.getSource();
            final Dimension size = combobox.getSize();
            int width = size.width;
            // 最大幅をわずかに広げる
            if (width < combobox.getMaxWidth()) {
                // For a 120-pixel box and a maxWidth of 150, width becomes 157 (157.5 truncated);
                // a box already at least maxWidth keeps its own width.
                width = (int)(combobox.getMaxWidth() * 1.05);
            }
            // The outer call resizes and reopens; the nested call skips this block and only
            // restores the size and clears the flag.
            if (!adjusting) {
                adjusting = true;
                combobox.setSize(width, size.height);
                combobox.showPopup();
            }
            // The box returns to its layout size, while the popup keeps the size it was laid out
            // with.
            combobox.setSize(size);
            adjusting = false;
        }

        /**
         * 何もしない
         * @param e イベント
         */
        @Override
        public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
        }

        /**
         * 何もしない
         * @param e イベント
         */
        @Override
        public void popupMenuCanceled(final PopupMenuEvent e) {
        }
    }
}
