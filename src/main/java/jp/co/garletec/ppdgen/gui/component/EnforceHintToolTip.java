package jp.co.garletec.ppdgen.gui.component;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ヒントツールのラベルコンポーネント
 */
public class EnforceHintToolTip extends JDialog {

	/**
	 * ロガー
	 */
	private static Log log = LogFactory.getLog(EnforceHintToolTip.class);

	/** SerialVersionUID */
	private static final long serialVersionUID = -1342896290719435639L;

	/**
	 * コンストラクタ
	 *
	 * @param parent
	 *            親フレーム
	 * @param text
	 *            ツールチップに設定するテキスト
	 */
	public EnforceHintToolTip(final Component parent, final String text) {
		// Size and position are fixed; the parent argument does not affect placement.
		setUndecorated(true);
		setSize(300, 100);
		setLocation(500, 500);
		setBackground(Color.WHITE);

		final JLabel label = new JLabel(text);
		label.setOpaque(true);
		label.setBackground(Color.WHITE);

		getContentPane().add(label);

		// This goes through the override below, but with false it starts no timer.
		setVisible(false);
	}

	/**
	 * ツールチップの表示状態を切り替える。
	 * 表示する時は同時に、5秒後に自動消去するスレッドを開始する。
	 */
	@Override
	public void setVisible(final boolean isShow) {
		super.setVisible(isShow);

		if (isShow) {
			/* 5秒後に自動消去するスレッドを開始する */
			timer = new ClearHintToolTip(this);
			timer.start();
		}
	}

	/**
	 * Milliseconds before the tooltip hides itself.
	 */
	private int clearTime = 5000;

	/**
	 * The timer of the newest display; only it may hide the tooltip.
	 */
	private ClearHintToolTip timer;


	/**
	 * 5秒間待って、ツールチップを自動的に消すスレッド
	 */
	private class ClearHintToolTip extends Thread {

		/**
		 * 消去対象のツールチップ
		 */
		private Component toolTip = null;

		/**
		 * コンストラクタ
		 *
		 * @param toolTip 消去対象のツールチップ
		 */
		public ClearHintToolTip(final Component toolTip) {
			this.toolTip = toolTip;
		}

		/* (非 Javadoc)
		 * @see java.lang.Thread#run()
		 */
		@Override
		public void run() {

			// 5秒待ってから消す
			try {
				Thread.sleep(clearTime);
			} catch (InterruptedException e) {
				if (log.isDebugEnabled()) {
					// An interrupt only cuts the wait short.
					log.debug(e);
				}
			}
			// Runs whether the sleep finished or was interrupted, on the event thread, and only
			// for the newest display.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					if (timer == ClearHintToolTip.this) {
						toolTip.setVisible(false);
					}
				}
			});
		}
	}
}
