/*
 * Wraps another TableStateCentralArea in a JSplitPane next to a custom component, and returns the
 * split pane as its component. Every table operation and signal is passed straight to the wrapped
 * area. The factories pick the orientation and put the initial divider at the custom component's
 * preferred width or height. The pane is built once in the constructor, and add is not supported.
 */
package norvavex.components.table;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionListener;

import ordermate.signals.Signal;

import org.jdesktop.swingx.JXTable;

/**
 * Table state which decorates a table state with a split window
 * consisting of a table state and a custom component.
 */
public class SplitTableState<T> implements TableStateCentralArea<T> {
	/**
	 * VERTICAL puts the table above the custom component; HORIZONTAL puts the custom component on
	 * the left and the table on the right.
	 */
	enum SplitOrientation { VERTICAL, HORIZONTAL /* horizontal corresponds to a JSplitPane.HORIZONTAL_SPLIT */ }


	private JSplitPane split;
	private TableStateCentralArea<T> tableArea;
	private JComponent customComponent;
	private SplitOrientation splitOrientation;
	/**
	 * Initial divider position in pixels from the left or top edge of the split.
	 */
	private int dividerLocation;

	/**
	 * Static constructors
	 */
	public static <T> SplitTableState<T> createHorizontalSplit(JComponent theCustomComponent, TableStateCentralArea<T> mainTableArea) {
		// The divider starts at the custom component's preferred width, which leaves the left-hand
		// custom component at its preferred size.
		return new SplitTableState<T>(theCustomComponent, mainTableArea, SplitOrientation.HORIZONTAL, theCustomComponent.getPreferredSize().width);
	}


	public static <T> SplitTableState<T> createVerticalSplit(JComponent theCustomComponent, TableStateCentralArea<T> mainTableArea) {
		// The divider starts at the custom component's preferred height, measured from the top,
		// where the table sits.
		return new SplitTableState<T>(theCustomComponent, mainTableArea, SplitOrientation.VERTICAL, theCustomComponent.getPreferredSize().height);
	}


	/**
	 * Create new split table state. Use createHorizontal/VerticalSplit instead so
	 * as to keep maintain consistency of terms.
	 */
	public SplitTableState(JComponent theCustomComponent, TableStateCentralArea<T> mainTableArea, SplitOrientation orientation, int locationOfDivider) {
		this.customComponent = theCustomComponent;
		this.tableArea = mainTableArea;
		this.splitOrientation = orientation;
		this.dividerLocation = locationOfDivider;
		setupComponents();
	}


	/**
	 * A null orientation matches neither branch and throws IllegalStateException.
	 */
	private int convertSplitOrientation() {
		if (splitOrientation == SplitOrientation.HORIZONTAL )
			return JSplitPane.HORIZONTAL_SPLIT;
		else if (splitOrientation == SplitOrientation.VERTICAL)
			return JSplitPane.VERTICAL_SPLIT;
		else
			throw new IllegalStateException("Unknown split orientation");
	}

	private void setupComponents() {
		// Continuous layout is off, so the panes are laid out again only when a divider drag ends.
		split = new JSplitPane(convertSplitOrientation(), false);
		split.setDividerLocation(dividerLocation);
		Component left = null, right = null;

		// In a vertical split the left component is the top one.
		if (splitOrientation == SplitOrientation.VERTICAL) {
			left = tableArea.getComponent();
			right = customComponent;
		} else {
			left = customComponent;
			right = tableArea.getComponent();
		}

		// A null left component is skipped, while the right one is set even when null.
		if (left != null)
			split.setLeftComponent(left);

		split.setRightComponent(right);
		split.setOneTouchExpandable(true);
		split.setDividerSize(10);
	}

	public TableStateCentralArea<T> getWrappedTableArea() { return tableArea; }


	public JComponent getCustomComponent() { return customComponent; }

	public void addSelectionDependentAction(Action toRegister) { tableArea.addSelectionDependentAction(toRegister); }
	public List<T> getAllSelectedObjects() { return tableArea.getAllSelectedObjects(); }
	public JComponent getComponent() { return split; }
	public Action getFindAction() { return tableArea.getFindAction(); }
	public T getSelectedObject() { return tableArea.getSelectedObject(); }
	public JXTable getTable() { return tableArea.getTable(); }
	public boolean hasSelectedObject() { return tableArea.hasSelectedObject(); }
	public Signal noObjectSelected() { return tableArea.noObjectSelected(); }
	public Signal objectDoubleClicked() { return tableArea.objectDoubleClicked(); }
	public Signal objectEdited() { return tableArea.objectEdited(); }
	public Signal objectSelected() { return tableArea.objectSelected(); }
	/**
	 * Components cannot be added to this wrapper; any call throws.
	 */
	public void add(Component comp, Object constraints) { throw new RuntimeException("Not implemented"); }


	public void addSelectionChangeListener(ListSelectionListener listener) {
		tableArea.addSelectionChangeListener(listener);
	}


}
