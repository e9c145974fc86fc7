/*
 * A label that holds a date for the calendar chooser and shows it, with the same text as its
 * tooltip, in yyyy/MM/dd form. setCalendar stores the given instance and refreshes both texts, and
 * getCalendar returns that same instance, which must not be null.
 */
package jp.co.garletec.ppdgen.gui.component.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JLabel;

public class CalendarLabel extends JLabel implements CalendarChooserDataContainer {
	private static final long serialVersionUID = -8053901630069988566L;

	private SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
	private Calendar calendar;
	
	public CalendarLabel(Calendar calendar) {
		super();
		this.calendar = calendar;
		setText(format.format(this.calendar.getTime()));
		setToolTipText(format.format(this.calendar.getTime()));
	}
	
	public Calendar getCalendar() {
		return calendar;
	}

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
		setText(format.format(this.calendar.getTime()));
		setToolTipText(format.format(this.calendar.getTime()));
	}	
}
