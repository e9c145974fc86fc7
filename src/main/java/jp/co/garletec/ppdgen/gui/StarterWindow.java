/*
 * Builds the start-up frame: one column of four image buttons, each with its own action listener,
 * separated by 16-pixel spacer labels and ended by a credit label, all placed through the shared
 * GridBagLayout. The window position comes from DynamicConstants when both saved coordinates are
 * positive; otherwise the platform picks it. Files dropped on the frame go to DropTemplateAdapter
 * as copy operations. Closing the window saves the init file through InitFileUtil before the
 * process exits. activateLicense can be called after construction to disable one menu entry once
 * activation is reported.
 */
package jp.co.garletec.ppdgen.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import jp.co.garletec.ppdgen.gui.action.DropTemplateAdapter;
import jp.co.garletec.ppdgen.gui.action.LoadAndGenerateAction;
import jp.co.garletec.ppdgen.gui.action.LoadTemplateAction;
import jp.co.garletec.ppdgen.gui.action.NewTemplateAction;
import jp.co.garletec.ppdgen.gui.action.OpenManualAction;
import jp.co.garletec.ppdgen.gui.component.ImageButton;
import jp.co.garletec.ppdgen.run.InitFileUtil;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;

/**
 * ウィンドウ。スターター画面
 */
public class StarterWindow extends JFrame {
	private static final long serialVersionUID = 8144316676339084986L;

	// レイアウトマネージャ
	private GridBagLayout layout = new GridBagLayout();

	public StarterWindow() {
		super();

		setLayout(layout);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("PPDGen : 疑似個人情報ジェネレータ");
		setSize(480, 545);
		// Both coordinates must be positive, so a saved position such as (0, 200) falls back to
		// platform placement.
		if (DynamicConstants.windowLocationX > 0 && DynamicConstants.windowLocationY > 0) {
			setLocation(DynamicConstants.windowLocationX, DynamicConstants.windowLocationY);
		} else {
			this.setLocationByPlatform(true);
		}

		getContentPane().setBackground(Color.WHITE);

		// The menu bar is installed here, and activateLicense later reads it back from the frame.
		setJMenuBar(GUIUtil.drawMenuBar(this, true, false, true));

		// This must come after setLayout, because setMainButtons stores its constraints in the
		// same layout object that the content pane now uses.
		setMainButtons();

		// ファイルのドロップ
		new DropTarget(this, DnDConstants.ACTION_COPY, new DropTemplateAdapter(), true);

		// Window listeners receive windowClosing before the EXIT_ON_CLOSE default action runs, so
		// the init file is written before the JVM exits.
		addWindowListener(new WindowAdapter() {
			// ウィンドウを閉じる前に設定ファイルに保存
			public void windowClosing(WindowEvent e) {
				InitFileUtil.saveInitFile();
			}
		});
	}

	public void setVisible(boolean b) {
		super.setVisible(b);
		// Only showing the frame raises it in front of other windows. Hiding it does not call
		// toFront.
		if (b) {
			toFront();
		}
	}

	/**
	 * ライセンス登録後、最後のメニューの後ろから3番目の項目を使用不可にする
	 */
	public void activateLicense() {
		// Each guard returns quietly without activation, when the bar has no menus, or when the
		// last menu has fewer than three items, so getItemCount() - 3 can never go negative.
		if (DynamicConstants.isActivated) {
			JMenuBar menubar = this.getJMenuBar();
			if (menubar == null || menubar.getMenuCount() < 1) {
				return;
			}

			JMenu menu = menubar.getMenu(menubar.getMenuCount() - 1);
			if (menu == null || menu.getItemCount() < 3) {
				return;
			}

			// For a last menu of 5 entries, index 2 is disabled. JMenu.getItem returns null for a
			// position that holds no JMenuItem, such as a separator, hence the check.
			JMenuItem item = menu.getItem(menu.getItemCount() - 3);
			if (item != null) {
				item.setEnabled(false);
			}
		}
	}

