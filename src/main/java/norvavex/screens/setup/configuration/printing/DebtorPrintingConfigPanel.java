/*
 * Edits the global debtor configuration: two report locations and six statement column titles,
 * each shown in a text field bound to a property of the edited object. Leaving any field copies
 * the field values into that object and then emits changed. The Reset button only emits reset. The
 * panel never saves or resets the object itself, so whatever listens to these signals must do that
 * and then call setObject again to refresh the fields.
 */
package norvavex.screens.setup.configuration.printing;

import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.finance.debtors.DebtorConfig;
import ordermate.gui.BorderUtils;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.swingx.JXHeader;

public class DebtorPrintingConfigPanel extends AbstractObjectEditor implements FocusListener
{
	/**
	 * The builder collects labelled rows in the order addRow is called. Its panel is added to the
	 * layout only after the last row.
	 */
	private FieldPanelBuilder builder = new FieldPanelBuilder();

	// Signals
	public Signal changed = Signals.createSignal();
	/**
	 * Neither signal carries data. A listener must already hold the object being edited.
	 */
	public Signal reset = Signals.createSignal();

	public DebtorPrintingConfigPanel()
	{
		setLayout(new BorderLayout());
		JXHeader header = new JXHeader("Debtor printing configuration","Use this screen to configure the debtor statement and invoice reports.");
		add(header,BorderLayout.NORTH);

		// The variables text and b are reused for every row. Only the two report-location bindings
		// get a NotEmptyValidator, so the column titles may be left blank.
		JTextField text = new JTextField(50);
		// Every field registers this panel as its focus listener, so leaving any field triggers a
		// commit.
		text.addFocusListener(this);
		Binding b = getBindings().createBinding(DebtorConfig.Properties.SUMMARY_REPORT_LOCATION,text,"text");
		b.setValidator(new NotEmptyValidator());
		builder.addRow("Debtor Summary Report Location",text);

		text = new JTextField(50);
		text.addFocusListener(this);
		b = getBindings().createBinding(DebtorConfig.Properties.STATEMENT_REPORT_LOCATION,text,"text");
		b.setValidator(new NotEmptyValidator());
		builder.addRow("Debtor Statement Report Location",text);

		//Charges column title
		text = new JTextField(20);
		text.addFocusListener(this);
		b = getBindings().createBinding(DebtorConfig.Properties.STMT_COL_TITLE_CHARGES,text,"text");		
		builder.addRow("Column title for Charges on the Debtor Statement",text);

		//Payments column title
		text = new JTextField(20);
		text.addFocusListener(this);
		b = getBindings().createBinding(DebtorConfig.Properties.STMT_COL_TITLE_PAYMENTS,text,"text");		
		builder.addRow("Column title for Payments on the Debtor Statement",text);

		//Balance column title
		text = new JTextField(20);
		text.addFocusListener(this);
		b = getBindings().createBinding(DebtorConfig.Properties.STMT_COL_TITLE_BALANCE,text,"text");		
		builder.addRow("Column title for Balance on the Debtor Statement",text);

		//Invoice number column title
		text = new JTextField(20);
		text.addFocusListener(this);
		b = getBindings().createBinding(DebtorConfig.Properties.STMT_COL_TITLE_INVOICE_NUM,text,"text");		
		builder.addRow("Column title for Invoice number on the Debtor Statement",text);

		//Sale date column title
		text = new JTextField(20);
		text.addFocusListener(this);
		b = getBindings().createBinding(DebtorConfig.Properties.STMT_COL_TITLE_SALE_DATE,text,"text");		
		builder.addRow("Column title for Sales date on the Debtor Statement",text);

		//Description column title
		text = new JTextField(20);
		text.addFocusListener(this);
		b = getBindings().createBinding(DebtorConfig.Properties.STMT_COL_TITLE_DESCRIPTION,text,"text");		
		builder.addRow("Column title for Description on the Debtor Statement",text);

		// The button does not clear the fields directly. The listener of reset must change the
		// object and hand it back through setObject for the fields to update.
		JButton resetBtn = new JButton("Reset");
		resetBtn.setToolTipText("Reset to default values.");
		resetBtn.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				reset.emit();
			}
		});

		add(builder.getPanel(),BorderLayout.CENTER);
		JPanel resetPanel = ButtonBarFactory.buildRightAlignedBar(resetBtn);
		BorderUtils.addEmptyBorder(resetPanel);
		add(resetPanel,BorderLayout.SOUTH);
	}

	/**
	 * Gaining focus does nothing; only losing it commits.
	 */
	@Override
	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * The call saves all bindings, not only the field that lost focus, and it does so before
	 * changed is emitted. The listener therefore sees the new values. This runs on every focus
	 * loss, even when nothing was typed.
	 */
	@Override
	public void focusLost(FocusEvent e)
	{
		getBindings().saveObject();
		changed.emit();
	}
}
