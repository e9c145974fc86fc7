/*
 * Modal option dialog owned by the edit window, with OK, Cancel and Apply buttons along the
 * bottom. Its center holds tabs from the given column option pane, which are built only when
 * OpenDialogAction fires, and rebuilt on each opening. The controls therefore show the template's
 * current values every time, and unapplied edits are lost. OK and Apply both call applyOption,
 * then checkEditedFlag and refreshAllSample; OK also hides the dialog, and Cancel hides it without
 * applying.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import jp.co.garletec.ppdgen.gui.GUIUtil;
import jp.co.garletec.ppdgen.gui.WindowManager;
import jp.co.garletec.ppdgen.gui.column.AbstractColumnOptionPane;

/**
 * オプション設定ダイアログ
 *
 */
public class OptionSettingDialog extends JDialog {

	/** SerialVersionUID */
	private static final long serialVersionUID = -5954702423417739389L;

	/** タイトル */
	private static final String DIALOG_TITLE = "PPDGen : オプション設定";

	/** 展開するタブペイン */
	private AbstractColumnOptionPane columnOptionPane;

	/**
	 * コンストラクタ
	 * @param columnOptionPane 展開するタブペイン
	 */
	public OptionSettingDialog(final AbstractColumnOptionPane columnOptionPane) {

		// Modal, so setVisible(true) in OpenDialogAction blocks until a button hides the dialog.
		super(WindowManager.getEditWindow(), DIALOG_TITLE, true);

		setSize(new Dimension(500, 480));
		// The minimum equals the starting size, so the dialog can grow but not shrink.
		setMinimumSize(new Dimension(500, 480));

		// The 8-pixel horizontal gap, with the empty WEST and EAST labels, gives the tabs side
		// margins.
		setLayout(new BorderLayout(8, 0));

		this.columnOptionPane = columnOptionPane;

		/** ボタンの初期化 */
		final JButton[] options = new JButton[3];
		// Array order is the left-to-right order in the button bar.
		options[0] = new JButton("OK");
		options[1] = new JButton("キャンセル");
		options[2] = new JButton("適用(A)");
		// Alt+A triggers Apply.
		options[2].setMnemonic('A');


		/** ボタンの幅を揃える */
		GUIUtil.arrangeLength(options);

		/** ボタンのリスナを設定していく */
		options[0].addActionListener(new OKDialogAction());
		// Cancel undoes nothing already applied by an earlier Apply.
		options[1].addActionListener(new CloseDialogAction());
		options[2].addActionListener(new ApplyDialogAction());

		/** ボタンバーにボタンを追加していく */
		final JPanel buttonBar = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 8));
		for (int index = 0; index < options.length; index++) {
			buttonBar.add(options[index]);
		}

		/* 上部スペーサを設定する */
		final JLabel spacer = new JLabel();
		// Only the 7-pixel height matters; it becomes the top margin.
		spacer.setPreferredSize(new Dimension(100, 7));
		getContentPane().add(spacer, BorderLayout.NORTH);

		/* 左部スペーサを設定する */
		getContentPane().add(new JLabel(), BorderLayout.WEST);

		/* 右部スペーサを設定する */
		getContentPane().add(new JLabel(), BorderLayout.EAST);

		/* 下部ボタンバーを設定する */
		getContentPane().add(buttonBar, BorderLayout.SOUTH);
	}

	/**
	 * オプション設定ダイアログを開くアクションクラス
	 */
	public class OpenDialogAction implements ActionListener {

		/**
		 * Tabs from the previous opening, kept so they can be removed.
		 */
		private JTabbedPane tempPane = null;

		/**
		 * コンストラクタ
		 */
		public OpenDialogAction(final Component editField) {
		}

		/**
		 * アクションの処理本体
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {

			/* 既にTabbedPaneが生成済みの場合、削除して作り直す */
			if (tempPane != null) {
				// Without this removal, the old pane would stay in CENTER with the new one.
				getContentPane().remove(tempPane);
			}

			/* 内部のTabbedPaneを作成し、貼り付ける */
			tempPane = columnOptionPane.createTabbedPane();
			getContentPane().add(tempPane, BorderLayout.CENTER);

			/* 常に親ウィンドウの中心に置くようにする */
			final int x = WindowManager.getEditWindow().getLocation().x + (WindowManager.getEditWindow().getSize().width / 2) - (getSize().width / 2);
			// Centers on the edit window: a window at y 100 and 800 high, with this 480-high
			// dialog, gives 100 + 400 - 240 = 260.
			final int y = WindowManager.getEditWindow().getLocation().y + (WindowManager.getEditWindow().getSize().height / 2) - (getSize().height / 2);
			setLocation(new Point(x, y));

			/* ダイアログを開示する */
			setVisible(true);
		}
	}



	/**
	 * オプション設定ダイアログで「OK」を押下されたときに起動されるアクションクラス
	 */
	private class OKDialogAction implements ActionListener {

		/**
		 * アクションの処理本体
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {

			// オプションを適用する
			columnOptionPane.applyOption();
			// Runs after applyOption, so the check sees the changed template.
			GUIUtil.checkEditedFlag();
			WindowManager.refreshAllSample();

			// Hiding ends the modal wait in OpenDialogAction.
			setVisible(false);
		}
	}


	/**
	 * オプション設定ダイアログで「キャンセル」を押下されたときに起動されるアクションクラス
	 */
	private class CloseDialogAction implements ActionListener {

		/**
		 * アクションの処理本体
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {

			/* ダイアログを閉じる */
			setVisible(false);
		}
	}


	/**
	 * オプション設定ダイアログで「適用」を押下されたときに起動されるアクションクラス
	 */
	private class ApplyDialogAction implements ActionListener {

		/**
		 * アクションの処理本体
		 */
		@Override
		public void actionPerformed(final ActionEvent e) {

			// オプションを適用する
			columnOptionPane.applyOption();
			// The dialog stays open, so Apply then Cancel keeps the applied changes.
			GUIUtil.checkEditedFlag();
			WindowManager.refreshAllSample();
		}
	}
}
