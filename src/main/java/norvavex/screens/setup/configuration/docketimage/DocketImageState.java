/*
 * Defines the docket image screen as a table of image records that can be created and deleted,
 * with DocketImageEditor as the detail form. Group, width and height are plain columns, width and
 * height read through the record's image, while label, sequence, the high-definition flag and
 * trigger activation strategy are edited inline and trigger links in a popup. The popup's trigger
 * choices are built with the table and reloaded on every refresh.
 */
package norvavex.screens.setup.configuration.docketimage;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.propertyaccessor.ChainPropertyAccessor;
import au.com.ordermate.persistence.propertyaccessor.PropertyAccessor;

import ca.odell.glazedlists.GlazedLists;

import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditableColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.screens.setup.GeneralTriggerLinkEditor;

import ordermate.database.inventory.triggers.AbstractTrigger;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;
import ordermate.database.misc.resource.ConfigSmallImage;
import ordermate.database.misc.resource.DocketImage;
import ordermate.reports.table.PropertyColumnFormat;

public class DocketImageState extends AbstractEditableTableState<DocketImage> {
    /**
     * Assigned only in createCentralArea, so refresh relies on the central area having been
     * created first.
     */
    private GeneralTriggerLinkEditor triggerEditor;

    @Override
    protected ObjectEditor<DocketImage> createObjectEditor() {
        return new DocketImageEditor();
    }

    @Override
    protected DocketImage createNewObject() {
        // New rows start in the Logo group with a default label that the user edits afterwards.
        return new DocketImage("Logo", "New Docket Image");
    }

    @Override
    protected boolean canCreateOrDelete() {
        return true;
    }


    @Override
    public String getTypeName() {
        return "Docket Image";
    }

    @Override
    protected TableStateCentralArea<DocketImage> createCentralArea() {
        // Activation strategy cells offer exactly two choices, ALL_TRIGGERS and ANY_TRIGGERS.
        AutoCompleteComboCellEditor triggerActivationEditor = new AutoCompleteComboCellEditor(GlazedLists.eventListOf(TriggerActivationStrategy.ALL_TRIGGERS, TriggerActivationStrategy.ANY_TRIGGERS));
        triggerEditor = new GeneralTriggerLinkEditor<>(GlazedLists.eventList(AbstractTrigger.getUserLinkableTriggers()));
        ColumnTableFormat format = new ColumnTableFormat();
        format.addColumn(new PropertyColumnFormat(DocketImage.Properties.IMAGE_GROUP));
        format.addColumn(new EditablePropertyColumnFormat(DocketImage.Properties.LABEL));
        format.addColumn(new EditablePropertyColumnFormat(DocketImage.Properties.SEQUENCE));
        format.addColumn(new EditablePropertyColumnFormat(DocketImage.Properties.HIGH_DPI));
        // Width and height chain from the record's IMAGE property to the image's own dimension
        // properties, and use the plain column format rather than the editable one.
        format.addColumn(new PropertyColumnFormat("Width", (PropertyAccessor) new ChainPropertyAccessor(DocketImage.Properties.IMAGE, ConfigSmallImage.Properties.IMAGE_WIDTH), null));
        format.addColumn(new PropertyColumnFormat("Height", (PropertyAccessor) new ChainPropertyAccessor(DocketImage.Properties.IMAGE, ConfigSmallImage.Properties.IMAGE_HEIGHT), null));

        format.addColumn(new EditablePropertyColumnFormat(DocketImage.Properties.TRIGGER_ACTIVATION_STRATEGY).setCustomEditor(triggerActivationEditor));

        format.addColumn(new PopupEditableColumnFormat(DocketImage.Properties.TRIGGER_LINKS, triggerEditor, this));


        PersistentObjectTable<DocketImage> table = new PersistentObjectTable<DocketImage>(getObjectList(), format);
        return table;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Fetches a fresh list of user-linkable triggers on each refresh instead of keeping the
        // list taken when the table was built.
        triggerEditor.setPossibleElements(GlazedLists.eventList(AbstractTrigger.getUserLinkableTriggers()));
    }

    @Override
    protected Class<DocketImage> getDisplayingType() {
        return DocketImage.class;
    }
}
