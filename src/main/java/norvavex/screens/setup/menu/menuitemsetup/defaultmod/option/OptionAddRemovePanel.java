/*
 * Add/remove panel for default options that shows pricing. Its summary line adds the item's own
 * price, the price of the currently added options and the price of the default plusses. Each added
 * option is labelled with its price and highlighted when it is judged invalid. A DefaultModHelper
 * built from the edited item's unit does all pricing and validity checks, so setEditedObject must
 * run before summary text or rendering is requested.
 */
package norvavex.screens.setup.menu.menuitemsetup.defaultmod.option;

import au.com.ordermate.util.Price;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.ListCellRenderer;

import norvavex.screens.setup.menu.menuitemsetup.defaultmod.DefaultModHelper;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildAddRemovePanel;
import norvavex.screens.setup.menu.menuitemsetup.defaultmod.ParentChildRenderer;

import ordermate.database.inventory.InventoryOption;
import ordermate.database.inventory.InventoryOptionGroup;
import ordermate.database.inventory.ItemSummary;

class OptionAddRemovePanel extends ParentChildAddRemovePanel< ItemSummary, InventoryOptionGroup, InventoryOption > {

    private AddedOptionRenderer renderer;
    /**
     * Replaced for each edited object; null until setEditedObject is first called.
     */
    private DefaultModHelper helper;

    public OptionAddRemovePanel() {
        super( InventoryOption.Properties.OPTION_GROUP );
    }

    @Override
    protected String getSummaryText() {
        // Total is item price + options + plusses; e.g. a base of 10, options of 2.5 and plusses
        // of 1 total 13.5. The HTML wrapper lets the options figure render in bold inside a Swing
        // label.
        final Price optionTally = helper.getOptionsPrice( getCurrentAdds() );
        final Price addTally = helper.getDefaultAddsPrice();
        StringBuilder SB = new StringBuilder( "<html>" );
        SB.append( getEditedObject().getPrice() );
        SB.append( " + <b>(Options) " ).append( optionTally );
        SB.append( "</b> + (Plusses) " ).append( addTally );
        SB.append( " = " + optionTally.add( addTally.add( getEditedObject().getPrice() ) ) );
        SB.append( "</html>" );
        return SB.toString();
    }

    @Override
    public void setEditedObject( ItemSummary newObject ) {
        // The helper is built before the object is handed to the superclass, so anything that runs
        // during that call sees a helper for the new item's unit.
        helper = new DefaultModHelper( newObject.getInventoryItemUnitObject() );
        super.setEditedObject( newObject );
    }

    @Override
    protected String getUnitText() {
        return "You can add Options ordered by default for " + getEditedObject().getName();
    }

    @Override
    protected ListCellRenderer createAddedRenderer() {
        renderer = new AddedOptionRenderer();
        return renderer;
    }

    class AddedOptionRenderer extends ParentChildRenderer< InventoryOptionGroup, InventoryOption > {

        public AddedOptionRenderer() {
            super( InventoryOption.Properties.OPTION_GROUP );
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void styleChild( JLabel label, InventoryOptionGroup group, InventoryOption option, int childIndex ) {
            // The price is computed against the current adds, so an option's shown price can
            // depend on what else is chosen; a zero price is left off the label.
            StringBuilder SB = new StringBuilder( option.toString() );
            final Price value = helper.getPriceOfOption( option, getCurrentAdds() );
            if( !Price.ZERO_DOLLAR.equals( value ) ) {
                SB.append( " " ).append( value );
            }
            label.setText( SB.toString() );
            // Background and opacity are set in both branches, so a label painted orange for one
            // option does not stay orange when it is used for another.
            if( !helper.isValidOption( option, getCurrentAdds() ) ) {
                label.setBackground( Color.orange );
                label.setOpaque( true );
            } else {
                label.setBackground( null );
                label.setOpaque( false );
            }
        }
    }
}
