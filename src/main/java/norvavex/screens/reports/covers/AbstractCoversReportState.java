/*
 * Base composite state for the dollars-per-head report variants. It adds a search tab and a Jasper
 * report tab, both built on one CoversReportProvider and sharing the state's access permission.
 * When the state starts, the provider is given the current user before the superclass start runs.
 */
package norvavex.screens.reports.covers;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.adminkit.state.SearchGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.covers.CoversReportProvider;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.Permission;

public abstract class AbstractCoversReportState extends CompositeGuiState
{

    private final JasperReportState reportState;
    private final CoversReportSearchState searchState;
    private CoversReportProvider provider;

    public AbstractCoversReportState(CoversReportProvider provider, String stateName, Permission accessPermission, String description)
    {
        super(stateName, accessPermission, description);
        // The search state is built from the constructor argument, because this.provider is not
        // yet assigned; the permission is read back after super has stored it.
        searchState = new CoversReportSearchState(provider, "Search", getAccessPermission(), "Create and search for dollars per head report.");
        this.provider = provider;
        reportState = new JasperReportState(this.provider, "Report", getAccessPermission(), "View the dollars per head report");
        addTabbedSubState(searchState);
        addTabbedSubState(reportState);

    }

    public AbstractCoversReportState(CoversReportProvider provider, String stateName, String description)
    {
        // The default permission comes from a static helper because an argument to this(...)
        // cannot call instance methods.
        this(provider, stateName, getPermission(), description);
    }

    private static Permission getPermission()
    {
        return AllPermissions.VIEW_COVERS_REPORT;
    }

    protected JasperReportState getJasperState()
    {
        return reportState;
    }

    protected SearchGuiState getSearchState()
    {
        return searchState;
    }

    @Override
    protected void onStart()
    {
    	// The user is only passed on when a provider exists.
    	if(provider != null)
    	{
    		provider.setUser(getUser());
    	}
    	super.onStart();
    }


}
