/*
 * Table screen for setting up kiosks, open to users with the EDIT_KIOSK permission. Kiosks are
 * listed in a persistent table where the label and IP can be edited in place and the type is
 * read-only. Fuller editing goes through a KioskEditor. A new kiosk is created only after the user
 * picks a KioskType in a dialog that describes each type.
 */
package norvavex.screens.setup.devices.kiosk;

import au.com.ordermate.gui.ObjectEditor;

import java.util.Arrays;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;

import ordermate.database.kiosk.Kiosk;
import ordermate.database.kiosk.KioskType;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

@Deprecated
public class KioskSetupState extends AbstractEditableTableState<Kiosk> {

    public KioskSetupState() {
        super("Kiosks", AllPermissions.EDIT_KIOSK, "Setup and modify web kiosks");
        // The edit action is tied to the selection, so it only applies when a kiosk row is
        // selected.
        addSelectionDependentAction(getEditAction());
    }

    @Override
    protected ObjectEditor<Kiosk> createObjectEditor() {
        return new KioskEditor();
    }
    @Override
    public String getTypeName() {
        return "Kiosk";
    }
    @Override
    protected TableStateCentralArea<Kiosk> createCentralArea() {

        // The type column is a plain property column because the type is fixed when the kiosk is
        // created.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
                    new EditablePropertyColumnFormat(Kiosk.Properties.LABEL),
                    new PropertyColumnFormat(Kiosk.Properties.KIOSK_TYPE),
                    new EditablePropertyColumnFormat(Kiosk.Properties.IP),});
        PersistentObjectTable<Kiosk> kioskTable = new PersistentObjectTable<Kiosk>(getObjectList(), format);
        return kioskTable;
    }

    @Override
    protected Class<Kiosk> getDisplayingType() {
        return Kiosk.class;
    }


   /**
    * Returns null when the dialog is cancelled, and no kiosk is created.
    */
   @Override
   public Kiosk createNewObject() {
        // Find out what type of kiosk they want to add
        StringBuilder SB = new StringBuilder("<html>There are various types of Kiosks.<ol>");
        // Adds one HTML list item per enum value, so any new KioskType shows up in the prompt
        // automatically.
        for (KioskType type : KioskType.values()) {
            SB.append("<li><b>").append(type.name()).append(":</b> ").append(type.getDescription()).append("</li>");
        }
        SB.append("</ol>Please choose one...");

        // The offered options are the KioskType values themselves, which is why the result can be
        // cast straight back.
        KioskType type = (KioskType) Dialogs.showOptionDialog("Kiosk Type", SB.toString(), Arrays.asList(KioskType.values()));
        if (type == null) {
            return null;
        }

        return Kiosk.createKiosk(type);
   }

}