	/**
	 * 画面構成
	 */
	private void setMainButtons() {
		ImageButton btnNewTemplate = new ImageButton(
				new ImageIcon(GUIConstants.IMAGE_MENU_NEW),
				new ImageIcon(GUIConstants.IMAGE_MENU_NEW_PRESSED),
				new ImageIcon(GUIConstants.IMAGE_MENU_NEW_ROLLOVER));
		// Each button gets normal, pressed and rollover icons. Focus is turned off so the buttons
		// never take keyboard focus.
		btnNewTemplate.setFocusable(false);
		btnNewTemplate.setBackground(Color.WHITE);
		btnNewTemplate.setToolTipText("テンプレートを新規作成");
		btnNewTemplate.addActionListener(new NewTemplateAction());

		ImageButton btnLoadTemplate = new ImageButton(
				new ImageIcon(GUIConstants.IMAGE_MENU_LOAD),
				new ImageIcon(GUIConstants.IMAGE_MENU_LOAD_PRESSED),
				new ImageIcon(GUIConstants.IMAGE_MENU_LOAD_ROLLOVER));
		btnLoadTemplate.setFocusable(false);
		btnLoadTemplate.setBackground(Color.WHITE);
		btnLoadTemplate.setToolTipText("テンプレートを読み込んで編集");
		btnLoadTemplate.addActionListener(new LoadTemplateAction());

		ImageButton btnLoadNGenerate = new ImageButton(
				new ImageIcon(GUIConstants.IMAGE_MENU_GEN),
				new ImageIcon(GUIConstants.IMAGE_MENU_GEN_PRESSED),
				new ImageIcon(GUIConstants.IMAGE_MENU_GEN_ROLLOVER));
		btnLoadNGenerate.setFocusable(false);
		btnLoadNGenerate.setBackground(Color.WHITE);
		btnLoadNGenerate.setToolTipText("テンプレートを基に自動生成");
		btnLoadNGenerate.addActionListener(new LoadAndGenerateAction());

		ImageButton btnManual = new ImageButton(
				new ImageIcon(GUIConstants.IMAGE_MENU_HELP),
				new ImageIcon(GUIConstants.IMAGE_MENU_HELP_PRESSED),
				new ImageIcon(GUIConstants.IMAGE_MENU_HELP_ROLLOVER));
		btnManual.setFocusable(false);
		btnManual.setBackground(Color.WHITE);
		btnManual.setToolTipText("マニュアルを参照する");
		btnManual.addActionListener(new OpenManualAction());

		JLabel labelCredit = new JLabel("PPDGen ver.2.3.0  Copyright (C) 2009 Sample Works Inc.", JLabel.RIGHT);
		// The preset credit font is used only when DynamicConstants reports that its font is
		// present.
		if (DynamicConstants.hasMSUIGothic) {
			labelCredit.setFont(GUIConstants.FONT_CREDIT);
		} else {
			// Fallback font: a null family gives the default logical font, the style is plain, and
			// the size is 9.
			labelCredit.setFont(new Font(null, Font.PLAIN, 9));
		}
		// The width of 460 matches the spacers, so every cell in column 0 asks for the same width.
		labelCredit.setPreferredSize(new Dimension(460, 16));

		// Column 0 alternates spacers (even rows 0-8) with the four buttons (odd rows 1-7) and
		// puts the credit label in row 9.
		add(createSpacer(460, 16), 0, 0, 1, 1);
		add(btnNewTemplate, 0, 1, 1, 1);
		add(createSpacer(460, 16), 0, 2, 1, 1);
		add(btnLoadTemplate, 0, 3, 1, 1);
		add(createSpacer(460, 16), 0, 4, 1, 1);
		add(btnLoadNGenerate, 0, 5, 1, 1);
		add(createSpacer(460, 16), 0, 6, 1, 1);
		add(btnManual, 0, 7, 1, 1);
		add(createSpacer(460, 16), 0, 8, 1, 1);
		add(labelCredit, 0, 9, 1, 1);
		// All extra width goes to the weighted spacer in column 1, which spans rows 0-8. All extra
		// height goes to the row-10 spacer, which spans both columns. This keeps the content at
		// the top and at its preferred width.
		add(createSpacer(1, 1), 1, 0, 1, 9, true, false);
		add(createSpacer(1, 1), 0, 10, 2, 1, false, true);
	}

	// レイアウトマネージャに登録する
	private Component add(Component c, int x, int y, int w, int h, boolean horX, boolean vertY) {
		// Fresh constraints are made for each component. Fill stays NONE, so weights only share
		// out spare space and never stretch the component.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		if (horX) {
			gbc.weightx = 1.0;
		}
		if (vertY) {
			gbc.weighty = 1.0;
		}
		layout.setConstraints(c, gbc);

		// add(c) is called with no constraint object, so the layout uses the constraints just
		// registered with setConstraints.
		return add(c);
	}
	private Component add(Component c, int x, int y, int w, int h) {
		return add(c, x, y, w, h, false, false);
	}

	/**
	 * The single-space label is only a sizing block. The layout uses nothing but its preferred
	 * size.
	 */
	private JLabel createSpacer(int horSize, int vertSize) {
		JLabel spacer = new JLabel(" ");
		spacer.setPreferredSize(new Dimension(horSize, vertSize));
		return spacer;
	}
}
