/*
 * Builds the form for the liquor file integration settings, binding each field to a property of a
 * LiquorfileConfiguration under three headings for general, price book and scan data settings. Two
 * buttons act on the settings: one emits the testExport signal for whichever listener handles
 * export validation, the other runs the price book import on the server inside a progress dialog
 * and reports the outcome.
 */
package norvavex.screens.setup.stock.liquorfile;

import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.persistence.Executable;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.integration.LiquorfileConfiguration;
import ordermate.gui.FieldPanelBuilder;
import ordermate.integration.liquorfile.LiquorFileExecutable;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.swingx.JXDatePicker;

class LiquorfileConfigurationEditor extends AbstractObjectEditor<LiquorfileConfiguration> implements ActionListener {

	private JButton validateExportBut;
	private JButton ImportBut;

	/**
	 * Emitted with no payload when Validate Export is pressed; this editor only emits it.
	 */
	public Signal testExport = Signals.createSignal();

	public LiquorfileConfigurationEditor() {
	}

	@Override
	protected void init() {
		super.init();

		// Set before prepareLayout so it is in place when the bound fields are created; READ_WRITE
		// keeps the form and the configuration object in step both ways.
		getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

		prepareLayout();
	}

	private void prepareLayout() {

		FieldPanelBuilder builder = new FieldPanelBuilder();

		builder.addSeparator("General Parameters");
		builder.addRow("LMGM ID", setupPositiveIntegerField(LiquorfileConfiguration.Properties.LIQUORFILE_ID, 5, true, false));
		builder.addRow("LMGM Venue Name", setupTextField(LiquorfileConfiguration.Properties.LIQUORFILE_CUSTOMER_NAME, 20));

		builder.addSeparator("Pricebook Parameters");
		builder.addRow("Import Directory", setupTextField(LiquorfileConfiguration.Properties.PRICEBOOK_IMPORT_DIR, 20));
		builder.addRow("Update time", setupSQLTimeSpinner(LiquorfileConfiguration.Properties.PRICEBOOK_UPDATE_TIME, "HH:mm"));
		builder.addRow("Component Extension", setupTextField(LiquorfileConfiguration.Properties.PRICEBOOK_COMPONENT_EXTENSION, 20));
		builder.addRow("", ImportBut = new JButton("Import..."));
		ImportBut.addActionListener(this);

		builder.addSeparator("Scandata Parameters");

		JXDatePicker picker = setupDatePicker(LiquorfileConfiguration.Properties.SCANDATA_START_DATE);
		// Dates are shown and typed as day/month/year.
		picker.setFormats("dd/MM/yyyy");
		builder.addRow("Start Date", picker);

		builder.addRow("Export Directory", setupTextField(LiquorfileConfiguration.Properties.SCANDATA_EXPORT_DIR, 20));
		builder.addRow("", validateExportBut = new JButton("Validate Export..."));
		validateExportBut.addActionListener(this);

		// FlowLayout keeps the field panel at its preferred size at the top left instead of
		// stretching it.
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(builder.getPanel());
	}

	public void actionPerformed(ActionEvent e) {
		// Buttons are told apart by identity against the stored fields.
		if (e.getSource() == validateExportBut) {
			testExport.emit();
		} else if (e.getSource() == ImportBut) {
			Dialogs.showProgressDialog(new PriceBookImportTask());
		}

	}

	private class PriceBookImportTask extends AbstractTask {

		@Override
		public String getName() {
			return "PriceBook Import";
		}

		protected void performTask() throws Exception {
			// Runs the import synchronously over the server connection from inside the task,
			// expecting a Boolean that says whether a price book file was loaded.
			boolean successful = (Boolean) PersistenceManager.getServerConnection().runSync((Executable) new LiquorFileExecutable());
			if (successful) {
				Dialogs.showMessageDialog("Import", "PriceBook Import was successful!");
			} else {
				Dialogs.showErrorDialog("File Not Found", "Unable to load a PriceBook CSV file... See logs for details");
			}
		}

		@Override
		protected int getTotalSubTasks() {
			// A single step for the progress dialog.
			return 1;
		}
	};
}
