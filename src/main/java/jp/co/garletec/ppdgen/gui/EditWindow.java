/*
 * Builds the Swing editing window for the active template: a toolbar and menu bar above a scroll
 * pane whose white panel stacks one TemplateRowPane per template column in a GridBagLayout. init
 * rebuilds every row from DynamicConstants.activeTemplate, while the move, delete and refresh
 * methods first change the template and then replace or re-add the matching panes. Index i of
 * rowPaneList, grid row i and template column i are kept in step. A 1x1 filler panel sits below
 * the last row to take up spare height. The close button is routed to SaveAndExitAdapter instead
 * of closing the frame directly.
 */
package jp.co.garletec.ppdgen.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;

import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.gui.action.DropTemplateAdapter;
import jp.co.garletec.ppdgen.gui.action.GlobalOptionAction;
import jp.co.garletec.ppdgen.gui.action.SaveAndExitAdapter;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.ppdgen.template.column.AbstractColumnTemplate;
import jp.co.garletec.ppdgen.template.column.NameColumnTemplate;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 編集画面のウィンドウ
 */
public class EditWindow extends JFrame {

	private static Log log = LogFactory.getLog(EditWindow.class);

	private static final long serialVersionUID = 7875755071748796712L;

	/** デフォルトのウィンドウサイズ */
	private static final int DEFAULT_WIDTH = 1280;
	private static final int DEFAULT_HEIGHT = 720;

	/** ウィンドウ全体 */
	private GridBagLayout rowLayout = new GridBagLayout();
	private JPanel mainPane = new JPanel();

	/** メインのスクロールペイン */
	private JScrollPane scrollPane = new JScrollPane();

	/** スクロールペインの中で空白を敷き詰めるためのレイアウトに使うペイン */
	private JPanel terminater = new JPanel();

	/**
	 * Read at construction and again by each init call; AddRowAction adds columns through this
	 * field, while the other row operations go straight to DynamicConstants.activeTemplate.
	 */
	private Template template = DynamicConstants.activeTemplate;

	/**
	 * Holds the row panes in template column order, so list index, gridy and column index match.
	 */
	private List<TemplateRowPane> rowPaneList = new ArrayList<>();

	public EditWindow() {

		initTerminater();

		getContentPane().setLayout(new BorderLayout());

		// 閉じるボタンでの終了処理を無効化
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		// ウィンドウのタイトル
		this.setTitle("PPDGen : 疑似個人情報ジェネレータ");

		// Starts from 1280x720 and shrinks each side to the usable desktop; on a 1024x768 desktop
		// the window becomes 1024x720.
		int width = DEFAULT_WIDTH;
		int height = DEFAULT_HEIGHT;
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		Rectangle desktopRect = env.getMaximumWindowBounds();
		width = Math.min(desktopRect.width, width);
		height = Math.min(desktopRect.height, height);

		setSize(width, height);

		setLocationByPlatform(true);

		// ウィンドウの閉じるボタン検知用
		addWindowListener(new SaveAndExitAdapter(this));

		JMenuBar menuBar = GUIUtil.drawMenuBar(this, true, true, true);

		// 編集(E)メニュー追加
		JMenu editMenu = new JMenu("編集(E)");
		editMenu.setMnemonic('E');
		{
			JMenuItem addRowItem = new JMenuItem("新しい列を追加");
			addRowItem.addActionListener(new AddRowAction());
			editMenu.add(addRowItem);
		}
		// Index 1 puts the edit menu second; activateLicense looks at whichever menu ends up last,
		// so the menu order here matters to it.
		menuBar.add(editMenu, 1);

		setJMenuBar(menuBar);

		// ツールバー（フレームの直下）の設定
		JToolBar toolBar = GUIUtil.drawToolBar();

		// ツールバーに「新しい列を追加ボタン」を追加
		{
			JButton buttonAddRow = new JButton("新しい列を追加", new ImageIcon(GUIConstants.IMAGE_ICON_ADDROW));
			buttonAddRow.setToolTipText("テンプレートに新しい列を追加します");
			buttonAddRow.setFont(GUIConstants.FONT_BIG);
			buttonAddRow.setFocusable(false);
			buttonAddRow.addActionListener(new AddRowAction());

			// Keeps the natural width but forces a 48-pixel preferred height.
			buttonAddRow.setPreferredSize(new Dimension(buttonAddRow.getPreferredSize().width, 48));

			toolBar.add(buttonAddRow);
		}

		// セパレータ
		toolBar.addSeparator(new Dimension(5, 0));

		// ツールバーに「全体オプション設定ボタン」を追加
		{
			JButton buttonToOption = new JButton("全体オプション設定", new ImageIcon(GUIConstants.IMAGE_ICON_GLOBALOPTION));
			buttonToOption.setToolTipText("テンプレートのオプションを設定します");
			buttonToOption.setFont(GUIConstants.FONT_BIG);
			buttonToOption.setFocusable(false);
			buttonToOption.addActionListener(new GlobalOptionAction());

			// Only the minimum size is set here, so the preferred height of this button stays at
			// its natural value.
			buttonToOption.setMinimumSize(new Dimension(buttonToOption.getPreferredSize().width, 48));

			toolBar.add(buttonToOption);
		}

		// ツールバーにナビゲーションボタン追加
		GUIUtil.addNaviButtons(toolBar);

		getContentPane().add(toolBar, BorderLayout.NORTH);

		// スクロールペインの設定
		mainPane.setLayout(rowLayout);
		mainPane.setBackground(Color.WHITE);
		mainPane.setForeground(Color.WHITE);

		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		// The header pane stays fixed above the rows while they scroll vertically.
		scrollPane.setColumnHeaderView(new TemplateRowHeaderPane());
		scrollPane.setViewportView(mainPane);
		scrollPane.setBackground(GUIConstants.COLOR_LIGHT_GRAY);

		getContentPane().add(scrollPane, BorderLayout.CENTER);

		// Runs after mainPane is placed in the scroll pane, because init fills mainPane with the
		// row panes.
		init();

		// The frame accepts copy drops, which are handed to DropTemplateAdapter.
		new DropTarget(this, DnDConstants.ACTION_COPY, new DropTemplateAdapter(), true);

	}

