/*
 * Form panel that edits a QuickbooksConfiguration. A header with instructions and a separator sits
 * at the top, and a FieldPanelBuilder grid fills the centre with two text fields and one combo
 * box. The binding strategy is set to read-write before setupComponents creates the bound fields.
 */
package norvavex.screens.setup.configuration.accounting;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JSeparator;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.accounting.AccountNumberExportMethod;
import ordermate.database.integration.accounting.settings.QuickbooksConfiguration;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXHeader;

/**
 * Panel to enable additional QBSettings to be inserted.
 */
class AccountingQuickbooksSetupEditor extends AbstractObjectEditor<QuickbooksConfiguration>{

	/**
	 * Creates a new instance of AccountingQuickbooksSetupEditor.
	 */
	public AccountingQuickbooksSetupEditor() {
		// This FlowLayout is replaced by the BorderLayout set at the start of setupComponents,
		// which is the layout the panel actually ends up with.
		setLayout(new FlowLayout(FlowLayout.LEFT));	

		// Set before setupComponents so that the strategy is already in place when the fields are
		// bound.
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);		
		setupComponents();
	}
	
	private void setupComponents(){
		setLayout(new BorderLayout());
		
		JXHeader instructionsHeading = new JXHeader("","Use this screen to setup the additional QuickBooks options.");
    	Box box = new Box(BoxLayout.Y_AXIS);
    	box.add(instructionsHeading);
    	box.add(new JSeparator());        	
    	this.add(box,BorderLayout.NORTH);		
		
		FieldPanelBuilder builder = new FieldPanelBuilder();
		// The number 20 is the column width passed for each text field.
		builder.addRow("Company Name",setupTextField(QuickbooksConfiguration.Properties.COMPANY_NAME,20));
		builder.addRow("Company Creation Time",setupTextField(QuickbooksConfiguration.Properties.COMPANY_CREATION_TIME,20));
		// The combo offers every value registered in AccountNumberExportMethod.register, wrapped
		// in a Glazed Lists event list.
		builder.addRow("Account Number Method",setupComboBox(QuickbooksConfiguration.Properties.ACCOUNT_NUMBER_EXPORT_METHOD,
				   GlazedLists.eventList(AccountNumberExportMethod.register.values())));
		this.add(builder.getPanel(),BorderLayout.CENTER);
	}

}
