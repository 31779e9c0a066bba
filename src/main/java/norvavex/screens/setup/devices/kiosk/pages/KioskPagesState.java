/*
 * A table screen for listing, searching and adding kiosk pages, gated by the EDIT_KIOSK
 * permission. createSearchPanelFactory builds the searcher and a Kiosk Path combo whose list is
 * reloaded each time search options are reacquired. createNewObject reads the combo's selected
 * path through the searcher, so it depends on the search panel having been created first. The
 * table shows label, sequence, forced, path label and one-touch ordering.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.util.Arrays;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.PropertyAccessorColumnFormat;

import ordermate.database.kiosk.KioskPath;
import ordermate.database.kiosk.pages.KioskPage;
import ordermate.database.kiosk.pages.KioskPageType;
import ordermate.database.users.AllPermissions;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

@Deprecated
public class KioskPagesState extends AbstractEditableTableState<KioskPage>
{
    /**
     * Feeds the Kiosk Path combo; filled only inside reaquireSearchOptions.
     */
    private EventList<KioskPath> pathsList;
    private KioskPageSearcher searcher;

    public KioskPagesState()
    {
        super("Kiosk Path Pages", AllPermissions.EDIT_KIOSK, "Add Pages to your paths");
    }

    @Override
    protected ObjectEditor<KioskPage> createObjectEditor()
    {
        return new KioskPageEditor();
    }

    @Override
    protected NorvaVexObjectSearch<KioskPage> createSearchPanelFactory()
    {
        // Assigned here, and createNewObject uses it later to read the chosen path.
        searcher = new KioskPageSearcher();
        pathsList = new BasicEventList<>();
        ObjectPropertySearch<KioskPage> pageSearch = new ObjectPropertySearch<KioskPage>(KioskPage.class, searcher, new BasicEventList<>())
        {
            @Override
            public void reaquireSearchOptions()
            {
                super.reaquireSearchOptions();
                // The write lock is held across clear and addAll, so list readers never see the
                // list half-reloaded.
                pathsList.getReadWriteLock().writeLock().lock();
                pathsList.clear();
                // Loads every KioskPath with an unfiltered select query.
                pathsList.addAll(PersistenceManager.getObjectList(KioskPath.class,
                        Query.select(KioskPath.class).toString()));
                pathsList.getReadWriteLock().writeLock().unlock();
            }
        };
        pageSearch.useSearchRefreshStrategy();
        RefreshAction refresh = new RefreshAction(pageSearch);
        // The combo is bound to the searcher's path filter, so choosing a path narrows the pages
        // shown.
        pageSearch.addSearchField(new ComboSearchField<>("Kiosk Path", searcher.getPathFilter(), false, refresh, pathsList));
        return pageSearch;
    }

    @Override
    public String getTypeName()
    {
        return "Kiosk Path Pages";
    }

    @Override
    protected TableStateCentralArea<KioskPage> createCentralArea()
    {
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[]{
            new PropertyColumnFormat(KioskPage.Properties.LABEL),
            new PropertyColumnFormat(KioskPage.Properties.SEQUENCE),
            new PropertyColumnFormat(KioskPage.Properties.FORCED),
            new PropertyAccessorColumnFormat(KioskPage.Properties.PATH, KioskPath.Properties.LABEL),
            new PropertyColumnFormat(KioskPage.Properties.ONE_TOUCH_ORDERING)
        });
        PersistentObjectTable<KioskPage> table = new PersistentObjectTable<>(getObjectList(), format);
        return table;
    }

    @Override
    protected Class<KioskPage> getDisplayingType()
    {
        return KioskPage.class;
    }

    @Override
    public KioskPage createNewObject()
    {
        // The path comes from the search combo. With none chosen, a warning is shown and null is
        // returned without creating a page.
        KioskPath path = searcher.getPathFilter().getSearchValue();
        if (path == null)
        {
            Dialogs.showWarningDialog("No Path Selected", "You will need to select a Kiosk Path before adding pages");
            return null;
        }
        // Builds an HTML prompt listing every KioskPageType name in bold list items.
        StringBuilder SB = new StringBuilder("<html>There are various types of Pages.<ol>");
        for (KioskPageType type : KioskPageType.values())
        {
            SB.append("<li><b>").append(type.name()).append("</li>");
        }
        SB.append("</li>Please choose one...");
        KioskPageType type = (KioskPageType) Dialogs.showOptionDialog("Page Type", SB.toString(), Arrays.asList(KioskPageType.values()));
        // A null choice from the dialog adds nothing.
        if (type == null)
            return null;
        // The chosen type builds the page for the selected path.
        return type.createKioskPage(path);
    }
}