	/**
	 * スクロールペイン内の要素を、現在読み込まれているテンプレートで塗り替えます。
	 *
	 * @return 常にtrue
	 */
	public boolean init() {
		// Both the list and the panel are emptied first so that repeated calls never duplicate
		// rows.
		rowPaneList.clear();
		mainPane.removeAll();

		this.template = DynamicConstants.activeTemplate;
		List<AbstractColumnTemplate> columnList = this.template.getColumnList();

		Iterator<AbstractColumnTemplate> it = columnList.iterator();
		while (it.hasNext()) {
			AbstractColumnTemplate columnTemplate = it.next();
			rowPaneList.add(new TemplateRowPane(columnTemplate));
		}

		// 列の中身を書き込んでいきます
		int row = 0;
		Iterator<TemplateRowPane> rowPaneIt = rowPaneList.iterator();
		while (rowPaneIt.hasNext()) {
			// Each addRow call moves the filler one row lower; with 3 columns the rows take gridy
			// 0 to 2 and the filler ends at gridy 3.
			addRow(rowPaneIt.next(), row);
			row++;
		}

		alternatingRow();
		mainPane.revalidate();
		mainPane.repaint();

		return true;
	}

	/**
	 * 指定列のサンプルデータを再生成します。
	 *
	 * @param row 再生成したい行
	 */
	public void refreshSample(int row) {
		// An index outside rowPaneList makes List.get throw IndexOutOfBoundsException.
		rowPaneList.get(row).refreshSample();
	}

	/**
	 * 全列のサンプルデータを再生成します。
	 */
	public void refreshAllSample() {
		Iterator<TemplateRowPane> iter = rowPaneList.iterator();
		while (iter.hasNext()) {
			iter.next().refreshSample();
		}
	}

	/**
	 * 特定の列にフォーカスを移します。
	 *
	 * @param row 移動したい列
	 * @param componentType どのコンポーネントか（0:上ボタン、1:下ボタン、2:項目選択）
	 */
	public void focusToComponent(int row, int componentType) {

		TemplateRowPane pane = rowPaneList.get(row);
		// Any other componentType value leaves the focus unchanged.
		switch (componentType) {
			case GUIConstants.COMPONENT_TYPE_BUTTON_TO_UP:
				pane.focusToUp();
				break;
			case GUIConstants.COMPONENT_TYPE_BUTTON_TO_DOWN:
				pane.focusToDown();
				break;
			case GUIConstants.COMPONENT_TYPE_TYPE_SELECTOR:
				pane.focusToTypeSelector();
				break;
			default:
				break;
		}

	}

