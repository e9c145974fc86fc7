/*
 * A toggle button that pops up a CalendarChooserDialog bound to a data container and draws a
 * down-arrow icon in its right margin. Each constructor creates the dialog and registers itself
 * with it, so the dialog can unselect the button whenever it closes. Selecting the button shows
 * the dialog directly below it as a modal popup, and unselecting it hides the dialog. The
 * constructor that takes an owner creates the dialog with that owner and makes it modal from the
 * start.
 */
package jp.co.garletec.ppdgen.gui.component.calendar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JToggleButton;

import jp.co.garletec.ppdgen.gui.component.DownToggleIcon;

public class CalendarToggleButton extends JToggleButton {
	private static final long serialVersionUID = 1878564415905030002L;
	
	private static final Icon DOWN_ICON = new DownToggleIcon();

	private CalendarChooserDialog dialog;

	public CalendarToggleButton(CalendarChooserDataContainer calendar) {
		this("", null, calendar);
	}

	public CalendarToggleButton(Icon icon, CalendarChooserDataContainer calendar) {
		this("", icon, calendar);
	}

	public CalendarToggleButton(String text, CalendarChooserDataContainer calendar) {
		this(text, null, calendar);
	}

	public CalendarToggleButton(String text, Icon icon, CalendarChooserDataContainer calendar) {
		super(text, icon);
		dialog = new CalendarChooserDialog(calendar);
		dialog.setToggleButton(this);
		// The 13-pixel right margin leaves room for the arrow drawn in paintComponent.
		setMargin(new Insets(0, 3, 0, 13));
		addActionListener(new ToggledPopupActionListener());
		setFocusable(false);
	}

	public CalendarToggleButton(String text, Icon icon, CalendarChooserDataContainer calendar, JDialog owner) {
		super(text, icon);
		dialog = new CalendarChooserDialog(calendar, owner, true);
		dialog.setToggleButton(this);
		setMargin(new Insets(0, 3, 0, 13));
		addActionListener(new ToggledPopupActionListener());
		setFocusable(false);
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		
		Dimension dim = getSize();
		Insets ins = this.getInsets();
		
		int x = dim.width - ins.right;
		// The icon is centred vertically within the insets; for example, a height of 24, top and
		// bottom insets of 2 and an icon height of 8 give y = 2 + (20 - 8) / 2 = 8.
		int y = ins.top + ((dim.height - ins.top - ins.bottom) - DOWN_ICON.getIconHeight()) / 2;
		DOWN_ICON.paintIcon(this, g, x, y);
	}
	
	private class ToggledPopupActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			CalendarToggleButton button = (CalendarToggleButton)e.getSource();
			if(dialog != null) {
				if(CalendarToggleButton.this.isSelected()) {
					// The setLocation call that follows fixes the position just below the button,
					// so the platform does not choose where the dialog appears.
					dialog.setLocationByPlatform(true);
					int x = button.getLocationOnScreen().x;
					int y = button.getLocationOnScreen().y + button.getHeight();
					dialog.setLocation(x, y);
					dialog.setModal(true);
					// Because the dialog is modal, this call blocks until the dialog is hidden by
					// OK, Cancel, Escape or loss of focus.
					dialog.setVisible(true);
				} else {
					dialog.setVisible(false);
				}
			}
		}
	}
}
