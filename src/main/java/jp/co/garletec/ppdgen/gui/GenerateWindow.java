/*
 * Builds the output-options screen for generating pseudo personal data and runs the generation in
 * two SwingWorkers. On start, RunGenerateAction copies the on-screen settings into localTemplate
 * and launches two workers. InitManagerThread loads each data manager of a shared DataMaster.
 * GenerateThread polls until initialization sets goGeneration, then writes rows that Generator
 * builds from the active template to the output file. The volatile flags goGeneration and
 * stopGeneration coordinate the workers, the cancel button and the done() callbacks, and
 * stopGeneration also carries failures. init() rebuilds the content pane with the option controls,
 * and copyToLocalTemplate() refreshes them from the active template each time the window is shown.
 */
package jp.co.garletec.ppdgen.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.TitledBorder;

import jp.co.garletec.ppdgen.exception.PPDGenDataException;
import jp.co.garletec.ppdgen.exception.PPDGenException;
import jp.co.garletec.ppdgen.exception.ReThrowException;
import jp.co.garletec.ppdgen.gui.action.DropTemplateAdapter;
import jp.co.garletec.ppdgen.gui.action.LimitedIntegerFocusListener;
import jp.co.garletec.ppdgen.gui.action.WindowClosingAction;
import jp.co.garletec.ppdgen.gui.component.AdjustComboBox;
import jp.co.garletec.ppdgen.gui.component.ComboBoxItem;
import jp.co.garletec.ppdgen.gui.component.IntegerDocument;
import jp.co.garletec.ppdgen.gui.component.LimitedTextField;
import jp.co.garletec.ppdgen.ppd.datamanager.DataMaster;
import jp.co.garletec.ppdgen.ppd.generator.Generator;
import jp.co.garletec.ppdgen.run.InitFileUtil;
import jp.co.garletec.ppdgen.run.constant.DynamicConstants;
import jp.co.garletec.ppdgen.run.constant.GUIConstants;
import jp.co.garletec.ppdgen.template.Template;
import jp.co.garletec.util.CharsetFileWriter;
import jp.co.garletec.util.LoggingUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 擬似個人情報を生成するウインドウです。
 */
public class GenerateWindow extends JFrame {

	/** シリアルバージョンUID */
	private static final long serialVersionUID = -2480562403179060403L;


	
	// 自動生成用スレッド
	private class GenerateThread extends SwingWorker<Boolean, ProgressBean> {

		/**
		 * The same DataMaster instance is filled by InitManagerThread and read here while rows are
		 * generated.
		 */
		private DataMaster manager;
		/**
		 * template supplies the columns, header and footer; localTemplate supplies the output
		 * count, file name, charset, separator and feed code chosen on screen.
		 */
		private Template template;
		private Template localTemplate;
		private InitManagerThread initThread;
		
		public GenerateThread(DataMaster 	manager,
				              Template  	template,
				              Template 	localTemplate,
				              InitManagerThread initThread) {
			this.manager = manager;
			this.template = template;
			this.localTemplate = localTemplate;
			this.initThread = initThread;
		}

		/**
		 * Returns true when the loop finishes, or when it leaves through break after an error;
		 * returns false when the run was stopped before or during row output. An exception thrown
		 * here, such as from opening the writer, reaches done() through stopIfFailed.
		 */
		@Override
		protected Boolean doInBackground() throws Exception {

			// 出力仕様
			int numOfOutput = localTemplate.getNumOfOutput();
			// 機能体験版ならば10件の出力仕様
			if (!DynamicConstants.isActivated) numOfOutput = 10;

			// 各種マネージャの初期化が完了するまで待機する
			while (!goGeneration) {
				// すぐにキャンセルボタンが押された場合のために対応
				// The init worker is let end first, so it cannot run on into the next run; its own
				// done() reports a failure.
				if (stopGeneration) {
					try {
						// get() blocks until the init worker finishes; its result and any
						// exception are ignored here.
						initThread.get();
					} catch (Exception exception) {
					}
					return false;
				}

				// 0.5秒間スリープ
				Thread.sleep(500);
			}

			// 初期プログレスバーの更新
			int line = 0;
			// The first bean carries no estimate yet, so the remaining time starts at 00:00:00.
			publish(new ProgressBean(line, numOfOutput, 0, 0, 0));
			// Row output starts here, and calcFinishTime measures elapsed time from this point, so
			// the wait for initialization is not counted in the estimate.
			Calendar start = Calendar.getInstance();
			
			Generator generator = new Generator();
			CharsetFileWriter writer = new CharsetFileWriter();
			// The writer is opened with the chosen charset and stays open through the loop; it is
			// closed on the stop path and after the footer.
			writer.open(localTemplate.getOutputFileName(), localTemplate.getCharset());
			
			// Header line breaks are normalized: CRLF and lone CR first become LF, then every LF
			// becomes the feed code. Replacing CRLF first keeps it from turning into two breaks,
			// so "a\r\nb" with a CRLF feed code is written as a, CRLF, b.
			if (template.getHeader() != null &&
				template.getHeader().length() != 0) {
				String header = template.getHeader();
				header = header.replace("\r\n", "\n")
							   .replace("\r", "\n")
							   .replace("\n", localTemplate.getFeedCode());
				writer.write(header);
				// A feed code is appended when the header lacks a trailing one, so the first data
				// row starts on its own line.
				if (!header.endsWith(localTemplate.getFeedCode())) {
					writer.write(localTemplate.getFeedCode());
				}
			}
			
			int rethrowCount = 0;
			// Rows up to interval never publish progress, which keeps calcFinishTime from dividing
			// by a zero or tiny row count. Above 200000 rows, interval is one thousandth of the
			// total, e.g. 1000000 rows gives 1000.
			int interval = 100;
			if (numOfOutput > 200000) interval = numOfOutput/1000;
			// line counts the rows fully written; stop is checked before each row, so a cancel
			// takes effect within one row.
			for (line = 0; line < numOfOutput; line++) {
				// 生成中止ボタンが押された場合の処理
				if (stopGeneration) {
					// On cancel the file keeps the rows written so far and gets no footer.
					writer.close();
					return false;
				}
				
				// One row: Generator builds the values from template and manager, template formats
				// them with the chosen separator, and the writer appends the feed code.
				try {
					// 1件分の生成処理
					writer.writeLine(
							template.outputCSVString(
										generator.generate(template, manager),
							 			localTemplate.getSeparator()),
							localTemplate.getFeedCode());
				} catch (ReThrowException re) {
					// 再試行を要する場合、同じ行を生成し直す
					line--;
					// line-- and the loop's line++ cancel out, so the same row index is tried
					// again; the stop check still runs on each retry.
					continue;
				} catch (OutOfMemoryError oome) {
					// The error goes to a log file only in logging mode. The commons log gets the
					// stack trace when debug is on, otherwise total, free and max memory in KiB.
					if (DynamicConstants.isLoggingMode) {
						LoggingUtil.write("ppdgen.log", oome);
					}
					if (log.isDebugEnabled())
						log.debug("Out of Memory at " + line, oome);
					else if (log.isFatalEnabled())
						log.fatal("Out of Memory at " + line +
								  ", total:" + (Runtime.getRuntime().totalMemory() / 1024) +
								  ", free:" + (Runtime.getRuntime().freeMemory() / 1024) +
								  ", max:" + (Runtime.getRuntime().maxMemory() / 1024));
					
					// Rows 0 to line-1 were written, so line is the count. Clamped so the dialog
					// never reports a negative row count.
					int writtenLines = line;
					if (writtenLines < 0) writtenLines = 0;
				    // The dialog is queued onto the event thread because this code runs on the
				    // worker thread.
				    showErrorLater(
                            "メモリが不足しているため、生成を中止しました。\n" +
                            "疑似個人情報は " + writtenLines + " 行出力しました。");
					
				    // break, unlike the stop path, leaves the loop toward the footer and
				    // writer.close(), and the method then returns true.
				    break;
				} catch (Exception exception) {
					if (DynamicConstants.isLoggingMode) {
						LoggingUtil.write("ppdgen.log", exception);
					}
					// Without debug, only the class name and message are logged, and only when the
					// message is not null.
					if (log.isDebugEnabled())
						log.debug("Exception at " + line, exception);
					else if (log.isErrorEnabled())
						log.error("Exception at " + line +
							(exception.getMessage() != null ?
							 ", " + exception.getClass().getName() + exception.getMessage() : ""));
				    int writtenLines = line;
					if (writtenLines < 0) writtenLines = 0;
				    showErrorLater(
                            "エラーが発生したため、生成を中止しました。\n" +
                            "疑似個人情報は " + writtenLines + " 行出力しました。");
				    break;
				}
				
				
				// 進捗状況を表示
				if (numOfOutput < 1000 || line <= interval || line % 100 != 0) continue;
				
				long rest = calcFinishTime(start, numOfOutput, line);
				// The remaining milliseconds are split by subtracting each whole part: 3725000 ms
				// gives 1 hour, the 125000 left gives 2 minutes, and the 5000 left gives 5
				// seconds.
				int hour = (int)(rest/(60*60*1000)); rest -= hour*60*60*1000;
				int min = (int)(rest/(60*1000)); rest -= min*60*1000;
				int sec = (int)(rest/1000);
				publish(new ProgressBean(line, numOfOutput, hour, min, sec));
			}
			
			// The footer gets the same line-break normalization as the header but no extra
			// trailing feed code.
			if (template.getFooter() != null &&
				template.getFooter().length() != 0) {
				String footer = template.getFooter();
				footer = footer.replace("\r\n", "\n")
							   .replace("\r", "\n")
							   .replace("\n", localTemplate.getFeedCode());
				writer.write(footer);
			}
			writer.close();
			
			return true;
		}

