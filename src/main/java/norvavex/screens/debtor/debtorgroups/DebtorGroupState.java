/*
 * Editable table screen for debtor groups, gated by the debtor-edit permission. It supplies the
 * query for active groups in sequence order, a table of name and sequence columns over the
 * inherited object list, a DebtorGroupEditorPanel for editing, and a property search with the
 * system-state filter switched on.
 */
package norvavex.screens.debtor.debtorgroups;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PropertiedObject;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;

import ordermate.database.finance.debtors.group.DebtorGroup;
import ordermate.database.users.AllPermissions;

public class DebtorGroupState extends AbstractEditableTableState {

    private PersistentObjectTable gui;
    /**
     * Columns of the table, in display order; read by createCentralArea.
     */
    private static final PropertiedObject.Property[] columnPropertiesToShow = {
        DebtorGroup.Properties.LABEL, DebtorGroup.Properties.SEQUENCE};

    public DebtorGroupState() {
        super("Debtor Groups", AllPermissions.DEBTOR_EDIT_DETAILS,"View and edit debtor groups");
    }

    public ObjectQuery getObjectQuery() {
        // Ordering by SEQUENCE makes rows follow the value set in the editor's sequence spinner;
        // active() keeps only active groups.
        return Query.select(DebtorGroup.class).active(DebtorGroup.class).orderBy(DebtorGroup.Properties.SEQUENCE);
    }

    @Override
    public NorvaVexObjectSearch createSearchPanelFactory() {
        return new ObjectPropertySearch(DebtorGroup.class) {
            @Override
            public boolean isSystemStateFilterActive() {
                return true;
            }
        };
    }

    @Override
    public ObjectEditor createObjectEditor() {
        return new DebtorGroupEditorPanel();
    }

    @Override
    public String getTypeName() {
        return "Debtor Group";
    }

    @Override
    public TableStateCentralArea createCentralArea() {
        // The table is kept in gui and built over getObjectList(), the list held by the base
        // state, so it shows whatever that list contains.
        this.gui = new PersistentObjectTable(this.getObjectList(), columnPropertiesToShow);
        return gui;
    }

    @Override
    public Class getDisplayingType() {
        return DebtorGroup.class;
    }
}
