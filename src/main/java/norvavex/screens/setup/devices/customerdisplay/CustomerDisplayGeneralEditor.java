/*
 * General settings tab for a customer display. It shows the display's label, integer spinners for
 * layout sizes and the default device, an active/inactive combo, and a feedback-question combo
 * that only Q&A displays use. The spinners and the state combo are set up through the shared
 * bindings. The question combo is not bound and is copied onto the display by hand in saveObject.
 * setObject reloads the question list each time a Q&A display is loaded and hides the question row
 * for other display types.
 */
package norvavex.screens.setup.devices.customerdisplay;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.dbconstants.SystemState;
import ordermate.database.feedback.FeedbackQuestion;
import ordermate.database.misc.customerdisplay.AbstractCustomerDisplay;
import ordermate.database.misc.customerdisplay.QAndACustomerDisplay;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

import org.jdesktop.beansbinding.AutoBinding;

class CustomerDisplayGeneralEditor extends AbstractObjectEditor<AbstractCustomerDisplay> {

	private JLabel nameLabel;

	private JComboBox questionBox;
	private JLabel questionLabel;

	private EventComboBoxModel<FeedbackQuestion> model;

	private EventList<FeedbackQuestion> questions = new BasicEventList<FeedbackQuestion>();

	CustomerDisplayGeneralEditor(BindingHelper bindings,
			BindingGuiSupportPanel<AbstractCustomerDisplay>.ObjectEditedListener listener) {
		super(bindings, listener);
		setupComponents();
	}

	private void setupComponents() {
		FieldPanelBuilder builder = new FieldPanelBuilder();

		// The strategy is set before any row below is built.
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

		nameLabel = new JLabel();

		builder.addRow("Customer Display For", nameLabel);

		builder.addRow("Order Width", setupIntSpinner(AbstractCustomerDisplay.Properties.ORDER_WIDTH, 5, 20, 1024, 500, 4));

		builder.addRow("Message Height", setupIntSpinner(AbstractCustomerDisplay.Properties.MESSAGE_HEIGHT, 5, 20, 800, 60, 4));

		builder.addRow("Banner Height", setupIntSpinner(AbstractCustomerDisplay.Properties.BANNER_HEIGHT, 5, 20, 800, 60, 4));

		builder.addRow("Active?", setupComboBox(AbstractCustomerDisplay.Properties.SYSTEM_STATE,
				GlazedLists.eventListOf(SystemState.ACTIVE_STATE, SystemState.INACTIVE_STATE)));

		builder.addRow("Default Device", setupIntSpinner(AbstractCustomerDisplay.Properties.DEFAULT_DEVICE, 1, 0, 10, 1, 3));

		questionLabel = new JLabel("Question");
		// The model wraps the questions event list, so refilling that list in setObject updates
		// the combo without replacing the model.
		model = new EventComboBoxModel<FeedbackQuestion>(questions);
		questionBox = new JComboBox(model);

		builder.addRow(questionLabel, questionBox);

		add(builder.getPanel());

	}

	@Override
	public void saveObject() {
		// Only Q&A displays store a main question. The selected item, which may be null, is
		// written before the base save.
		if (getObject() instanceof QAndACustomerDisplay) {
			((QAndACustomerDisplay) getObject()).setMainQuestion((FeedbackQuestion) questionBox.getSelectedItem());
		}
		super.saveObject();
		
	}

	@Override
	public void setObject(AbstractCustomerDisplay display) {
		if (display != null) {
			// The display's label is shown read-only at the top of the form.
			nameLabel.setText(display.getLabel());

			if (display instanceof QAndACustomerDisplay) {
				// The write lock is held while the list is cleared and refilled so the combo model
				// never sees a half-replaced list. The lock is released in a finally so an
				// exception from the query does not leave it locked.
				questions.getReadWriteLock().writeLock().lock();
				try {
					// The query selects only active questions, so the list holds just those each
					// time a Q&A display is loaded.
					questions.clear();
					questions.addAll(PersistenceManager.getObjectList(FeedbackQuestion.class, Query
							.select(FeedbackQuestion.class).active(FeedbackQuestion.class).toString()));
				} finally {
					questions.getReadWriteLock().writeLock().unlock();
				}
				questionLabel.setVisible(true);
				questionBox.setVisible(true);

			} else {
				// For other display types the row is hidden, and saveObject ignores the combo for
				// them.
				questionLabel.setVisible(false);
				questionBox.setVisible(false);
			}
		}
		super.setObject(display);
	}

}
