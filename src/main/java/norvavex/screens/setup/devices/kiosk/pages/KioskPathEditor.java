/*
 * Edits a kiosk path: a read-only kiosk label, combos for path type and kiosk menu, text fields
 * for label, alias and icon, and two login checkboxes. The menu list is loaded from persistence
 * once, at construction, so menus created afterwards appear only in a new editor. The label field
 * carries a not-empty validator.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import javax.swing.JLabel;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.kiosk.KioskPath;
import ordermate.database.kiosk.KioskPathType;
import ordermate.database.kiosk.menu.KioskMenu;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

public class KioskPathEditor extends AbstractObjectEditor<KioskPath>
{
    private JLabel kioskLabel;
    private JLabel typeLabel = new JLabel();
    private EventList<KioskMenu> kioskMenus;
    /**
     * Lists every KioskPathType value for the Path Type combo.
     */
    private EventList<KioskPathType> pathTypes = GlazedLists.eventListOf(KioskPathType.values());


    public KioskPathEditor()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        kioskMenus = new BasicEventList<>();
        // Runs a query on every construction; the result is fixed for this editor's lifetime.
        kioskMenus.addAll(PersistenceManager.getObjectList(KioskMenu.class,
                Query.select(KioskMenu.class).toString()));        
        builder.addRow("Kiosk", kioskLabel = new JLabel());
        builder.addRow("Path Type", setupComboBox(KioskPath.Properties.PATH_TYPE, pathTypes));
        builder.addRow("Label", setupTextField(KioskPath.Properties.LABEL, 20, new NotEmptyValidator()));
        // The third argument is the helper text shown with the row.
        builder.addRow("Alias", setupTextField(KioskPath.Properties.ALIAS, 20), "The gui representation of the path");
        builder.addRow("Icon", setupTextField(KioskPath.Properties.PATH_ICON, 20), "The gui icon for this path");
        builder.addRow("Requires Login?", setupCheckBox(KioskPath.Properties.REQUIRE_LOGIN));
        builder.addRow("Show Login at start?", setupCheckBox(KioskPath.Properties.SHOW_LOGIN_AT_START));
        builder.addRow("Kiosk Menu", setupComboBox(KioskPath.Properties.MENU, kioskMenus));
        add(builder.getPanel()); 
    }






    @Override
    public void setObject(KioskPath t)
    {
        // Dereferences the path and its kiosk, so t and its kiosk must be non-null. The labels are
        // set before the base binding.
        kioskLabel.setText(t.getKiosk().getLabel());
        typeLabel.setText(t.getPathType().name());
        super.setObject(t);
    }
}
