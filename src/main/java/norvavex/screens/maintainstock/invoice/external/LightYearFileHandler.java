/*
 * Handles the LightYear side of a CSV invoice import. It refuses to start unless the LightYear
 * integration config has an active default stock area, and it limits the chooser to .csv files
 * opened from the configured default path. Each chosen file is parsed by LightYearCsvIntegration.
 * InvoiceImporter drives the calls: the prerequisite check, then filter and folder, then one
 * readInFile per file.
 */
package norvavex.screens.maintainstock.invoice.external;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.stock.StockInvoice;
import ordermate.integration.invoicing.lightyear.LightYearCsvIntegration;

public class LightYearFileHandler extends AbstractFileHandler {

	private FileFilter filter;
	
	@Override
	public FileFilter getFileFilter() {
		// The filter is built lazily once and cached in the field for later calls.
		if(filter==null){
			filter=new FileNameExtensionFilter("CSV files", "csv");
		}
		return filter;
	}

	@Override
		public List<StockInvoice> readInFile(File file) {
			LightYearCsvIntegration integration = new LightYearCsvIntegration(new DefaultInvoiceResolver());
			// A missing file and other I/O errors each get a log entry and an error dialog, then
			// an empty list. No exception reaches the caller, so a multi-file import carries on
			// with the remaining files.
			try {
				return integration.importCsv(file);
			} catch (FileNotFoundException ex) {
				OrderMate.LOG.warn("Cannot find file;" + file, ex);
				Dialogs.showErrorDialog("Invalid file", "The chosen file is missing or corrupt.");
			} catch (IOException ex) {
				OrderMate.LOG.warn("Cannot import the stock invoice", ex);
				Dialogs.showErrorDialog("Failed Import", "The Stock Invoice could not be imported. See Logs.");
			}
			return Collections.emptyList();
		}
	
	@Override
		public String getStartingDirectory() {
			return InvoiceIntegrationConfig.getConfigForType(InvoiceIntegrationConfig.InvoiceIntegrationType.LightYear).getDefaultFilePath();
		}
	@Override
	public boolean doPrequisiteCheck() {
		InvoiceIntegrationConfig config = InvoiceIntegrationConfig.getConfigForType(InvoiceIntegrationConfig.InvoiceIntegrationType.LightYear);
		// A null stock area and a stock area whose state is not exactly "ACTIVE" both block the
		// import. The dialog is raised here and false tells the caller to stop.
		if (config.getStockArea() == null || !"ACTIVE".equals(config.getStockArea().getSystemState())) {
			Dialogs.showErrorDialog("Invoice Import", "LightYear importing requies an active default StockArea");
			return false;
		}
		return true;
	}
}