		/**
		 * SwingWorker may merge several publish calls into one list; only the newest bean is
		 * shown.
		 */
		@Override
		protected void process(List<ProgressBean> list) {
			progressBar.setValue(list.get(list.size()-1).getProgress());
			progressLabel.setText(list.get(list.size()-1).getProgressLabel());
		}

		/**
		 * Runs on the event thread after doInBackground ends by any path, and puts the window back
		 * into its idle state for another run.
		 */
		@Override
		protected void done() {
			// A run that threw, e.g. when the output file cannot be opened, ends as stopped.
			stopIfFailed(this);
			// 生成が中止された場合の処理
			if (stopGeneration) {
				// goGeneration tells whether the stop came during row output or still during
				// preparation, and picks the matching cancel title.
				if (goGeneration)
					progressTitle.setText("自動生成中・・・ キャンセル");
				else
					progressTitle.setText("生成準備中・・・ キャンセル");
			}
			else {
				// 生成完了の処理
				progressTitle.setText("自動生成完了");
				// The success path forces the bar to 100 because per-row updates stop at the last
				// multiple of 100, and small runs publish none.
				progressBar.setValue(100);
				openCSVButton.setVisible(true);
			}
			progressLabel.setText("");
			progressLabel.setVisible(false);
			// 各種ボタン類を復旧
			for (int i = 0; i < menuBar.getMenuCount(); i++)
				menuBar.getMenu(i).setEnabled(true);
			homeButton.setEnabled(true);
			backButton.setEnabled(true);
			exitButton.setEnabled(true);

			// Restores the idle flags, go false and stop true. The start button is enabled only
			// after this, which CancelGenerateAction relies on.
			goGeneration = false;
			stopGeneration = true;
			generateButton.setEnabled(true);
			cancelButton.setEnabled(false);
		}
		
	};
	
	/**
	 * Loads each data manager of the shared DataMaster in a fixed order, publishing a percentage
	 * after each step and checking stopGeneration between steps. It returns false once a step
	 * fails or a cancel is seen, and true only when every step succeeds.
	 */
	private class InitManagerThread extends SwingWorker<Boolean, Integer> {
		
		private DataMaster manager;
		private Template template;
		private Template localTemplate;
		
		public InitManagerThread(DataMaster 	manager,
				 			     Template 		template,
				 			     Template  		localTemplate) {
			this.manager = manager;
			this.template = template;
			this.localTemplate = localTemplate;
		}

