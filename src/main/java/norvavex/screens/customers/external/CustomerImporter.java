/*
 * Lets the user pick one or more CSV files in a Swing file chooser, reads each with opencsv, and
 * returns all their rows joined into one list. Cancelling the chooser gives an empty list.
 * Selected files that do not exist are skipped, and a FileNotFoundException is printed and
 * skipped, while other IOExceptions reach the caller.
 */
package norvavex.screens.customers.external;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import norvavex.NorvaVex;

import ordermate.database.sales.Customer;

public class CustomerImporter {

	List<String[]> importCustomers() throws IOException {
		List<Customer> newCustomers  = new ArrayList<Customer>();
		// The chooser shows only .csv files and opens in the given starting directory.
		File[] file = getFile(new FileNameExtensionFilter("Comma Seperated Values (*.csv)", "csv"), "C:\\Users\\exampleuser\\Documents"); //openingDirectory should point to a users documents directory
		List<String[]> myStrings = new ArrayList<String[]>();
		if(file != null){
			for(int i = 0; i < file.length; i++){
				if(file[i] != null && file[i].exists()){
					try {
						CSVReader csv = new CSVReader(new FileReader(file[i]));
						// Rows are appended in the order of the selected files. A header row in
						// any file after the first stays in the list as a data row.
						myStrings.addAll(csv.readAll());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return myStrings;
	}

	/**
	 * Returns null when the dialog is closed without approving a selection; importCustomers treats
	 * that as no files chosen.
	 */
	private File[] getFile(FileFilter filter, String startingDir) {
		JFileChooser chooser = new JFileChooser(startingDir);
		chooser.setMultiSelectionEnabled(true);
		if (filter != null) {
			chooser.setFileFilter(filter);
		}
		if (chooser.showOpenDialog(NorvaVex.getApplicationFrame()) == JFileChooser.APPROVE_OPTION) {
			return chooser.getSelectedFiles();
		}
		return null;
	}


}
