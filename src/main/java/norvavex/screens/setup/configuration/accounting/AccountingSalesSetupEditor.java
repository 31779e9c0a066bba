/*
 * Form panel that edits the shared AccountingIntegrationConfig flags for sales export. An
 * instruction header and separator sit at the top. Below them a FieldPanelBuilder grid holds nine
 * check boxes, each bound to one boolean property. The binding strategy is set to read-write
 * before the check boxes are created, so each box is meant to both show and set its property.
 */
package norvavex.screens.setup.configuration.accounting;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JSeparator;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.accounting.AccountingIntegrationConfig;
import ordermate.gui.FieldPanelBuilder;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXHeader;

/**
 * Panel to enable additional settings to be inserted.
 */
class AccountingSalesSetupEditor extends AbstractObjectEditor<AccountingIntegrationConfig>{

	/**
	 * Creates a new instance of AccountingSalesSetupEditor.
	 */
	public AccountingSalesSetupEditor() {
		// Overridden straight away by the BorderLayout set at the top of setupComponents.
		setLayout(new FlowLayout(FlowLayout.LEFT));	

		// Must come before setupComponents, because that method creates the bound widgets.
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);		
		setupComponents();
	}
	
	private void setupComponents(){
		// BorderLayout lets the header take NORTH and the field grid take CENTER.
		setLayout(new BorderLayout());
		
		JXHeader instructionsHeading = new JXHeader("","Use this screen to setup the additional options when exporting Sales.");
    	Box box = new Box(BoxLayout.Y_AXIS);
    	box.add(instructionsHeading);
    	box.add(new JSeparator());        	
    	this.add(box,BorderLayout.NORTH);		
		
		FieldPanelBuilder builder = new FieldPanelBuilder();

		// Rows appear in the grid in the order they are added here.
		builder.addRow("Include Discount Entries",setupCheckBox(AccountingIntegrationConfig.Properties.INCLUDE_DISCOUNT_ENTRIES));
		builder.addRow("Include Surcharge Entries",setupCheckBox(AccountingIntegrationConfig.Properties.INCLUDE_SURCHARGE_ENTRIES));
		builder.addRow("Group By Sales Location",setupCheckBox(AccountingIntegrationConfig.Properties.GROUP_BY_SALES_LOCATION));
		// The label speaks of variance, while the property is BREAKDOWN_VARIATION_BY_TYPE; the
		// label is only display text.
		builder.addRow("Breakdown Reconciliation Variance By Type",setupCheckBox(AccountingIntegrationConfig.Properties.BREAKDOWN_VARIATION_BY_TYPE));
		builder.addRow("Export Reconciliation Entries Separately",setupCheckBox(AccountingIntegrationConfig.Properties.EXPORT_RECONCILIATION_SEPARATELY));
		builder.addRow("Include Negative Entries",setupCheckBox(AccountingIntegrationConfig.Properties.INCLUDE_NEGATIVE_ENTRIES));
		builder.addRow("Include Zero Entries",setupCheckBox(AccountingIntegrationConfig.Properties.INCLUDE_ZERO_ENTRIES));
		// The last two rows are labelled as applying only to Xero exports, but they are bound the
		// same way as the others.
		builder.addRow("Exclude Tax Codes From Export (Xero Only)",setupCheckBox(AccountingIntegrationConfig.Properties.EXCLUDE_TAX_CODES));
		builder.addRow("Default Due Date (Xero Only)",setupCheckBox(AccountingIntegrationConfig.Properties.DEFAULT_DUE_DATE));
		
		
		this.add(builder.getPanel(),BorderLayout.CENTER);
	}

}
