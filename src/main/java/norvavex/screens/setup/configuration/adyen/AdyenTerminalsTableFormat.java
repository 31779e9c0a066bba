/*
 * Defines the three table columns, Terminal ID, Status and Device Model, used for
 * AdyenTerminalData rows; each column reads one getter from the row.
 */
package norvavex.screens.setup.configuration.adyen;

import au.com.ordermate.xmlintegration.adyen.AdyenTerminalData;
import au.com.ordermate.xmlintegration.adyen.AdyenTerminalsMessage;

import ca.odell.glazedlists.BasicEventList;

import java.util.Arrays;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;

public class AdyenTerminalsTableFormat extends ColumnTableFormat{
	
	BasicEventList allTerminals = new BasicEventList(); 

    /**
     * cfg must be non-null because getData() is called on it directly; a null data array is
     * skipped and leaves allTerminals empty.
     */
    public AdyenTerminalsTableFormat(AdyenTerminalsMessage cfg) {
    	  
    	if(cfg.getData() != null)
    		allTerminals.addAll(Arrays.asList(cfg.getData()));
    	
        // Columns appear in this order, and each resolver casts the row to AdyenTerminalData, so a
        // row of any other type would throw ClassCastException.
        this.addColumns(Arrays.asList(new ColumnFormat[]{
                new AbstractColumnFormat("Terminal ID", String.class) {
                    @Override
                    public Object resolveColumnValue(Object baseObject) {
                        return ((AdyenTerminalData)baseObject).getID();
                    }
                },
                new AbstractColumnFormat("Status", String.class) {
                    @Override
                    public Object resolveColumnValue(Object baseObject) {
                        return ((AdyenTerminalData)baseObject).getStatus();
                    }
                },
                
                new AbstractColumnFormat("Device Model", String.class) {
                    @Override
                    public Object resolveColumnValue(Object baseObject) {
                        return ((AdyenTerminalData)baseObject).getDeviceModel();
                    }
                }
        }));
    }
    
   
}
