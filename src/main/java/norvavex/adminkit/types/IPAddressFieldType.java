package norvavex.adminkit.types;

import java.net.InetAddress;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.fieldpanels.IPAddressFieldPanel;

public class IPAddressFieldType implements FieldType {

	/**
	 * Holds no state; every instance behaves the same.
	 */
	public IPAddressFieldType() {
	}
	
    /**
     * @see FieldType#getJavaClass()
     */
    public Class getJavaClass() {
		return InetAddress.class;
    }
	
	/**
	 * @see FieldType#getDefaultInitValue()
	 */    
	public Object getDefaultInitValue() {
		// No address is guessed, so new fields start as null even though isValidValue rejects
		// null.
		return null;
	}
	/**
	 * @see FieldType#getCellEditor(List)
	 */
	public TableCellEditor getCellEditor(List objectList) {
		return new DefaultCellEditor(new JTextField());
	}

    /**
     * provides a human readable representation of this field type.
     * @return String human readable representation of this.
     */
    public String toString(){
		return "IP Address";
    }
    
    /**
     * @see FieldType#getPanel(ObjectManager)
     */
    public FieldPanel getPanel(ObjectManager manager) {
        // The manager argument is not used.
        FieldPanel p = new IPAddressFieldPanel();
        p.setFieldType(this);
        return p;
    }
    
    /**
     * @see FieldType#isValidValue(Object)
     */
    public boolean isValidValue(Object o) {
    	// Null is invalid, so a field left at its default fails validation until it is set.
    	return (o!= null && o instanceof java.net.InetAddress);
    }
}