		@Override
		protected Boolean doInBackground() throws Exception {
			// 開始ボタンが押された後の処理
			int numOfOutput = localTemplate.getNumOfOutput();
			// 機能体験版ならば10件の出力仕様
			if (!DynamicConstants.isActivated) numOfOutput = 10;
			
			// The step size shrinks as the output count grows, and Math.max keeps log10 away from
			// zero. For 10 rows, x is 3, base 71 and max 994, giving steps of 7 percent and 77
			// before the jump to 100. For 1000000 rows, x is 38, base 20 and max 980, giving steps
			// of 2 and a larger final jump.
			int x = (int)Math.pow(Math.log10(Math.max(numOfOutput, 1)), 2) + 2;
			int base = 1000/(x+11);
			int max = base*(x+11);
			int progress = 0;
			// Publishing 0 first makes a bar left over from a previous run restart empty.
			publish(progress);

			// 初期化処理中にもキャンセルボタンが押されたかのチェックを行う
			if (stopGeneration) return false;

			// 各種マネージャの初期化
			try {
				// A failure here only sets stopGeneration; the city step below still runs, and the
				// check after it ends the worker.
				manager.getImportDataManager().init(template, localTemplate.getFeedCode());
			}
			catch (PPDGenException ppdge) {
				if (log.isDebugEnabled()) log.debug(ppdge);

				stopGeneration = true;
				JOptionPane.showMessageDialog(
						WindowManager.getCurrentWindow(),
                        "インポートファイルの読み込みに失敗しました。" +
                        "ファイルが指定されていません。",
                        "PPDGen: ERROR",
                        JOptionPane.ERROR_MESSAGE);
			}
			catch (PPDGenDataException ppdgde) {
				if (log.isDebugEnabled()) log.debug(ppdgde);

				stopGeneration = true;
				JOptionPane.showMessageDialog(
						WindowManager.getCurrentWindow(),
                        "インポートファイルの読み込みに失敗しました。" +
                        "ファイルが存在しません。",
                        "PPDGen: ERROR",
                        JOptionPane.ERROR_MESSAGE);
			}
			try {
				manager.getCityDataManager().init(template);
			}
			catch (PPDGenDataException ppdgde) {
				if (log.isDebugEnabled()) log.debug(ppdgde);

				stopGeneration = true;
			}
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;
			
			// Bank, credit, job, user ID and mail init sit outside try blocks; their exceptions end
			// this worker, and done() stops the run.
			manager.getDetailJobManager().init();
			
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;
			
			try {
				manager.getPhoneDataManager().init();
			}
			catch (PPDGenDataException ppdgde) {
				if (log.isDebugEnabled()) log.debug(ppdgde);

				stopGeneration = true;
			}
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;
			
			try {
				manager.getAddressDataManager().init();
			}
			catch (PPDGenException ppdge) {
				if (log.isDebugEnabled()) log.debug(ppdge);

				stopGeneration = true;
			}
			catch (PPDGenDataException ppdgde) {
				if (log.isDebugEnabled()) log.debug(ppdgde);
				
				stopGeneration = true;
			}
			// The address step counts double: 14200 / 994 = 14 percent for 10 rows.
			progress += (base*2*100 / max);
			publish(progress);
			if (stopGeneration) return false;
			
			try {
				manager.getNameDataManager().init();
			}
			catch (PPDGenDataException ppdgde) {
				if (log.isDebugEnabled()) log.debug(ppdgde);
				
				stopGeneration = true;
			}
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;
			
			manager.getBankDataManager().init();
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;

			manager.getCreditDataManager().init();
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;

			// The user ID manager is loaded for either a user ID or an e-mail column, and the
			// e-mail manager only for an e-mail column; skipped steps still advance the bar.
			if (template.hasUserIDColumn() ||
				template.hasEMailColumn())
				manager.getUserIDDataManager().init(template);
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;

			if (template.hasEMailColumn())
				manager.getEmailDataManager().init(template);
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;

			try {
				manager.getPasswordDataManager().init();
			}
			catch (PPDGenException ppdge) {
				if (log.isDebugEnabled()) log.debug(ppdge);

				stopGeneration = true;
			}
			progress += (base*100 / max);
			publish(progress);
			if (stopGeneration) return false;
			
			// The unique ID manager gets numOfOutput, which is already capped at 10 in trial mode;
			// its step is whatever remains up to 100.
			if (template.hasUniqueIDColumn()) {
				try {
					manager.getUniqueIDManager().init(template, numOfOutput);
				}
				catch (PPDGenException ppdge) {
					if (log.isDebugEnabled()) log.debug(ppdge);
	
					stopGeneration = true;
				}
			}
			progress = 100;
			publish(progress);
			if (stopGeneration) return false;
			
			return true;
		}

		@Override
		protected void process(List<Integer> list) {
			// Only the newest value is shown, as in GenerateThread.process.
			progressBar.setValue(list.get(list.size()-1));
		}

		/**
		 * Sets goGeneration on the event thread only when nothing has stopped the run, which is
		 * what releases GenerateThread from its wait loop.
		 */
		@Override
		protected void done() {
			// An init step that threw stops the run, so the waiting GenerateThread returns.
			stopIfFailed(this);
			// 生成中止ボタンが押されていたら対処しない
			if (!stopGeneration) {
				goGeneration = true;
				progressTitle.setText("自動生成中・・・ ");
				progressLabel.setText("");
				progressLabel.setVisible(true);
			}
		}

	};
	
	private static Log log = LogFactory.getLog(GenerateWindow.class);
	
	/** ウィンドウ全体のレイアウトマネージャ */
	private LayoutManager layout = new BorderLayout();
	/** メニューバー */
	private JMenuBar menuBar = GUIUtil.drawMenuBar(this, true, false, true);
	/** 読み込みテンプレート */
	private Template template; 
	/** 出力値読み込み用ローカルテンプレート */
	private Template localTemplate = new Template();

	/** タイトルパネル */
	private JPanel titlePanel;
	/** ボタンパネル */
	private JPanel southPanel;
	/** メニューに戻るボタン */
	private JButton homeButton;
	/** テンプレートの編集に戻るボタン */
	private JButton backButton;
	/** 終了ボタン */
	private JButton exitButton;

	
	/** 生成実行パネル */
	private JPanel runGenPanel;
	/** プログレスバーパネル */
	private JPanel progressPanel;

	/** 生成開始ボタン */
	private JButton generateButton;
	/** 生成中止ボタン */
	private JButton cancelButton;

	/**
	 * デフォルトコンストラクタです。
	 */
	public GenerateWindow() {
		// Builds the fixed panels once, and init() later places them in the content pane. setSize
		// runs before the panel builders because they size their panels from getSize().width,
		// which is 600 at that point.
		setLayout(layout);
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("PPDGen : 疑似個人情報ジェネレータ");
		
		// 画面のサイズを調整
		setSize(600, 602);
		setLocationByPlatform(true);
		getContentPane().setBackground(Color.WHITE);
		
		// メニューバーの登録
		setJMenuBar(menuBar);

		// タイトルパネルの作成
		initTitlePanel();
		
		// 生成パネルの作成
		initRunGenPanel();
		
		// プログレスバーパネルの作成
		initProgressPanel();
		
		// ボタンパネルの作成
		initSouthPanel();
		
		// Drag & Drop 全体に対するテンプレートへのドロップアダプタの設定
		new DropTarget(this, DnDConstants.ACTION_COPY, 
					   new DropTemplateAdapter(), true);
		
		// ウィンドウの閉じるボタンを押した時
		addWindowListener(new WindowAdapter () {
			// Saves the init file when the close box is used; the frame is set to EXIT_ON_CLOSE.
			public void windowClosing(WindowEvent e) {
				// initファイルの出力
				InitFileUtil.saveInitFile();
			}
		});
	}
	
	/**
	 * Each time the window is shown, localTemplate and the controls are refreshed from the active
	 * template, so values edited on screen but never started are replaced.
	 */
	public void setVisible(boolean b) {
		super.setVisible(b);
		if (b) {
			// 渡された値のコピー
			copyToLocalTemplate();
			// 最前面に表示
			this.toFront();
		}
	}
	