	/**
	 * 列の内容を現在のテンプレートの内容と合うように再描画します
	 *
	 * @param row　再描画したい列
	 */
	public void refreshRow(int row) {

		DynamicConstants.activeTemplate.imprinting();

		AbstractColumnTemplate columnTemplate = DynamicConstants.activeTemplate.getColumnList().get(row);
		TemplateRowPane oldPane = rowPaneList.get(row);
		// The row is rebuilt as a fresh pane from the column template instead of being updated in
		// place.
		TemplateRowPane newPane = new TemplateRowPane(columnTemplate);
		rowPaneList.set(row, newPane);

		mainPane.remove(oldPane);
		// The row count does not change here, so the filler stays where it is.
		addRow(newPane, row, false);
		alternatingRow();
		mainPane.revalidate();

	}

	/**
	 * 列の背景色を１つずつ異なるようにします
	 */
	public void alternatingRow() {
		int row = 0;
		for (TemplateRowPane paneToRefresh : rowPaneList) {
			paneToRefresh.refreshBackground(row);
			row++;
		}
	}

	/**
	 * 指定した項目を上へ動かします
	 *
	 * @param row 上へ動かしたい列
	 */
	public void upRow(int row) {

		// 内部データの移動
		try {
			// A failure is only logged at debug level; the rows below are still rebuilt from
			// whatever the template now holds.
			DynamicConstants.activeTemplate.upOneColumn(row);
		} catch (PPDGenException e) {
			if (log.isDebugEnabled())
				log.debug(e);
		}

		// 入っている情報をテンプレートデータから取得し直します。
		rowPaneList.get(row).updateRow();
		refreshRow(row);

		// 一行上も同じように
		if (row > 0) {
			rowPaneList.get(row - 1).updateRow();
			refreshRow(row - 1);

			// フォーカスを元の場所に戻す
			rowPaneList.get(row - 1).focusToUp();

		}

	}

	/**
	 * 指定した項目を下へ動かします
	 *
	 * @param row 下へ動かしたい列
	 */
	public void downRow(int row) {

		// 内部データの移動
		try {
			DynamicConstants.activeTemplate.downOneColumn(row);
		} catch (PPDGenException e) {
			if (log.isDebugEnabled())
				log.debug(e);
		}

		// 入っている情報をテンプレートデータから取得し直します。
		rowPaneList.get(row).updateRow();
		refreshRow(row);

		// 一行下も同じように
		if (row < rowPaneList.size() - 1) {
			rowPaneList.get(row + 1).updateRow();
			refreshRow(row + 1);

			// フォーカスを元の場所に戻す
			rowPaneList.get(row + 1).focusToDown();

		}

	}

	/**
	 * 指定した列をテンプレートから削除します。
	 *
	 * @param row 削除したい列
	 */
	public void deleteRow(int row) {

		// テンプレートから削除
		try {
			DynamicConstants.activeTemplate.removeColumn(row);
		} catch (PPDGenException e) {
			if (log.isDebugEnabled())
				log.debug(e);
		}

		// スクロールペインからも消す

		rowPaneList.remove(row);
		// Everything is removed and re-added so the remaining panes get gapless gridy values.
		mainPane.removeAll();

		// With no rows left the filler stays removed as well, and the repaint clears the panel.
		if (rowPaneList.size() == 0) {
			mainPane.repaint();
			return;
		}

		// 列の中身を刷新して行きます
		int i = 0;
		Iterator<TemplateRowPane> it = rowPaneList.iterator();
		while (it.hasNext()) {
			TemplateRowPane pane = it.next();
			// The panes after the deleted one shift down one index; deleting row 1 of 4 makes the
			// old rows 2 and 3 into rows 1 and 2.
			pane.refreshRowNum();
			addRow(pane, i);
			i++;
		}

		alternatingRow();
		mainPane.revalidate();
		mainPane.repaint();

	}

