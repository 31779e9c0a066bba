/*
 * Runs one invoice import for a given integration type. The constructor picks the matching file
 * handler. importInvoices then checks the handler's prerequisites, lets the user pick one or more
 * files, gathers the invoices each file yields and asks the handler to show results.
 */
package norvavex.screens.maintainstock.invoice.external;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import norvavex.NorvaVex;

import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.stock.StockInvoice;

class InvoiceImporter {
		
	InvoiceFileHandler handler;		

	/**
	 * Only ALM, InvitBox and LightYear are accepted; any other value, including null, throws
	 * IllegalArgumentException.
	 */
	public InvoiceImporter(InvoiceIntegrationConfig.InvoiceIntegrationType type) {
		
		if(InvoiceIntegrationConfig.InvoiceIntegrationType.ALM.equals(type)){
			handler = new ALMFileHandler();
		}
		else if (InvoiceIntegrationConfig.InvoiceIntegrationType.InvitBox.equals(type)){
			handler = new InvitboxFileHandler();	
		}
		else if (InvoiceIntegrationConfig.InvoiceIntegrationType.LightYear.equals(type)){
			handler = new LightYearFileHandler();		
		}
		else{
			throw new IllegalArgumentException("Cannot determine an Invoice Handler for type:"+type);
		}
	}

	/**
	 * Returns null if the prerequisite check fails. Returns an empty list with no results shown if
	 * the user cancels the chooser. Otherwise returns the invoices from every existing selected
	 * file.
	 */
	List<StockInvoice> importInvoices() {
		if (handler.doPrequisiteCheck()) {
			List<StockInvoice> invoices = new ArrayList<StockInvoice>();	
			File[] file = getFiles(handler.getFileFilter(),handler.getStartingDirectory());
			if (file != null) {							
				for(int i=0;i<file.length;i++){
					// Null entries and files that no longer exist are skipped without any message.
					if (file[i] != null && file[i].exists()) {
						invoices.addAll(handler.readInFile(file[i]));
					}
				}
				handler.showImportResults(true);
			}
			return invoices;
		}
		return null;
	}

	/**
	 * Returns the selected files on approval and null when the dialog is cancelled or closed. A
	 * null filter keeps the chooser's default filter.
	 */
	private File[] getFiles(FileFilter filter, String startingDir) {
		JFileChooser chooser = new JFileChooser(startingDir);
		chooser.setMultiSelectionEnabled(true);
		if (filter != null) {
			chooser.setFileFilter(filter);
		}
		int res = chooser.showOpenDialog(NorvaVex.getApplicationFrame());
		if (res == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFiles();
		}
		return null;
	}
	
}
