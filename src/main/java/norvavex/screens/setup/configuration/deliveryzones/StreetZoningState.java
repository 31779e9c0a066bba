/*
 * Runs the street zoning tab: a paged, searchable table of street directory entries in which only
 * the zone can be edited in place, with an editor form and optional grouping by suburb. init
 * builds the search panel and its group checkbox before the inherited setup, then adds a
 * multi-edit action and page controls. The search shares its zone list with the table's zone
 * editor, and the search and the page controls share one PagerModel.
 */
package norvavex.screens.setup.configuration.deliveryzones;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.pager.PagerModel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.strategy.SaveStrategyFactory;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;

import ordermate.database.delivery.StreetDirectoryReference;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class StreetZoningState extends AbstractEditableTableState<StreetDirectoryReference>
{
    /**
     * The search's paged refresh strategy and the page control added in init share this pager, so
     * both work on the same pages.
     */
    private final PagerModel listPager = new PagerModel();
    private StreetDirectoryReferenceSearch search;
    private JCheckBox groupBox;
    StreetDirectoryReferenceEditor streetDirectoryReferenceEditor;


    public StreetZoningState()
    {
        super("Street Zoning", null, "Assign streets to delivery zones");
        setSaveStrategy(SaveStrategyFactory.getInstantSaveStrategy(0L));
        // One editor is built here and returned on every createObjectEditor call, so its value
        // lists load once.
        streetDirectoryReferenceEditor = new StreetDirectoryReferenceEditor();
    }

    public void init()
    {
        // Once initCalled is set, later calls return early, so the search and the checkbox are
        // built only once.
        if (initCalled)
        {
            return;
        }

        // search has to exist before super.init(), because createCentralArea reads its zone list
        // and createSearchPanelFactory returns it.
        search = new StreetDirectoryReferenceSearch();
        search.usePagedObjectQueryRefreshStrategy(listPager);

        groupBox =  new JCheckBox();
        groupBox.setName("Group On Suburb");
        groupBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                groupOnSuburb(groupBox.isSelected());
            }
        });

        JPanel eastPanel = new JPanel();

        JLabel groupBySuburb = new JLabel("Group on Suburb");
        groupBySuburb.setLabelFor(groupBox);

        eastPanel.add(groupBySuburb);
        eastPanel.add(groupBox);

        search.getSearchPanel().add(eastPanel,BorderLayout.EAST);

        super.init();

        // getCentralArea is read only after super.init(); its edit-multiple action is registered
        // as depending on the table selection.
        addSelectionDependentAction(((PersistentObjectTable)getCentralArea()).getEditMultipleAction());

        addPageControl(listPager);
    }

    protected ObjectEditor<StreetDirectoryReference> createObjectEditor()
    {
        return streetDirectoryReferenceEditor;
    }

    public String getTypeName()
    {
        return "Street Directory Zones";
    }



    protected TableStateCentralArea<StreetDirectoryReference> createCentralArea()
    {
        // The zone column edits through an autocomplete combo over the search's zone list, so it
        // offers the same label-sorted zones as the search.
        PersistentObjectTable<StreetDirectoryReference> table = new PersistentObjectTable<StreetDirectoryReference>(getObjectList(), new ColumnTableFormat(new ColumnFormat[] {
                new PropertyColumnFormat("Suburb", StreetDirectoryReference.Properties.SUBURB),
                new PropertyColumnFormat("Street", StreetDirectoryReference.Properties.STREET_NAME),
                new PropertyColumnFormat("Type", StreetDirectoryReference.Properties.STREET_TYPE),
                new PropertyColumnFormat("Post Code", StreetDirectoryReference.Properties.POSTCODE),
                new PropertyColumnFormat("Street Dir. Ref", StreetDirectoryReference.Properties.GRID_POSITION),
                new EditablePropertyColumnFormat("Zone", StreetDirectoryReference.Properties.ZONE)
                    .setCustomEditor(new AutoCompleteComboCellEditor(search.getZones(),true))
        }));

        // Bulk edits skip every displayed column except Zone.
        table.setPropertiesToBulkExclude(new PropertiedObject.Property[]{
           StreetDirectoryReference.Properties.SUBURB,
           StreetDirectoryReference.Properties.STREET_NAME,
           StreetDirectoryReference.Properties.STREET_TYPE,
           StreetDirectoryReference.Properties.POSTCODE,
           StreetDirectoryReference.Properties.GRID_POSITION
        });
        return table;
    }

    protected StreetDirectoryReference createNewObject()
    {
        StreetDirectoryReference streetDirectoryReference = super.createNewObject();
        streetDirectoryReference.setSystemState("ACTIVE");
        return streetDirectoryReference;
    }

    protected Class<StreetDirectoryReference> getDisplayingType()
    {
        return StreetDirectoryReference.class;
    }

    protected NorvaVexObjectSearch<StreetDirectoryReference> createSearchPanelFactory()
    {
        return search;
    }

    protected boolean canCreateOrDelete()
    {
        return true;
    }

    /**
     * "Suburb" matches the title of the suburb column; passing null removes the grouping.
     */
    protected void groupOnSuburb(boolean selected)
    {
        ((PersistentObjectTable)getCentralArea()).groupOn(selected?"Suburb":null);
    }
}