	/**
	 * 可視化する際はウィンドウを最前面に持ってきます
	 */
	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			toFront();
		}
	}

	/**
	 * ライセンスがアクティベートされている場合、ライセンスの登録メニューを無効化します。
	 */
	public void activateLicense() {
		if (DynamicConstants.isActivated) {
			JMenuBar menuBar = getJMenuBar();
			if (menuBar == null || menuBar.getMenuCount() < 1) {
				return;
			}

			// Targets the third item from the end of the last menu; with 5 items that is index 2.
			// If there is no menu bar or the menu has fewer than 3 items, nothing is disabled.
			JMenu menu = menuBar.getMenu(menuBar.getMenuCount() - 1);

			if (menu == null || menu.getItemCount() < 3) {
				return;
			}

			JMenuItem item = menu.getItem(menu.getItemCount() - 3);
			if (item != null) {
				item.setEnabled(false);
			}
		}
	}

	/**
	 * スクロールペインの中の列をつぶさないための細工。 ペインの後ろに空白を敷き詰めるペインがaddRow()時に必要らしい。
	 */
	private void addRow(Component component, int row) {
		addRow(component, row, true);
	}

	private void addRow(Component component, int row, boolean addTerminater) {
		if (addTerminater) {
			// The filler is taken out first so it can be re-added one row below the new component.
			mainPane.remove(terminater);
		}
		// The shared static constraints are cloned, so setting gridy never changes the base
		// values.
		GridBagConstraints constraints = (GridBagConstraints) baseConstraints.clone();
		constraints.gridy = row;
		mainPane.add(component, constraints);
		if (addTerminater) {
			addTerminater(row + 1);
		}
	}

	/**
	 * Rows fill the full width and have weighty 0, so each keeps its preferred height; ipadx adds
	 * 10 pixels of internal width.
	 */
	private static GridBagConstraints baseConstraints = new GridBagConstraints();

	static {
		baseConstraints.fill = GridBagConstraints.HORIZONTAL;
		baseConstraints.weightx = 1;
		baseConstraints.weighty = 0;
		baseConstraints.gridx = 0;
		baseConstraints.gridwidth = 1;
		baseConstraints.gridheight = 1;
		baseConstraints.ipadx = 10;
	}

	private void initTerminater() {
		terminater.setBackground(Color.WHITE);
		terminater.setForeground(Color.WHITE);
		// The filler asks for only 1x1; its growth comes from the weighty it gets in
		// addTerminater.
		terminater.setPreferredSize(new Dimension(1, 1));
	}

	/**
	 * スクロールペインの中の列をつぶさないための細工。 ペインの後ろに空白を敷き詰めるペインがaddRow()時に必要らしい。
	 */
	/* 列追加時の一番下の項目にこのペインを追加 */
	private void addTerminater(int row) {
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1;
		// The filler takes all spare vertical space, so the rows stay packed at the top. If every
		// weight were 0, GridBagLayout would center them vertically.
		constraints.weighty = 1;
		constraints.gridx = 0;
		constraints.gridy = row;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		mainPane.add(terminater, constraints);
	}

	/**
	 * 新しい列をテンプレートに追加します。 add時に一番下にフォーカスされるように移動し、自動的に項目選択のコンボボックスにフォーカスが移ります。
	 */
	private class AddRowAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// Each new column starts as a NameColumnTemplate.
			AbstractColumnTemplate columnTemplate = new NameColumnTemplate();

			template.addColumn(columnTemplate);

			// インターフェースも更新
			TemplateRowPane rowPane = new TemplateRowPane(columnTemplate);

			rowPaneList.add(rowPane);
			// size()-1 is the index of the pane just added, and the filler moves to gridy size().
			addRow(rowPane, rowPaneList.size() - 1);
			alternatingRow();
			mainPane.revalidate();

			rowPane.focusToTypeSelector();
			scrollToLast();
			scrollToLast();

			GUIUtil.checkEditedFlag();

		}

	}

	/**
	 * スクロールペインを一番下までスクロールします。
	 */
	private void scrollToLast() {
		JViewport viewport = scrollPane.getViewport();
		Point p = viewport.getViewPosition();

		// Aims 40 pixels past the bottom-aligned position; with a view 1000 high and a viewport
		// 600 high, y becomes 440.
		p.y = viewport.getViewSize().height - viewport.getSize().height + 40;

		viewport.setViewPosition(p);
	}

}
