/*
 * Builds the Driver Manifest screen as two tabs that share a single searcher: a filterable table
 * of manifest rows and a Jasper report. Because both tabs read the same searcher, the trading day
 * and drivers chosen on the table tab also decide what the report tab shows.
 */
package norvavex.screens.reports.driver;

import norvavex.adminkit.state.CompositeGuiState;
import norvavex.screens.reports.jasper.JasperReportState;

import ordermate.database.reports.driver.DriverManifestReportProvider;
import ordermate.database.searchers.reports.driver.DriverManifestReportSearcher;
import ordermate.database.users.AllPermissions;

public class DriverManifestReportState extends CompositeGuiState
{
	/**
	 * One searcher instance is held here and handed to both tabs, so that their filters stay in
	 * step.
	 */
	private DriverManifestReportSearcher searcher = new DriverManifestReportSearcher();
	private JasperReportState jasperReportState;
	public DriverManifestReportState() {
		super("Driver Manifest", AllPermissions.ACCESS_DRIVER_MANIFEST, "View Driver Manifests");
		addTabbedSubState(new DriverManifestTableState(searcher,
				AllPermissions.ACCESS_DRIVER_MANIFEST));
		jasperReportState = new JasperReportState(new DriverManifestReportProvider(searcher),
				"Report", AllPermissions.ACCESS_DRIVER_MANIFEST,
				"Drivers Manifest Report");
		addTabbedSubState(jasperReportState);
	}
	
	
	public JasperReportState getJasperReportState() {
		return jasperReportState;
	}
	public DriverManifestReportSearcher getSearcher() {
		return searcher;
	}

}
