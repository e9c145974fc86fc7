/*
 * A holder of a date that the calendar chooser dialog reads when it is built and writes to when OK
 * is pressed.
 */
package jp.co.garletec.ppdgen.gui.component.calendar;

import java.util.Calendar;

public interface CalendarChooserDataContainer {
	void setCalendar(Calendar calendar);
	Calendar getCalendar();
}
