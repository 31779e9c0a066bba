/*
 * Declares the steps that InvoiceImporter runs for each format: a prerequisite check, a filter and
 * starting folder for the chooser, reading one chosen file, and reporting results.
 */
package norvavex.screens.maintainstock.invoice.external;

import java.io.File;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import ordermate.database.stock.StockInvoice;

interface InvoiceFileHandler {

		public FileFilter getFileFilter();
		public List<StockInvoice> readInFile(File file);		
		public String getStartingDirectory();

		public boolean doPrequisiteCheck();
		public void showImportResults(boolean resultsExist);
		
	}
