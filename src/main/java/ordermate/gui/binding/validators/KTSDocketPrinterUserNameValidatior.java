package ordermate.gui.binding.validators;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistenceMetaData;

import java.util.List;

import javax.swing.JTextField;

import ordermate.database.hardware.physical.kts.KTSDocketPrinter;

import org.jdesktop.beansbinding.Validator;

/**
 * A KTS user name must be unique among the printers at the IP address typed in the given field,
 * the printer being edited excepted. An empty user name is accepted.
 */
public class KTSDocketPrinterUserNameValidatior extends Validator<Object> {

    private final JTextField ipAddressField;
    private KTSDocketPrinter currentEditPrinter;

    public KTSDocketPrinterUserNameValidatior(JTextField ipAddressField) {
        this.ipAddressField = ipAddressField;
    }

    public void setCurrentEditPrinter(KTSDocketPrinter printer) {
        this.currentEditPrinter = printer;
    }

    @Override
    public Result validate(Object value) {
        String userName = value == null ? "" : value.toString().trim();
        if (userName.isEmpty()) {
            return null;
        }
        PersistenceMetaData meta = PersistenceManager.getPersistenceMetaData();
        String sql = "SELECT * FROM " + meta.getTable(KTSDocketPrinter.class) + " WHERE "
                        + meta.getPropertyColumn(KTSDocketPrinter.Properties.IP_ADDRESS) + " = ? AND "
                        + meta.getPropertyColumn(KTSDocketPrinter.Properties.USER_NAME) + " = ?";
        List<KTSDocketPrinter> printers = PersistenceManager.getObjectList(KTSDocketPrinter.class, sql, ipAddressField.getText().trim(), userName);
        for (KTSDocketPrinter printer : printers) {
            if (currentEditPrinter == null || !printer.equals(currentEditPrinter)) {
                return new Result(null, "The user name " + userName + " is already used by another printer at this address");
            }
        }
        return null;
    }
}
