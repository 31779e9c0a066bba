/*
 * Search panel for the integrations table that offers no filter options. Its reset and reacquire
 * hooks do nothing, and its panel is a bare JPanel that other components can be added to. A
 * refresh runs a one-step task under a progress dialog, and that task replaces the contents of the
 * search's object list with the integrations returned by the factory.
 */
package norvavex.screens.setup.configuration.integrations;

import au.com.ordermate.glazedlists.GlazedListUtils;
import au.com.ordermate.guicore.task.AbstractTask;

import ca.odell.glazedlists.EventList;

import javax.swing.JComponent;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.search.AbstractObjectSearch;

import ordermate.integration.types.PosIntegrationSummary;
import ordermate.integration.types.PosIntegrationSummaryFactory;

public class PosIntegrationSummarySearch extends AbstractObjectSearch<PosIntegrationSummary>
{

    /**
     * Set only by createSearchPanel, so calling addToSearchPanel before that throws a
     * NullPointerException.
     */
    private JPanel searchPanel;
    private final PosIntegrationSummaryFactory factory = new PosIntegrationSummaryFactory();

    public PosIntegrationSummarySearch(EventList<PosIntegrationSummary> eventObjectList)
    {
        super(eventObjectList);
    }

    @Override
    public void addToSearchPanel(JComponent comp)
    {
        searchPanel.add(comp);
    }

    @Override
    public void resetSearch()
    {
    }

    @Override
    public void reaquireSearchOptions()
    {
    }

    @Override
    protected JPanel createSearchPanel()
    {
        return searchPanel = new JPanel();
    }

    @Override
    protected void doRefresh()
    {
        Dialogs.showProgressDialog(new AbstractTask()
        {
            @Override
            public String getName()
            {
                return "Retrieving integrations...";
            }

            @Override
            protected void performTask() throws Exception
            {
                // The whole list is replaced with the factory result rather than merged, so rows
                // missing from the new result disappear.
                GlazedListUtils.setAsList(getObjectList(), factory.getPosIntegrations());
            }

            @Override
            protected int getTotalSubTasks()
            {
                return 1;
            }
        });
    }
}