	/**
	 * テンプレートからローカルテンプレートへコピーします。
	 */
	private void copyToLocalTemplate() {
		// The active template is read again on each call, so template follows whichever template
		// was made active last.
		this.template = DynamicConstants.activeTemplate;
		
		// 生成数のコピー
		if (DynamicConstants.isActivated) {
			// Trial mode forces 10 rows regardless of the template.
			localTemplate.setNumOfOutput(template.getNumOfOutput());
		}
		else localTemplate.setNumOfOutput(10);

		// 出力ファイル名のコピー（相対の場合は直前指定下のファイルとする）
		File output = new File(template.getOutputFileName());
		// A relative name is placed under the last used directory, e.g. out.csv with /work becomes
		// /work/out.csv.
		if (!output.isAbsolute())
			output = new File(DynamicConstants.lastUsedDirectory + File.separator + template.getOutputFileName());
		localTemplate.setOutputFileName(output.getAbsolutePath());

		// 文字コード・改行コード・区切り文字のコピー
		localTemplate.setCharset(template.getCharset());
		localTemplate.setEol(template.getEol());
		localTemplate.setSeparator(template.getSeparator());
		
		// 各UIの更新
		if (numOfOutputField != null)
			numOfOutputField.setText(Integer.toString(localTemplate.getNumOfOutput()));
		if (outputFileField != null)
			outputFileField.setText(localTemplate.getOutputFileName());

		if (charsetCombo != null) {
			// A charset missing from the list leaves the current selection unchanged.
			for (int i=0; i<charsetItems.size(); i++) {
				if (localTemplate.getCharset().equals(charsetItems.get(i).getValue())) {
					charsetCombo.setSelectedIndex(i);
					break;
				}
			}
		}

		if (eolCombo != null) {
			// These indexes must follow the order of eolItems built in init(); an unknown value
			// leaves the selection as it is.
			switch (localTemplate.getEol()) {
			case Template.EOL_CRLF:
				eolCombo.setSelectedIndex(0); break;
			case Template.EOL_LF:
				eolCombo.setSelectedIndex(1); break;
			case Template.EOL_CR:
				eolCombo.setSelectedIndex(2); break;
			}
		}
		if (separatorCombo != null) {
			String separator = localTemplate.getSeparator();
			// The index order must match separatorItems: comma, space, tab, none, then RFC 4180
			// comma.
			if (",".equals(separator))
				separatorCombo.setSelectedIndex(0);
			else if (" ".equals(separator))
				separatorCombo.setSelectedIndex(1);
			else if ("\t".equals(separator))
				separatorCombo.setSelectedIndex(2);
			else if ("".equals(separator))
				separatorCombo.setSelectedIndex(3);
			else if ("RFC4180".equals(separator))
				separatorCombo.setSelectedIndex(4);
		}
	}
	
