/*
 * Two labelled fields, Lower and Upper, that hold nullable Integer values through
 * NullableIntegerFormatter. Every document change in either field commits the text to the field's
 * value at once, so getValue follows typing without Enter or loss of focus. After addAction, each
 * change also runs the supplied Action, once the value has been committed.
 */
package norvavex.components.controls;

import au.com.ordermate.search.searchfield.java.SearchGuiField;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.OrderMate;

public class IntegerRangePanel extends JPanel {

	public static final String LOWER_LABEL = "Lower";
	public static final String UPPER_LABEL = "Upper";

	private JFormattedTextField lowerField;
	private JFormattedTextField upperField;

	/**
	 * Holds only the latest Action; earlier ones stay wired through their listeners.
	 */
	private Action action; // The Action to be invoked on value change.

	private static final int FIELD_COLUMNS = 5;

	public IntegerRangePanel() {
		setupComponents();
	}


	private void setupComponents() {
		JPanel lowerPanel = new JPanel();
		lowerPanel.add(new JLabel(LOWER_LABEL));
		lowerPanel.add(lowerField = new JFormattedTextField(new NullableIntegerFormatter()));
		addCommittingAction(lowerField);

		JPanel upperPanel = new JPanel();
		upperPanel.add(new JLabel(UPPER_LABEL));
		upperPanel.add(upperField = new JFormattedTextField(new NullableIntegerFormatter()));
		addCommittingAction(upperField);

		upperField.setName(UPPER_LABEL);
		lowerField.setName(LOWER_LABEL);

		upperField.setColumns(FIELD_COLUMNS);
		lowerField.setColumns(FIELD_COLUMNS);

		// PERSIST keeps the typed text on loss of focus; because each edit is already committed,
		// the value matches it.
		upperField.setFocusLostBehavior(JFormattedTextField.PERSIST);
		lowerField.setFocusLostBehavior(JFormattedTextField.PERSIST);

		setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		add(lowerPanel);
		add(upperPanel);
	}

	/**
	 * With NullableIntegerFormatter the catch is not reached for bad text: "12a" commits null
	 * instead of throwing.
	 */
	private void addCommittingAction(final JFormattedTextField field){
		field.getDocument().addDocumentListener(new SearchGuiField.DocumentListenerAdapter(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				try {
					field.commitEdit();
				} catch (ParseException e) {
					OrderMate.LOG.warn("Couldn't parse price:", e);
				}
			}
		}));
	}

	/**
	 * Commits first, so that next reads the new value rather than the previous one; next still
	 * runs if the commit fails.
	 */
	private ActionListener committingThen(final JFormattedTextField field, final ActionListener next) {
		return new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				try {
					field.commitEdit();
				} catch (ParseException ex) {
					OrderMate.LOG.warn("Couldn't parse price:", ex);
				}
				next.actionPerformed(e);
			}
		};
	}

	/**
	 * Add an Action to be executed when a value within this panel changes.
	 */
	public void addAction(Action newAction) {
		// A null Action is ignored. Each call adds another pair of listeners, so after two calls
		// both Actions run on every change.
		if (newAction != null) {
			action = newAction;
			// Add a DocumentListener to each field. Both DocumentListeners commit their field and then invoke the same Action
			upperField.getDocument().addDocumentListener(
					new SearchGuiField.DocumentListenerAdapter(committingThen(upperField, action)));
			lowerField.getDocument().addDocumentListener(
					new SearchGuiField.DocumentListenerAdapter(committingThen(lowerField, action)));
		}
	}

	public void setLowerValue(Number value) {
		lowerField.setValue(value);
	}

	public void setUpperValue(Number value) {
		upperField.setValue(value);
	}

	public void setNumericalBounds(Number lowerValue, Number upperValue) {
		setLowerValue(lowerValue);
		setUpperValue(upperValue);
	}



	/**
	 * Any Number is narrowed with intValue: a Double 7.9 set through setUpperValue returns 7, and
	 * null stays null.
	 */
	public Integer getUpperValue(){
		Object value = upperField.getValue();
		if(value != null){
			value = ((Number) value).intValue();
		}
		return (Integer) value;
	}

	public Integer getLowerValue(){
		Object value = lowerField.getValue();
		if(value != null){
			value = ((Number) value).intValue();
		}
		return (Integer) value;
	}

	/**
	 * Both null gives true; null and 5 gives false; 5 and 5 gives true.
	 */
	public boolean valuesMatch(){
		Integer lower = (Integer) lowerField.getValue();
		Integer upper = (Integer) upperField.getValue();

		if(lower == null){
			return (upper == null);
		}
		return lower.equals(upper);
	}
}
