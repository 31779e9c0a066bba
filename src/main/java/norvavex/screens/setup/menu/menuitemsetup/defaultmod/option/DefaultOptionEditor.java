/*
 * Edits an item summary's default options through the shared parent/child add-remove editor,
 * grouping each option under its option group. The current defaults come from the summary's
 * default option records. The choices are the options of every option group linked to the item's
 * unit. On save, the summary's default option list is reconciled in place against the edited list:
 * records no longer chosen are dropped, each new choice gets a record, and every record's sequence
 * is renumbered to follow the edited order.
 */
package norvavex.screens.setup.menu.menuitemsetup.defaultmod.option;

import au.com.ordermate.persistence.PropertiedObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemoveEditor;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;

import ordermate.database.inventory.InventoryDefaultOption;
import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.InventoryOptionGroupLink;
import ordermate.database.inventory.ItemSummary;

public class DefaultOptionEditor extends ParentChildAddRemoveEditor< ItemSummary, InventoryOptionGroup, InventoryOption > {

    @Override
    protected PropertiedObject.Property< InventoryOptionGroup > getParentProperty() {
        // Children are grouped under the option group read through this property.
        return InventoryOption.Properties.OPTION_GROUP;
    }

    @Override
    protected Collection< ? extends InventoryOption > extractOriginalList( ItemSummary theObject ) {
        // Unwraps each default option record to the option it points at, keeping the summary's
        // list order.
        List< InventoryOption > options = new ArrayList< InventoryOption >();
        // Reads defaults from the summary's own default option list.
        for( InventoryDefaultOption mod : theObject.getDefaultOptions() ) {
            options.add( mod.getOption() );
        }
        return options;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List< ? extends InventoryOption > getPool( ItemSummary theObject ) {
        // Tracks the groups already added so that a group linked more than once adds its options
        // only once; e.g. links to groups A, B, A give A's options followed by B's.
        Set< InventoryOptionGroup > groups = new HashSet< InventoryOptionGroup >();
        List< InventoryOption > options = new ArrayList< InventoryOption >();
        for( InventoryOptionGroupLink link : theObject.getInventoryItemUnitObject().getOptionGroupLinks() ) {
            if( !groups.contains( link.getOptionGroup() ) ) {
                groups.add( link.getOptionGroup() );
                options.addAll( link.getOptionGroup().getOptions() );
            }
        }
        return options;
    }

    @Override
    protected void saveUpdatedList( List< InventoryOption > newOptions, List< InventoryOption > theOriginalList ) {
        ItemSummary summary = getObject();
        List< InventoryDefaultOption > existingOptions = summary.getDefaultOptions();
        // Records to drop are collected first and removed after the loop, so existingOptions is
        // not changed while it is being iterated.
        Set< InventoryDefaultOption > toRemove = new HashSet< InventoryDefaultOption >();
        for( InventoryDefaultOption option : existingOptions ) {
            if( !( newOptions.contains( option.getOption() ) ) ) {
                toRemove.add( option );
            }
        }
        existingOptions.removeAll( toRemove );
        // An option already held by a record keeps that record, matched by equals; only options
        // with no record get a new InventoryDefaultOption for the item's unit.
        for( InventoryOption option : newOptions ) {
            boolean found = false;
            for( InventoryDefaultOption defOption : existingOptions ) {
                if( defOption.getOption().equals( option ) ) {
                    found = true;
                }
            }
            if( !found ) {
                InventoryDefaultOption newOption = new InventoryDefaultOption( summary.getInventoryItemUnitObject(), option );
                existingOptions.add( newOption );
            }
        }
        // Now ensure sequences ok
        for( InventoryDefaultOption option : existingOptions ) {
            // Sequence is the 1-based position in the edited list; e.g. an edited order of [C, A]
            // gives C sequence 1 and A sequence 2. The removals ran first, so every record's
            // option is in newOptions and indexOf never yields -1 here.
            option.setSequence( newOptions.indexOf( option.getOption() ) + 1 );
        }
    }

    @Override
    protected ParentChildAddRemovePanel< ItemSummary, InventoryOptionGroup, InventoryOption > createAddRemovePanel() {
        // Supplies the panel that prices each chosen option and highlights invalid ones.
        return new OptionAddRemovePanel();
    }

}