	/**
	 * ライセンスを適用します。
	 */
	public void activateLicense() {
		// Only when activated is the third-from-last item of the last menu disabled. Each guard
		// returns early, which also skips hiding the notice and the copy below.
		if (DynamicConstants.isActivated) {
			// メニューバーを変更する
			JMenuBar menuBar = this.getJMenuBar();
			if (menuBar == null) return;
			if (menuBar.getMenuCount() < 1) return;
			JMenu menu = menuBar.getMenu(menuBar.getMenuCount()-1);
			if (menu == null || menu.getItemCount() < 3) return;
			JMenuItem item = menu.getItem(menu.getItemCount()-3);
			if (item != null) item.setEnabled(false); 
		}

		// 活性化前情報の非表示もしくは利用不可にする
		if (activationNotice != null)
			activationNotice.setVisible(false);
		// The notice, the button and the field exist only after init(); the count field becomes
		// editable again with normal colors.
		if (activationButton != null) {
			activationButton.setEnabled(false);
			activationButton.setVisible(false);
		}
		if (numOfOutputField != null) {
			numOfOutputField.setEditable(true);
			numOfOutputField.setBackground(Color.WHITE);
			numOfOutputField.setForeground(Color.BLACK);
		}
		
		// 値を設定する
		copyToLocalTemplate();
	}
	
	
	/**
	 * タイトルパネルの初期化を行います。
	 */
	private void initTitlePanel() {
		// タイトルラベルを作成
		JLabel title = new JLabel(" テンプレートを基に自動生成", JLabel.LEFT);
		title.setFont(GUIConstants.FONT_DEFAULT_BOLD);
		title.setForeground(Color.BLACK);

		// サブタイトルを作成
		JLabel subtitle = new JLabel(
				"　 「生成開始」ボタンをクリックすると、自動生成を開始します。",
				JLabel.LEFT);
		subtitle.setFont(GUIConstants.FONT_SMALL);
		subtitle.setForeground(Color.BLACK);

		// パネルレイアウトの設定
		titlePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		titlePanel.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		
		Box box = Box.createVerticalBox();
		box.setOpaque(false);
		box.add(Box.createVerticalStrut(2));
		box.add(title);
		box.add(Box.createVerticalStrut(8));
		box.add(subtitle);
		box.add(Box.createVerticalStrut(5));
		
		titlePanel.add(box);
		// The width comes from the frame, 600 when this is called from the constructor; the height
		// stays the box's own.
		titlePanel.setPreferredSize(
				new Dimension(getSize().width, titlePanel.getPreferredSize().height));
		titlePanel.setBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));
	}
	
	/**
	 * ボタンパネルの初期化を行います。
	 */
	private void initSouthPanel() {
		// ボタンパネルの作成
		southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		// メニューへ戻るボタンの作成
		homeButton = new JButton("メニューに戻る");
		homeButton.setIcon(
				new ImageIcon(GUIConstants.IMAGE_ICON_HOME));
		homeButton.setDisabledIcon(
					new ImageIcon(GUIConstants.IMAGE_ICON_HOME_DISABLE));
		homeButton.setFont(GUIConstants.FONT_BIG);
		
		// 高さ調整
		Insets oldMargin0 = homeButton.getMargin();
		// Two extra pixels at the top and bottom make each button taller; the other two buttons
		// get the same treatment.
		Insets newMargin0 = new Insets(oldMargin0.top + 2,
									   oldMargin0.left,
									   oldMargin0.bottom + 2, 
									   oldMargin0.right);
		homeButton.setMargin(newMargin0);
		homeButton.setFocusable(false);
		
		// メニューに戻るボタンのアクション
		homeButton.addActionListener(
				new ActionListener() {
					// The starter window takes this window's position before the switch, so the
					// view does not jump.
					public void actionPerformed (ActionEvent event) {
						// 座標を同期
						WindowManager.getStarterWindow().setLocation(
								GenerateWindow.this.getLocation()
						);
						
						// メニューウィンドウを表示
						WindowManager.changeVisible(true, false, false);
					}
				}
		);
		
		// 編集に戻るボタンの作成
		backButton = new JButton("テンプレートの編集に戻る");
		backButton.setIcon(
				new ImageIcon(GUIConstants.IMAGE_ICON_BACK));
		backButton.setDisabledIcon(
					new ImageIcon(GUIConstants.IMAGE_ICON_BACK_DISABLE));
		backButton.setFont(GUIConstants.FONT_BIG);
		// 高さ調整
		Insets oldMargin1 = backButton.getMargin();
		Insets newMargin1 = new Insets(oldMargin1.top + 2,
									   oldMargin1.left,
									   oldMargin1.bottom + 2, 
									   oldMargin1.right);
		backButton.setMargin(newMargin1);
		backButton.setFocusable(false);

		// 編集に戻るボタンのアクション
		backButton.addActionListener(
				new ActionListener() {
					// The switch happens only when the edit window's init() returns true;
					// otherwise this window stays.
					public void actionPerformed (ActionEvent event) {
						// テンプレートの編集状態を初期化し、編集ウィンドウ情報に渡す
						if (WindowManager.getEditWindow().init()) {
							// テンプレートの保存状態を初期化
							GUIUtil.clearEditedFlag();
							// 座標を同期
							WindowManager.getEditWindow().setLocation(
									WindowManager.getCurrentWindow().getLocation()
							);
							// 編集ウインドウを表示
							WindowManager.changeVisible(false, true, false);
						}
					}
				}
		);

		// 終了ボタンの作成
		exitButton = new JButton("終了");
		exitButton.setIcon(new ImageIcon(GUIConstants.IMAGE_ICON_EXIT));
		exitButton.setDisabledIcon(
					new ImageIcon(GUIConstants.IMAGE_ICON_EXIT_DISABLE));
		exitButton.setFont(GUIConstants.FONT_BIG);
		
		// 高さ調整
		Insets oldMargin2 = exitButton.getMargin();
		Insets newMargin2 = new Insets(oldMargin2.top + 2,
									   oldMargin2.left,
									   oldMargin2.bottom + 2, 
									   oldMargin2.right);
		exitButton.setMargin(newMargin2);
		exitButton.setFocusable(false);
		
		// 終了ボタンのアクション
		exitButton.addActionListener(new WindowClosingAction(this));
		
		// 高さを決定
		int height = Math.max(homeButton.getPreferredSize().height,
							  backButton.getPreferredSize().height);
		// All three buttons get the tallest preferred height, so they line up in the FlowLayout.
		height = Math.max(height, exitButton.getPreferredSize().height);
		homeButton.setPreferredSize(
				new Dimension(homeButton.getPreferredSize().width, height));
		backButton.setPreferredSize(
				new Dimension(backButton.getPreferredSize().width, height));
		exitButton.setPreferredSize(
				new Dimension(exitButton.getPreferredSize().width, height));
		
		// ボタンをパネルに登録
		southPanel.add(homeButton);
		southPanel.add(backButton);
		southPanel.add(exitButton);
	}

	/**
	 * The progress widgets are created with the fields so that initProgressPanel and both workers
	 * can use them; progressLabel shows the row count and the remaining time.
	 */
	private JProgressBar progressBar = new JProgressBar();
	private JLabel progressTitle = new JLabel(" ", JLabel.LEFT);
	private JLabel progressLabel = new JLabel(" ", JLabel.CENTER);
	private JButton openCSVButton;
	
	/**
	 * 自動生成ボタンを生成します。
	 */
	private void initRunGenPanel() {
		// メインパネルの作成
		runGenPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		
		// スタートボタン
		runGenPanel.setBackground(Color.WHITE);
		generateButton = new JButton("生成開始");
		generateButton.setIcon(
				new ImageIcon(GUIConstants.IMAGE_ICON_START));
		generateButton.setDisabledIcon(
					new ImageIcon(GUIConstants.IMAGE_ICON_START_DISABLE));
		generateButton.setFont(GUIConstants.FONT_BIG);
		
		// 高さ調整
		Insets oldMargin = generateButton.getMargin();
		Insets newMargin = new Insets(oldMargin.top + 5
								    , oldMargin.left + 2
								    , oldMargin.bottom + 5
								    , oldMargin.right + 2);
		generateButton.setMargin(newMargin);
		generateButton.setFocusable(false);

		generateButton.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		generateButton.setForeground(Color.BLACK);
		generateButton.setEnabled(true);
		
		// One RunGenerateAction is created here, so its DataMaster is reused by every run from
		// this window.
		generateButton.addActionListener(new RunGenerateAction());
		// 中止ボタン
		cancelButton = new JButton("生成中止");
		cancelButton.setIcon(
				new ImageIcon(GUIConstants.IMAGE_ICON_STOP));
		cancelButton.setDisabledIcon(
					new ImageIcon(GUIConstants.IMAGE_ICON_STOP_DISABLE));
		cancelButton.setFont(GUIConstants.FONT_BIG);
		
		// 高さ調整
		Insets oldMargin2 = cancelButton.getMargin();
		Insets newMargin2 = new Insets(oldMargin2.top + 5
								     , oldMargin2.left + 2
								     , oldMargin2.bottom + 5
								     , oldMargin2.right + 2);
		cancelButton.setMargin(newMargin2);
		cancelButton.setFocusable(false);

		cancelButton.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		cancelButton.setForeground(Color.BLACK);
		// Cancel starts disabled and is enabled only while a run is active.
		cancelButton.setEnabled(false);
		
		cancelButton.addActionListener(new CancelGenerateAction());
		
		runGenPanel.add(generateButton);
		runGenPanel.add(cancelButton);

		// The width is the frame width less 20.
		runGenPanel.setPreferredSize(
				new Dimension(getSize().width - 20, runGenPanel.getPreferredSize().height));
	}
	
	
	/**
	 * プログレスバーを初期化します。<br>
	 */
	private void initProgressPanel() {
		progressPanel = new JPanel(new FlowLayout());
		progressPanel.setBackground(Color.WHITE);
		
		progressTitle.setFont(GUIConstants.FONT_SMALL_BOLD);
		progressTitle.setForeground(Color.BLACK);

		// プログレスバーのカスタマイズ
		progressBar.setPreferredSize(new Dimension(400, progressBar.getPreferredSize().height));
		progressBar.setBackground(GUIConstants.COLOR_LIGHT_GRAY);

		progressLabel.setFont(GUIConstants.FONT_SMALL);
		progressLabel.setForeground(Color.BLACK);
		
		openCSVButton = new JButton("生成したファイルを開く");
		openCSVButton.addActionListener(
			new ActionListener() {
				// Checks that the output path names an existing regular file before handing it to
				// GUIUtil.openGeneratedFile.
				public void actionPerformed(ActionEvent e) {
					// 開く
					File file = new File(localTemplate.getOutputFileName());
					// ファイルが開けなかった場合
					if (!file.exists() || !file.isFile()) {
					    JOptionPane.showMessageDialog(
								WindowManager.getCurrentWindow(),
	                            "生成したファイルが開けません" + "\n" +
	                            localTemplate.getOutputFileName(),
	                            "PPDGen : ERROR",
	                            JOptionPane.ERROR_MESSAGE);
					    return;
					}
					GUIUtil.openGeneratedFile(file);
				}
			}
		);

		openCSVButton.setFont(GUIConstants.FONT_BIG);
		
		// 高さ調整
		Insets oldMargin = openCSVButton.getMargin();
		Insets newMargin = new Insets(oldMargin.top + 5
								    , oldMargin.left + 2
								    , oldMargin.bottom + 5
								    , oldMargin.right + 2);
		openCSVButton.setMargin(newMargin);
		openCSVButton.setFocusable(false);
		openCSVButton.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		openCSVButton.setForeground(Color.BLACK);

		// 各種ボックスの作成
		Box box0 = Box.createHorizontalBox();
		box0.add(progressTitle);
		box0.add(Box.createHorizontalGlue());
		box0.add(Box.createHorizontalStrut(200));
		
		Box box1 = Box.createHorizontalBox();
		box1.add(progressBar);
		
		Box box2 = Box.createHorizontalBox();
		box2.add(Box.createHorizontalStrut(1));
		box2.add(Box.createHorizontalGlue());
		box2.add(progressLabel);
		box2.add(Box.createHorizontalGlue());
		box2.add(Box.createHorizontalStrut(1));
		
		Box box3 = Box.createHorizontalBox();
		box3.add(Box.createHorizontalStrut(1));
		box3.add(Box.createHorizontalGlue());
		box3.add(openCSVButton);
		box3.add(Box.createHorizontalGlue());
		box3.add(Box.createHorizontalStrut(1));
		
		Box box = Box.createVerticalBox();
		box.setBorder(BorderFactory.createEmptyBorder(20, 100, 0, 80));
		box.add(box0);
		box.add(Box.createVerticalStrut(15));
		box.add(box1);
		box.add(Box.createVerticalStrut(15));
		box.add(box2);
		box.add(Box.createVerticalStrut(1));
		box.add(box3);
		
		progressPanel.add(box);
		
		progressPanel.setPreferredSize(
				new Dimension(getSize().width - 40, progressPanel.getPreferredSize().height));
		// 最初に状態をセット
		setVisibleProgress(false);
	}

	/**
	 * Shows or hides the title, bar and panel together. The open button is hidden in both cases
	 * and shown only by a successful GenerateThread.done().
	 */
	private void setVisibleProgress(boolean visible) {
		progressTitle.setVisible(visible);
		progressBar.setVisible(visible);
		progressPanel.setVisible(visible);
		openCSVButton.setVisible(false);
	}

	/** 追加コンポーネント：機能体験版の制限通知ラベル */
	private JLabel activationNotice;
	private JButton activationButton;
	/** 追加コンポーネント：生成数入力テキストボックス */
	private JTextField numOfOutputField;
	/** 追加コンポーネント：出力ファイル名テキストボックス */
	private JTextField outputFileField;
	/** 追加コンポーネント：出力文字コードコンボボックス */
	private JComboBox charsetCombo;
	/**
	 * charsetItems, eolItems and separatorItems hold the combo entries; their order fixes the
	 * indexes used by copyToLocalTemplate() and init().
	 */
	private Vector<ComboBoxItem> charsetItems;
	private JComboBox eolCombo;
	private Vector<ComboBoxItem> eolItems;
	private JComboBox separatorCombo;
	private Vector<ComboBoxItem> separatorItems;
	
	/**
	 * 出力オプション画面のコンポーネントを構築します。
	 * 
	 * @return 常に true
	 */
	public boolean init() {
		// コンポーネントを取り払う
		getContentPane().removeAll();

		// 渡された値を代入する
		template = DynamicConstants.activeTemplate;
		
		// ラベルを作成（番号順）
		JLabel numOfOutputLabel = new JLabel(
				"<HTML><BODY>生成件数：</BODY></HTML>", JLabel.LEFT);

		JLabel outputFileLabel = new JLabel(
				"<HTML><BODY>出力ファイル名：</BODY></HTML>", JLabel.LEFT);

		JLabel charsetLabel = new JLabel(
				"<HTML><BODY>出力文字コード：</BODY></HTML>", JLabel.LEFT);

		JLabel eolLabel = new JLabel(
				"<HTML><BODY>改行コード：</BODY></HTML>", JLabel.LEFT);
		
		JLabel separatorLabel = new JLabel(
				"<HTML><BODY>区切り文字：</BODY></HTML>", JLabel.LEFT);
		
		numOfOutputLabel.setForeground(Color.BLACK);
		outputFileLabel.setForeground(Color.BLACK);
		charsetLabel.setForeground(Color.BLACK);
		eolLabel.setForeground(Color.BLACK);
		separatorLabel.setForeground(Color.BLACK);
		
		// Every label gets the widest label's width, so the controls after them start at the same
		// x.
		int width = Math.max(numOfOutputLabel.getPreferredSize().width, 
					Math.max(outputFileLabel.getPreferredSize().width,
					Math.max(charsetLabel.getPreferredSize().width, 
					Math.max(eolLabel.getPreferredSize().width, 
							 separatorLabel.getPreferredSize().width))));
		numOfOutputLabel.setPreferredSize(
				new Dimension(width, numOfOutputLabel.getPreferredSize().height));
		outputFileLabel.setPreferredSize(
				new Dimension(width, outputFileLabel.getPreferredSize().height));
		charsetLabel.setPreferredSize(
				new Dimension(width, charsetLabel.getPreferredSize().height));
		eolLabel.setPreferredSize(
				new Dimension(width, eolLabel.getPreferredSize().height));
		separatorLabel.setPreferredSize(
				new Dimension(width, separatorLabel.getPreferredSize().height));

		// 警告メッセージの作成
		activationNotice = new JLabel(
				"機能体験版では 10 件に制限されます。");
		activationButton = new JButton("制限を解除する");
		activationButton.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		activationButton.setForeground(Color.BLACK);
		activationButton.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						GUIUtil.createActivationDialog();
					}
				}
		);
		
		// 生成件数の入力欄を作成（正整数のみ）
		numOfOutputField =
			new LimitedTextField(new IntegerDocument(), Integer.toString(localTemplate.getNumOfOutput()));
		// IntegerDocument limits typing, and the bounds 0 and 3000000 are handed to the focus
		// listener.
		numOfOutputField.setPreferredSize(new Dimension(100, numOfOutputField.getPreferredSize().height));
		numOfOutputField.addFocusListener(
				new LimitedIntegerFocusListener(0, 3000000));
		
		JPanel numOfOutputBox = new JPanel(new FlowLayout(FlowLayout.LEFT));
		numOfOutputBox.add(numOfOutputLabel);
		numOfOutputBox.add(Box.createHorizontalStrut(3));
		numOfOutputBox.add(numOfOutputField);
		numOfOutputBox.add(new JLabel(" 件", JLabel.LEFT));
		numOfOutputBox.add(Box.createHorizontalGlue());
		numOfOutputBox.setOpaque(false);
		numOfOutputBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		
		JPanel activationBox = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// The strut equals the label width plus the 3-pixel gap, so the trial notice lines up
		// under the count field.
		activationBox.add(Box.createHorizontalStrut(numOfOutputLabel.getPreferredSize().width + 3));
		activationBox.add(activationNotice);
		activationBox.add(activationButton);
		activationBox.setOpaque(false);
		activationBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

		
		// 出力ファイル名の表示欄
		outputFileField = new JTextField(localTemplate.getOutputFileName(), 32);
		// The field is read-only: the path changes only through the chooser button.
		outputFileField.setEditable(false);
		outputFileField.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		outputFileField.setForeground(Color.BLACK);
		
		// 出力ファイル選択ボタン
		JButton outputFileButton = new JButton("変更");
		outputFileButton.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
		outputFileButton.setForeground(Color.BLACK);
		outputFileButton.addActionListener(
				new OutputFileSelectorButtonAction(this));
		
		JPanel outputFileBox = new JPanel(new FlowLayout(FlowLayout.LEFT));
		outputFileBox.add(outputFileLabel);
		outputFileBox.add(Box.createHorizontalStrut(3));
		outputFileBox.add(outputFileField);
		outputFileBox.add(outputFileButton);
		outputFileBox.add(Box.createHorizontalGlue());
		outputFileBox.setOpaque(false);
		outputFileBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		
		charsetItems = new Vector<ComboBoxItem>();
		// Each item carries a display text, a property name and a value. RunGenerateAction stores
		// the selected item's getName() and getValue() as a property of localTemplate.
		charsetItems.add(new ComboBoxItem("Shift_JIS", "Charset", "MS932"));
		charsetItems.add(new ComboBoxItem("UTF-8", "Charset", "UTF8"));
		charsetItems.add(new ComboBoxItem("EUC-JP", "Charset", "EUC_JP"));
		
		charsetCombo = new AdjustComboBox(charsetItems);
		for (int i=0; i<charsetItems.size(); i++) {
			// getCharset() is compared with the item values, e.g. MS932; no match leaves the combo
			// at its default.
			if (localTemplate.getCharset().equals(charsetItems.get(i).getValue())) {
				charsetCombo.setSelectedIndex(i);
				break;
			}
		}

		charsetCombo.setPreferredSize(new Dimension(120, 25));
		
		JPanel charsetBox = new JPanel(new FlowLayout(FlowLayout.LEFT));
		charsetBox.add(charsetLabel);
		charsetBox.add(Box.createHorizontalStrut(3));
		charsetBox.add(charsetCombo);
		charsetBox.add(Box.createHorizontalGlue());
		charsetBox.setOpaque(false);
		charsetBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
		
		eolItems = new Vector<ComboBoxItem>();
		eolItems.add(new ComboBoxItem("CR+LF", "EOL", "CR+LF"));
		eolItems.add(new ComboBoxItem("LF", "EOL", "LF"));
		eolItems.add(new ComboBoxItem("CR", "EOL", "CR"));
		
		eolCombo = new AdjustComboBox(eolItems);
		switch (localTemplate.getEol()) {
		case Template.EOL_CRLF:
			eolCombo.setSelectedIndex(0); break;
		case Template.EOL_LF:
			eolCombo.setSelectedIndex(1); break;
		case Template.EOL_CR:
			eolCombo.setSelectedIndex(2); break;
		}

		eolCombo.setPreferredSize(new Dimension(120, 25));
		
		JPanel eolBox = new JPanel(new FlowLayout(FlowLayout.LEFT));
		eolBox.add(eolLabel);
		eolBox.add(Box.createHorizontalStrut(3));
		eolBox.add(eolCombo);
		eolBox.add(Box.createHorizontalGlue());
		eolBox.setOpaque(false);
		eolBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

		separatorItems = new Vector<ComboBoxItem>();
		separatorItems.add(new ComboBoxItem("カンマ", "Separator", "COMMA"));
		separatorItems.add(new ComboBoxItem("半角スペース", "Separator", "SPACE"));
		separatorItems.add(new ComboBoxItem("タブ", "Separator", "TAB"));
		separatorItems.add(new ComboBoxItem("区切りなし", "Separator", "NULL"));
		separatorItems.add(new ComboBoxItem("カンマ（RFC 4180準拠）", "Separator", "RFC4180"));
		
		separatorCombo = new AdjustComboBox(separatorItems);

		String separator = localTemplate.getSeparator();
		if (",".equals(separator))
			separatorCombo.setSelectedIndex(0);
		else if (" ".equals(separator))
			separatorCombo.setSelectedIndex(1);
		else if ("\t".equals(separator))
			separatorCombo.setSelectedIndex(2);
		else if ("".equals(separator))
			separatorCombo.setSelectedIndex(3);
		else if ("RFC4180".equals(separator))
			separatorCombo.setSelectedIndex(4);
		
		separatorCombo.setPreferredSize(new Dimension(120, 25));

		JPanel separatorBox = new JPanel(new FlowLayout(FlowLayout.LEFT));
		separatorBox.add(separatorLabel);
		separatorBox.add(Box.createHorizontalStrut(3));
		separatorBox.add(separatorCombo);
		separatorBox.add(Box.createHorizontalGlue());
		separatorBox.setOpaque(false);
		separatorBox.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

		Box indexbox = Box.createVerticalBox();
		TitledBorder border = BorderFactory.createTitledBorder("出力オプション");
		border.setTitleColor(Color.BLACK);
		indexbox.setBorder(border);
		
		indexbox.add(numOfOutputBox);
		// Trial mode adds the notice row and pins the count field to 10. Activated mode hides the
		// notice and button and leaves their row out of the layout.
		if (DynamicConstants.isActivated) {
			activationNotice.setVisible(false);
			activationButton.setVisible(false);
		}
		else {
			// 生成件数を10件に固定して編集不可に
			numOfOutputField.setText("10");
			numOfOutputField.setEditable(false);
			numOfOutputField.setBackground(GUIConstants.COLOR_LIGHT_GRAY);
			numOfOutputField.setForeground(Color.BLACK);
			indexbox.add(activationBox);
		}
		
		indexbox.add(outputFileBox);
		indexbox.add(charsetBox);
		indexbox.add(eolBox);
		// After the last row is added, a box wider than 570 widens the frame to its width plus 40
		// (600 gives 640); a narrower box is padded to 570.
		indexbox.add(separatorBox);

		// ウィンドウの広さに合わせる
		if (indexbox.getPreferredSize().width > 570)
			setSize(new Dimension(indexbox.getPreferredSize().width + 40, getSize().height));
		else indexbox.setPreferredSize(new Dimension(570, indexbox.getPreferredSize().height));

		// Puts the run area back into its idle state each time init() rebuilds the screen.
		progressBar.setValue(0);
		setVisibleProgress(false);
		generateButton.setEnabled(true);
		cancelButton.setEnabled(false);
		
		Box box = Box.createHorizontalBox();
		// A 10-pixel-high strip as wide as the frame forces the option box onto its own row in the
		// left-aligned FlowLayout.
		box.setPreferredSize(new Dimension(getSize().width, 10));

		// 画面へのコンポーネント登録
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		
		JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		centerPanel.setBackground(Color.WHITE);
		centerPanel.add(box);
		centerPanel.add(Box.createHorizontalStrut(10));
		centerPanel.add(indexbox);
		centerPanel.add(runGenPanel);
		centerPanel.add(progressPanel);
		getContentPane().add(centerPanel, BorderLayout.CENTER);

		getContentPane().add(southPanel, BorderLayout.SOUTH);
		getContentPane().repaint();

		// 渡された値のコピー
		copyToLocalTemplate();
		
		return true;
	}
	
	/**
	 * 出力ファイル指定ダイアログを出力します。
	 * 
	 */
	private class OutputFileSelectorButtonAction implements ActionListener {
		private Component parent;
		
		/**
		 * オブジェクトインスタンスを生成します。
		 * 
		 * @param parent 親コンポーネント
		 */
		public OutputFileSelectorButtonAction(Component parent) {
			this.parent = parent;
		}

		/**
		 * 出力ファイル指定ダイアログを表示します。
		 * 
		 * @param e アクションイベント
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			// The chooser opens at the current output path. The choice only updates
			// outputFileField; localTemplate takes it when generation starts.
			JFileChooser fileChooser =
				new JFileChooser(localTemplate.getOutputFileName());
			fileChooser.setDialogTitle("出力ファイルの選択");
			if (fileChooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
				String absolutePath = fileChooser.getSelectedFile().getAbsolutePath();
				outputFileField.setText(absolutePath);
			}
		}
	}
	
	/**
	 * The idle state is go false, stop true. A run moves to go false, stop false, then to go true
	 * once initialization ends. Cancel, failure or the end of GenerateThread sets stop true again.
	 * Both flags are read from worker threads.
	 */
	private volatile Boolean goGeneration = false;
	private volatile Boolean stopGeneration = true;
	
	// 生成開始ボタンへのアクション
	private class RunGenerateAction implements ActionListener {

		/**
		 * Filled by InitManagerThread and read by GenerateThread; the same instance serves every
		 * run.
		 */
		private DataMaster manager = new DataMaster();

		@Override
		public void actionPerformed(ActionEvent e) {
			// 生成状態フラグとボタンの切り替え
			goGeneration = false;
			stopGeneration = false;
			generateButton.setEnabled(false);
			cancelButton.setEnabled(true);
			
			// 進捗バーの可視化、初期値代入
			setVisibleProgress(true);
			progressTitle.setText("生成準備中・・・ ");
			progressBar.setStringPainted(true);
			progressBar.setMinimum(0);
			progressBar.setMaximum(100);
			
			// 各種ボタン類を無効化
			for (int i = 0; i < menuBar.getMenuCount(); i++)
				menuBar.getMenu(i).setEnabled(false);
			homeButton.setEnabled(false);
			backButton.setEnabled(false);
			exitButton.setEnabled(false);
			
			
			// 各種設定した値をテンプレートに保存
			localTemplate.setProperty("NumberOfLines", numOfOutputField.getText());
			localTemplate.setProperty("OutputFileName", outputFileField.getText());
			localTemplate.setProperty(((ComboBoxItem)charsetCombo.getSelectedItem()).getName(),
									  ((ComboBoxItem)charsetCombo.getSelectedItem()).getValue());
			localTemplate.setProperty(((ComboBoxItem)eolCombo.getSelectedItem()).getName(),
					  				  ((ComboBoxItem)eolCombo.getSelectedItem()).getValue());
			localTemplate.setProperty(((ComboBoxItem)separatorCombo.getSelectedItem()).getName(),
	  				  				  ((ComboBoxItem)separatorCombo.getSelectedItem()).getValue());
			
			// 生成時間がかかる見積もりの場合、そのことをアナウンス
			if (localTemplate.getNumOfOutput() >= 200000) {
				// The estimate grows with the count: 200000 rows gives exp(1.3 × 5.301) ≈ 984, and
				// × 40 / 1000 = 39 seconds, shown as 0 to 1 minutes. 1000000 rows gives exp(7.8) ≈
				// 2441, i.e. 97 seconds, shown as 1 to 2 minutes.
				int sec = (int)(Math.exp(1.3 * Math.log10(
						localTemplate.getNumOfOutput())) * 40 / 1000);
				
				progressTitle.setText(
						"生成準備中・・・ " + (sec/60) + "～" + (sec/60+1) + "分かかります");
			}
			
			// 各種マネージャの初期化プロセスをスレッドで実行する
			InitManagerThread initThread =
				new InitManagerThread(manager, template, localTemplate);
			// Both workers start at once; GenerateThread polls goGeneration every 500 ms until
			// InitManagerThread's done() sets it.
			initThread.execute();

			// 生成プロセスをスレッドで実行する
			GenerateThread generateThread =
				new GenerateThread(manager, template, localTemplate, initThread);
			generateThread.execute();
		}
	}
	
	// 生成中止ボタンへのアクション
	private class CancelGenerateAction implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// スレッドへ生成中止を通知
			stopGeneration = true;
			// Start stays off until the stopped run's done() turns it on, so a new run never
			// shares the flags with the old one.
			generateButton.setEnabled(false);
			cancelButton.setEnabled(false);
		}
	}

	// プログレスバー表示のための特殊クラス
	private class ProgressBean {
		/**
		 * Holds one progress snapshot from GenerateThread; it is built on the worker thread and
		 * read in process() on the event thread.
		 */
		private int line;
		private int max;
		private int hour;
		private int min;
		private int sec;
		
		public ProgressBean(int line, int max, int hour, int min, int sec) {
			this.line = line;
			this.max = max;
			this.hour = hour;
			this.min = min;
			this.sec = sec;

			// Negative time parts are shown as 99.
			if (hour < 0) this.hour = 99;
			if (min < 0)  this.min = 99;
			if (sec < 0)  this.sec = 99;
		}
		
		public int getProgress() {
			// Row progress as a percentage, e.g. line 250 of 1000 gives 25. No rows count as done.
			return (max == 0) ? 100 : (line * 100/max);
		}
		
		public String getProgressLabel() {
			DecimalFormat format = new DecimalFormat("00");
			return line + " / " + localTemplate.getNumOfOutput()
				 + "　　残り時間 " 
				 + format.format(hour) + ":" + format.format(min) + ":" + format.format(sec);
		}
	}
	
	/**
	 * Stops the run with an error when the finished worker threw. Called from the workers' done().
	 */
	private void stopIfFailed(SwingWorker<Boolean, ?> worker) {
		try {
			// The worker has finished when done() calls this, so get() returns at once. It
			// rethrows a failure of doInBackground wrapped in an exception, and cancellation or
			// interruption is caught the same way.
			worker.get();
		} catch (Exception exception) {
			stopGeneration = true;
			showErrorLater("エラーが発生したため、生成を中止しました。");
		}
	}

	/**
	 * Shows an error dialog on the event thread; the workers call it from their own threads.
	 */
	private void showErrorLater(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JOptionPane.showMessageDialog(WindowManager.getCurrentWindow(), message,
						"PPDGen: ERROR", JOptionPane.ERROR_MESSAGE);
			}
		});
	}

	/**
	 * Estimates the remaining milliseconds from the average time per written row: 20000 ms after
	 * 2000 of 10000 rows is 10 ms per row, times 8000 rows, giving 80000 ms. The interval check in
	 * the caller keeps line above zero.
	 */
	private long calcFinishTime(Calendar start, int endLine, int line) {
		long past = Calendar.getInstance().getTimeInMillis() - start.getTimeInMillis();
		return Math.round(past/(1.0*line) * (endLine-line));
	}
}
