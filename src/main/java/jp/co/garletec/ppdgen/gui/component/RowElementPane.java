/*
 * Wraps one, two or three components as the cells of a table-like row, each cell being a
 * transparent GridBagLayout panel that stretches its child across its width and can draw a
 * right-hand separator through RowElementBorder. The first constructor builds a single cell; the
 * two- and three-component constructors build an outer row pane and nest one single-cell pane per
 * child, giving the separator to every cell except the last. A width of 0 sets no preferred or
 * minimum size, so the layout decides.
 */
package jp.co.garletec.ppdgen.gui.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import jp.co.garletec.ppdgen.run.constant.GUIConstants;

public class RowElementPane extends JPanel {
	private static final long serialVersionUID = 7678589260617594283L;

	/**
	 * The stored height is one less than the given height, so a height of 40 gives a 39-pixel
	 * cell, the same fixed height that the multi-cell constructors use.
	 */
	public RowElementPane(Component item, int width, int height, Color background, Color rightBorder, boolean isVisibleSeparator) {
		if(width != 0) {
			setPreferredSize(new Dimension(width, height - 1));
			setMinimumSize(new Dimension(width, height - 1));
		}
		setLayout(new GridBagLayout());

		// With no separator, no border is set and the panel keeps its default border.
		if(isVisibleSeparator)
			setBorder(new RowElementBorder(rightBorder));
		
		setBackground(background);
		setForeground(background);
		// Because the panel is not opaque, Swing does not fill its background and the parent shows
		// through, even though both colours are set above.
		setOpaque(false);
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		// One pixel on the left and two on the right keep the child clear of the cell edges and
		// the separator.
		constraints.insets = new Insets(0, 1, 0, 2);
		
		add(item, constraints);
	}
	
	public RowElementPane(Component item, int width, boolean isVisibleSeparator) {
		this(item, width, GUIConstants.ROW_HEIGHT, Color.WHITE, GUIConstants.COLOR_PLAIN, isVisibleSeparator);
	}
	
	public RowElementPane(Component item, int width) {
		this(item, width, GUIConstants.ROW_HEIGHT, Color.WHITE, GUIConstants.COLOR_PLAIN, true);
	}
	
	/**
	 * Each inner cell is sized to its child's minimum width; only the left cell gets a separator.
	 */
	public RowElementPane(Component left, Component right, int width) {
		if(width != 0) {
			setPreferredSize(new Dimension(width, 39));
			setMinimumSize(new Dimension(width, 39));
		}
		setLayout(new GridBagLayout());
		
		setBorder(new RowElementBorder());
		
		setBackground(Color.WHITE);
		setForeground(Color.WHITE);
		setOpaque(false);
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(0, 1, 0, 2);
		
		// Each cell's share of the extra width follows its minimum width. For example, a left
		// minimum width of 100 in a 400-wide row gives a weight of 0.25. A width of 0 divides by
		// 1, which keeps the same shares.
		constraints.weightx = (double)left.getMinimumSize().width / (double)Math.max(width, 1);
		add(new RowElementPane(left, left.getMinimumSize().width, true), constraints);

		constraints.weightx = (double)right.getMinimumSize().width / (double)Math.max(width, 1);
		add(new RowElementPane(right, right.getMinimumSize().width, false), constraints);
	}
	
	/**
	 * All three cells have weight 1.0, so extra width is split equally between them; cells are
	 * sized to their child's preferred width, and only the right cell has no separator.
	 */
	public RowElementPane(Component left, Component center, Component right, int width) {
		if(width != 0) {
			setPreferredSize(new Dimension(width, 39));
			setMinimumSize(new Dimension(width, 39));
		}
		setLayout(new GridBagLayout());
		
		setBorder(new RowElementBorder());
		
		setBackground(Color.WHITE);
		setForeground(Color.WHITE);
		setOpaque(false);
		
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(0, 1, 0, 2);
		
		add(new RowElementPane(left, left.getPreferredSize().width, true), constraints);
		add(new RowElementPane(center, center.getPreferredSize().width, true), constraints);
		add(new RowElementPane(right, right.getPreferredSize().width, false), constraints);
	}

	private RowElementPane() {}
}
