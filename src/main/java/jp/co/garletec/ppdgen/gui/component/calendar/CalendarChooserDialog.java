/*
 * An undecorated popup for picking a date, with a month combo, a year combo from 1900 to 2100, a
 * seven-by-seven label grid (a weekday header over six week rows) and OK and Cancel buttons. At
 * construction it copies the container's year, month and day into its own Calendar. Combo changes
 * call update(), which relabels the grid. The selected day is kept as the highlighted label, and
 * its text is parsed back to a number when needed. OK writes the date and hands it to the
 * container; OK, Cancel, Escape and loss of window focus all hide the dialog and unselect the
 * owning toggle button, which setToggleButton must supply first.
 */
package jp.co.garletec.ppdgen.gui.component.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CalendarChooserDialog extends JDialog {
	static private Log log = LogFactory.getLog(CalendarChooserDialog.class);

	private static final long serialVersionUID = 7291054552897508047L;
	
	/**
	 * The array index matches the month offset from Calendar.JANUARY and is used directly as the
	 * combo index.
	 */
	private static final String[] MONTHS = new String[]{" 1 月"," 2 月"," 3 月"," 4 月"," 5 月"," 6 月"," 7 月"," 8 月"," 9 月"," 10 月"," 11 月"," 12 月"};
	/**
	 * Sunday comes first, matching the offset computed from DAY_OF_WEEK minus 1.
	 */
	private static final String[] DAYS = new String[]{"日","月","火","水","木","金","土"};

	private static final Color WEEK_DAYS_FOREGROUND = Color.WHITE;
	private static final Color WEEK_DAYS_BACKGROUND = Color.GRAY;
	private static final Border WEEK_DAYS_BORDER    = BorderFactory.createMatteBorder(2, 7, 1, 7, WEEK_DAYS_BACKGROUND);
	private static final Color DAYS_FOREGROUND      = Color.BLACK;
	private static final Color DAYS_BACKGROUND      = Color.WHITE;
	private static final Border DAYS_BORDER         = BorderFactory.createEmptyBorder(1, 7, 1 ,7);
	private static final Color SELECTED_DAY_FOREGROUND   = Color.WHITE;
	private static final Color SELECTED_DAY_BACKGROUND   = Color.BLUE;
	private static final Border SELECTED_DAY_BORDER      = BorderFactory.createMatteBorder(1, 7, 1, 7, SELECTED_DAY_BACKGROUND);

	/**
	 * A year's combo index is the year minus FIRST_YEAR.
	 */
	private static final int FIRST_YEAR = 1900;
	private static final int LAST_YEAR = 2100;
	
	private JToggleButton parentButton;
	private CalendarChooserDataContainer dataContainer;
	private JPanel mainPane;
	private Calendar calendar;
	private JLabel[][] days;
	private FocusablePanel daysGrid;
	private JComboBox comboMonth;
	private JComboBox comboYear;
	private JButton buttonOK;
	private JButton buttonCancel;
	/**
	 * One instance is shared by the dialog, both combos and both buttons, so Escape closes the
	 * popup from any of them.
	 */
	private CalendarChooserEscapeKeyListener escapeKeyListener = new CalendarChooserEscapeKeyListener();
	
	/**
	 * The number of blank cells before day 1 in the first week row: 0 when the month starts on
	 * Sunday, 6 when it starts on Saturday.
	 */
	private int offset;
	/**
	 * The number of days in the month currently shown.
	 */
	private int lastDay;
	/**
	 * The highlighted label; it is null only until the first selection in initMainPane.
	 */
	private JLabel day;

	public CalendarChooserDialog(CalendarChooserDataContainer dataContainer) {
		super();
		init(dataContainer);
	}

	public CalendarChooserDialog(CalendarChooserDataContainer dataContainer, JDialog owner, boolean modal) {
		super(owner, modal);
		init(dataContainer);
	}
	
	/**
	 * The copy is cleared first, so only year, month and day are set and all time fields are zero;
	 * the container's calendar must not be null. The window-focus listener makes a click outside
	 * close the popup.
	 */
	private void init(CalendarChooserDataContainer dataContainer) {
		this.dataContainer = dataContainer;
		calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(dataContainer.getCalendar().get(Calendar.YEAR), dataContainer.getCalendar().get(Calendar.MONTH), dataContainer.getCalendar().get(Calendar.DATE));
		mainPane = new JPanel(new BorderLayout());
		initMainPane();
		getContentPane().add(mainPane);
		Dimension d = mainPane.getPreferredSize();
		setSize(d.width + 20, d.height + 5);
		setUndecorated(true);
		addKeyListener(escapeKeyListener);
		addWindowFocusListener(new CalendarChooserDialogFocusListener());
	}
	
	private void initMainPane() {
		// Row 0 holds the weekday headers, and rows 1 to 6 hold day cells that share one mouse
		// listener.
		days = new JLabel[7][7];
		int i;
		int j;
		for(j = 0; j < 7; j++) {
			days[0][j] = new JLabel(DAYS[j], SwingConstants.TRAILING);
			days[0][j].setForeground(WEEK_DAYS_FOREGROUND);
			days[0][j].setBackground(WEEK_DAYS_BACKGROUND);
			days[0][j].setBorder(WEEK_DAYS_BORDER);
			days[0][j].setOpaque(true);
		}

		CalendarDaysMouseListener mouseListener = new CalendarDaysMouseListener();
		for(i = 1; i < 7; i++) {
			for(j = 0; j < 7; j++) {
				days[i][j] = new JLabel(" ", SwingConstants.TRAILING);
				days[i][j].setForeground(DAYS_FOREGROUND);
				days[i][j].setBackground(DAYS_BACKGROUND);
				days[i][j].setBorder(DAYS_BORDER);
				days[i][j].setOpaque(true);
				days[i][j].addMouseListener(mouseListener);
			}
		}
		
		// The grid must be focusable to receive the arrow-key events handled by
		// CalendarDaysKeyListener.
		daysGrid = new FocusablePanel(new GridLayout(7, 7, 0, 0));
		daysGrid.addFocusListener(new CalendarDaysFocusListener());
		daysGrid.addKeyListener(new CalendarDaysKeyListener());
		
		for(i = 0; i < 7; i++) {
			for(j = 0; j < 7; j++) {
				daysGrid.add(days[i][j]);
			}
		}
		daysGrid.setBackground(Color.WHITE);
		daysGrid.setBorder(BorderFactory.createLoweredBevelBorder());
		
		JPanel daysPanel = new JPanel();
		daysPanel.add(daysGrid);
		
		comboMonth = new JComboBox(MONTHS);
		comboMonth.setSelectedIndex(calendar.get(Calendar.MONTH));
		comboMonth.addItemListener(new CalendarComboBoxItemListener());
		comboMonth.addKeyListener(escapeKeyListener);
		
		comboYear = new JComboBox();
		for(i = FIRST_YEAR; i <= LAST_YEAR; i++)
			comboYear.addItem(" " + Integer.toString(i) + " ");
		// Years at or below 1900 select the first entry; for example, 2000 selects index 100.
		int year = calendar.get(Calendar.YEAR);
		if(year > FIRST_YEAR)
			comboYear.setSelectedIndex(year - FIRST_YEAR);
		else
			comboYear.setSelectedIndex(0);
		comboYear.addItemListener(new CalendarComboBoxItemListener());
		comboYear.addKeyListener(escapeKeyListener);

		// Each combo takes half of the grid panel's width minus 15, so together they span the
		// grid.
		int widthCombo = (daysPanel.getPreferredSize().width - 15) / 2;
		int heightCombo = comboMonth.getPreferredSize().height;
		comboMonth.setPreferredSize(new Dimension(widthCombo, heightCombo));
		comboYear.setPreferredSize(new Dimension(widthCombo, heightCombo));

		JPanel monthYear = new JPanel();
		monthYear.add(comboMonth);
		monthYear.add(comboYear);
		monthYear.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
		
		buttonOK = new JButton("OK");
		buttonOK.addActionListener(new CalendarChooserOKActionListener());
		buttonOK.addKeyListener(escapeKeyListener);
		buttonCancel = new JButton("キャンセル");
		buttonCancel.addActionListener(new CalendarChooserCancelActionListener());
		buttonCancel.addKeyListener(escapeKeyListener);
		buttonOK.setPreferredSize(buttonCancel.getPreferredSize());
		
		JPanel buttons = new JPanel();
		buttons.add(Box.createHorizontalGlue());
		buttons.add(buttonOK);
		buttons.add(buttonCancel);
		
		mainPane.add(monthYear, BorderLayout.NORTH);
		mainPane.add(daysPanel, BorderLayout.CENTER);
		mainPane.add(buttons, BorderLayout.SOUTH);
		
		mainPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
		// update() must run first because it fills the grid and sets offset, which
		// setSelected(int) uses; no label is selected yet, so update() itself selects nothing.
		update();
		setSelected(calendar.get(Calendar.DATE));
	}
	
	/**
	 * Returns -1 when nothing is selected or the label is a blank cell whose text is " ".
	 */
	private int getSelectedDay() {
		if(day == null)
			return -1;
		try {
			return Integer.parseInt(day.getText());
		} catch(NumberFormatException e) {
			if(log.isDebugEnabled())
				log.debug(e);
			return -1;
		}
	}
	
	/**
	 * Resets the previous label, then highlights the new one. The focus border is applied only
	 * while the grid has focus; otherwise the label keeps the plain day border set on the previous
	 * label or at creation.
	 */
	private void setSelected(JLabel newDay) {
		if(day != null) {
			day.setForeground(DAYS_FOREGROUND);
			day.setBackground(DAYS_BACKGROUND);
			day.setBorder(DAYS_BORDER);
		}
		day = newDay;
		day.setForeground(SELECTED_DAY_FOREGROUND);
		day.setBackground(SELECTED_DAY_BACKGROUND);
		if(daysGrid.hasFocus())
			day.setBorder(SELECTED_DAY_BORDER);
	}
	
	private void setSelected(int newDay) {
		// The day number maps to a grid index, then to a row and column. For example, with offset
		// 3 (a Wednesday start), day 10 gives index 12, so row 12/7+1 = 2 and column 12%7 = 5,
		// which is Friday.
		setSelected(days[(newDay + offset - 1) / 7 + 1][(newDay + offset - 1) % 7]);
	}
	
	private void update() {
		// The day number is read before relabeling, because the highlighted label keeps its grid
		// position but gets new text.
		int iday = getSelectedDay();
		for(int i = 0; i < 7; i++) {
			// Only rows 1, 5 and 6 can hold blanks: indices 7 to 27 are always filled because
			// every month has at least 28 days and offset is at most 6. The last index, 6+31-1 =
			// 36, falls in row 6.
			days[1][i].setText(" ");
			days[5][i].setText(" ");
			days[6][i].setText(" ");
		}
		Calendar local = Calendar.getInstance();
		// The work Calendar is cleared and set to day 1 of the chosen month and year, so
		// DAY_OF_WEEK gives the weekday of the first.
		local.clear();
		local.set(Calendar.DAY_OF_MONTH, 1);
		local.set(Calendar.MONTH, comboMonth.getSelectedIndex() + Calendar.JANUARY);
		local.set(Calendar.YEAR, comboYear.getSelectedIndex() + FIRST_YEAR);
		offset = local.get(Calendar.DAY_OF_WEEK) - 1;
		lastDay = local.getActualMaximum(Calendar.DAY_OF_MONTH);
		for(int i = 0; i < lastDay; i++) {
			days[(i + offset) / 7 + 1][(i + offset) % 7].setText(String.valueOf(i + 1));
		}
			
		// A day past the new month's end is clamped, so day 31 becomes 28 when switching to a
		// 28-day February.
		if(iday != -1) {
			if(iday > lastDay)
				iday = lastDay;
			setSelected(iday);
		}
	}

	/**
	 * Syncs the fields from the controls and returns the dialog's own Calendar instance.
	 */
	public Calendar getCalendar() {
		updateCalendar();
		return calendar;
	}
	
	private void updateCalendar() {
		// The day is always inside the chosen month because update() clamps it, so these three
		// fields form a valid date.
		calendar.set(Calendar.DATE, getSelectedDay());
		calendar.set(Calendar.MONTH, comboMonth.getSelectedIndex() + Calendar.JANUARY);
		calendar.set(Calendar.YEAR, comboYear.getSelectedIndex() + FIRST_YEAR);
	}

	/**
	 * Must be called before any close path runs, because cancel() unselects this button.
	 */
	public void setToggleButton(JToggleButton button) {
		this.parentButton = button;
	}
	
	/**
	 * Reapplies the selection on both events so that the focus border appears when the grid gains
	 * focus and is removed when it loses focus.
	 */
	private class CalendarDaysFocusListener implements FocusListener {
		public void focusGained(FocusEvent e) {
			setSelected(day);
		}
		
		public void focusLost(FocusEvent e) {
			setSelected(day);
		}
	}
	
	/**
	 * Arrow keys move by one day or one week and ignore any move that would leave the month; for
	 * example, Down from day 25 in a 30-day month does nothing, since 25 > 23.
	 */
	private class CalendarDaysKeyListener implements KeyListener {
		public void keyPressed(KeyEvent e) {
			int iday = getSelectedDay();
			switch(e.getKeyCode()) {
			case KeyEvent.VK_LEFT:
				if(iday > 1)
					setSelected(iday - 1);
				break;
			case KeyEvent.VK_RIGHT:
				if(iday < lastDay)
					setSelected(iday + 1);
				break;
			case KeyEvent.VK_UP:
				if(iday > 7)
					setSelected(iday - 7);
				break;
			case KeyEvent.VK_DOWN:
				if(iday <= lastDay - 7)
					setSelected(iday + 7);
				break;
			case KeyEvent.VK_ESCAPE:
				cancel();
			}
		}
		public void keyReleased(KeyEvent e) {}
		public void keyTyped(KeyEvent e) {}
	}
	
	private class CalendarDaysMouseListener implements MouseListener {
		public void mouseClicked(MouseEvent e) {
			JLabel day = (JLabel)e.getSource();
			// A click on a blank cell leaves the selection unchanged but still moves focus to the
			// grid.
			if(!day.getText().equals(" "))
				setSelected(day);
			daysGrid.requestFocus();
		}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
	}
	
	/**
	 * Both combos share this listener. Each run rebuilds the grid from the combos' current
	 * indices, so repeated item events give the same grid.
	 */
	private class CalendarComboBoxItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			update();
		}
	}
	
	private class CalendarChooserOKActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			updateCalendar();
			// The container receives the dialog's own Calendar instance, so if it keeps the
			// reference, a later OK or getCalendar call changes the object it holds.
			dataContainer.setCalendar(calendar);
			cancel();
		}
	}
	
	private class CalendarChooserCancelActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			cancel();
		}
	}
	
	/**
	 * Hiding the dialog and unselecting the button keep the toggle state in step with whether the
	 * popup is shown.
	 */
	private void cancel() {
		this.setVisible(false);
		parentButton.setSelected(false);
	}
	
	private class CalendarChooserDialogFocusListener implements WindowFocusListener {
		public void windowGainedFocus(WindowEvent e) {
		}

		/**
		 * Clicking another window closes the popup like Cancel, and the pick is discarded.
		 */
		public void windowLostFocus(WindowEvent e) {
			cancel();
		}
	}
	
	private class CalendarChooserEscapeKeyListener implements KeyListener {
		public void keyPressed(KeyEvent e) {
			switch(e.getKeyCode()) {
			case KeyEvent.VK_ESCAPE:
				cancel();
			}
		}
		public void keyReleased(KeyEvent e) {
		}

		public void keyTyped(KeyEvent e) {
		}
	}

	private static class FocusablePanel extends JPanel {
		private static final long serialVersionUID = 3751439183056123221L;
		public FocusablePanel(LayoutManager layout) {
			super(layout);
		}
		public boolean isFocusable() {
			return true;
		}
	}
}
