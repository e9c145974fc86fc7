/*
 * Clamps an integer text field to the range min to max when it loses focus; gaining focus does
 * nothing.
 */
package jp.co.garletec.ppdgen.gui.action;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**************************************************************************************************************
 *
 *	●目的
 *		テキストフィールドのフォーカスを失ったときに、
 *		入力値を最小値から最大値の範囲に制限するFocusListener
 *
 *
 **************************************************************************************************************/
public class LimitedIntegerFocusListener implements FocusListener
{
//	****************************************
//	Constructor
//	****************************************
	public LimitedIntegerFocusListener(int min, int max)
	{
		this.min = min;
		this.max = max;
	}

//	****************************************
//	Field
//	****************************************
	/** 最小値 */
	private int min;
	/** 最大値 */
	private int max;

//	****************************************
//	Public Method
//	****************************************
//	========================================
	@Override
	public void focusGained(FocusEvent e)
	{
	}

//	========================================
	@Override
	public void focusLost(FocusEvent e)
	{
		// The event source is cast to JTextField, so this listener is meant only for text fields.
		JTextField field = (JTextField)e.getSource();
		try
		{
			// With min 1 and max 10, "15" becomes "10", "0" becomes "1" and "5" stays. Text that
			// is not an int, such as "abc", blank text or a number beyond the int range, falls to
			// the catch and becomes min.
			int x = Integer.parseInt(field.getText());
			if (x < min)
			{
				field.setText(Integer.toString(min));
			}
			else if (x > max)
			{
				field.setText(Integer.toString(max));
			}
		}
		catch (NumberFormatException nfe)
		{
			field.setText(Integer.toString(min));
		}
	}
}
