/*
 * Edits an item summary's default plusses through the shared parent/child add-remove editor,
 * grouping each add under its add group. The current defaults come from the summary's default add
 * records. The choices are the modifications of the item unit's plus group, or none when the unit
 * has no plus group. Saving reconciles the summary's default add list in place, using the same
 * remove, add and renumber steps as the option editor.
 */
package norvavex.screens.setup.menu.menuitemsetup.defaultmod.plus;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemoveEditor;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.inventory.InventoryAdd;
import ordermate.database.inventory.InventoryAddGroup;
import ordermate.database.inventory.InventoryDefaultAdd;
import ordermate.database.inventory.ItemSummary;

public class DefaultPlusEditor extends ParentChildAddRemoveEditor< ItemSummary, InventoryAddGroup, InventoryAdd > {

    @Override
    protected PropertiedObject.Property< InventoryAddGroup > getParentProperty() {
        return InventoryAdd.Properties.ADD_GROUP;
    }

    @Override
    protected Collection< ? extends InventoryAdd > extractOriginalList( ItemSummary theObject ) {
        List< InventoryAdd > adds = new ArrayList< InventoryAdd >();
        // Unwraps each default add record to its add, keeping list order.
        for( InventoryDefaultAdd add : theObject.getDefaultAdds() ) {
            adds.add( add.getAdd() );
        }
        return adds;
    }

    @Override
    protected List< ? extends InventoryAdd > getPool( ItemSummary theObject ) {
        InventoryAddGroup group = theObject.getInventoryItemUnitObject().getPlusGroup();
        // A unit without a plus group gives an empty pool, so nothing can be chosen.
        if( group != null ) {
            return group.getModifications();
        }
        return Collections.emptyList();
    }

    @Override
    protected void saveUpdatedList( List< InventoryAdd > newAdds, List< InventoryAdd > theOriginalList ) {
        ItemSummary summary = getObject();
        List< InventoryDefaultAdd > existingAdds = summary.getDefaultAdds();
        // Records are collected first and removed afterwards, so the list is not modified while it
        // is being iterated.
        Set< InventoryDefaultAdd > removes = new HashSet< InventoryDefaultAdd >();
        for( InventoryDefaultAdd add : existingAdds ) {
            if( !( newAdds.contains( add.getAdd() ) ) ) {
                removes.add( add );
            }
        }
        existingAdds.removeAll( removes );
        // Only adds with no existing record, matched by equals, get a new InventoryDefaultAdd for
        // the item's unit.
        for( InventoryAdd add : newAdds ) {
            boolean found = false;
            for( InventoryDefaultAdd defAdd : existingAdds ) {
                if( defAdd.getAdd().equals( add ) ) {
                    found = true;
                }
            }
            if( !found ) {
                InventoryDefaultAdd newAdd = new InventoryDefaultAdd( summary.getInventoryItemUnitObject(), add );
                existingAdds.add( newAdd );
            }
        }
        // Now ensure sequences ok
        for( InventoryDefaultAdd add : existingAdds ) {
            // Sequence is the 1-based index in the edited list; e.g. [X, Y] gives X 1 and Y 2.
            // Every remaining record's add is in newAdds, so the value is never 0.
            add.setSequence( newAdds.indexOf( add.getAdd() ) + 1 );
        }
    }

    @Override
    protected ParentChildAddRemovePanel< ItemSummary, InventoryAddGroup, InventoryAdd > createAddRemovePanel() {
        return new PlusAddRemovePanel();
    }
}
