/*
 * Builds a column that edits a file path property by opening a JFileChooser from the cell.
 * Choosing a file stores its path string, and cancelling keeps the existing value. An extension
 * filter is applied only when extensions are given.
 */
package norvavex.components.tableformat;

import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import norvavex.NorvaVex;
import norvavex.components.tableformat.renderers.AbstractDialogCellEditor;

public class PopupSelectFileColumnFormat extends EditablePropertyColumnFormat {


	/**
	 * Null when no extensions were passed, and the chooser is then left with its own filter.
	 */
	private FileFilter filter;

	public PopupSelectFileColumnFormat(String columnName,
			PropertyAccessor accessor, String filterDesc, String... fileFilter) {
		super(columnName, accessor, null);
        setCustomEditor(new FileEditor());
        // An empty extensions array creates no filter; this avoids building a
        // FileNameExtensionFilter with no extensions.
        if (fileFilter != null && fileFilter.length > 0){
        	filter =  new FileNameExtensionFilter(filterDesc, fileFilter);
        }
	}
    class FileEditor extends AbstractDialogCellEditor {

		@Override
		public Object doDialog() {
			final Object value = getCellEditorValue();
        	File startFile = null;
			if (value != null){
        		startFile = new File(String.valueOf(value));
        	}
        	JFileChooser chooser = new JFileChooser();
            if (filter != null){
            	chooser.setFileFilter(filter);
            }
            // The chooser is centred on the application frame.
            if (chooser.showOpenDialog(NorvaVex.getApplicationFrame()) == JFileChooser.APPROVE_OPTION){
            	return chooser.getSelectedFile().toString();
            }
            // Cancel returns the value the editor already held, so the cell keeps its value.
            return value;
		}

    }
}
