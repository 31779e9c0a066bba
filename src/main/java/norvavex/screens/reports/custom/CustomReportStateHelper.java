/*
 * Gathers custom reports for the report screens and keeps their permission records in step with
 * report titles. Top-level reports are loaded from persistence and filtered by the user's
 * permission group. Transient reports are fetched from the server over RMI and added without
 * filtering. updateAffectedCustomPermissions renames the permission key when the title of a
 * persisted report changes.
 */
package norvavex.screens.reports.custom;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.simplermi.SimpleRMI;

import java.util.ArrayList;
import java.util.List;

import ordermate.OrderMate;
import ordermate.database.config.custompermission.CustomPermission;
import ordermate.database.config.custompermission.CustomPermissionHelper;
import ordermate.database.config.custompermission.CustomPermissionSearcher;
import ordermate.database.hardware.Terminal;
import ordermate.database.reports.config.custom.CustomReport;
import ordermate.database.reports.config.custom.manager.CustomReportManagerRemote;
import ordermate.database.users.User;

/**
 * This class is a helper class for Custom Report States.
 */
public class CustomReportStateHelper {

    /**
     * Returns the permitted top-level reports first, then every transient report. Each permission
     * is looked up by report title in the "Custom Report" category against the user's cached
     * group.
     */
    public static List<CustomReport> getCustomReportsToDisplay(final User user) {
        List<CustomReport> toReturn = new ArrayList<>();
        for (CustomReport report : getAllTopLevelCustomReports()) {
            if (CustomPermissionHelper.isPermitted("Custom Report", report.getTitle(),
                    user.getCachedPermissionGroup(), true)) {
                toReturn.add(report);
            }
        }
        // Transient reports skip the permission check. If the RMI lookup fails, this adds nothing.
        toReturn.addAll(getAllTransientCustomReports());
        return toReturn;
    }

    /**
     * Retrieves the CustomReportManager for the Server.
     * @return CustomReportManagerRemote
     * @throws Exception if a problem occurs.
     */
    public static CustomReportManagerRemote getCustomReportManager() throws Exception {
        // Looks up the remote manager by its registered name at the server terminal's address. Any
        // lookup failure propagates to the caller.
        return (CustomReportManagerRemote) SimpleRMI.getObject(
            Terminal.getServerMateTerminal().getAddress(), "CustomReportManagerRemote", 11100);
    }

    public static List<CustomReport> getAllTransientCustomReports() {
        try {
            CustomReportManagerRemote reportMan = getCustomReportManager();
            return reportMan.getAvailableCustomReports();
        }
        catch (Exception e) {
            OrderMate.LOG.warn("Failed to get CustomReportManagerRemote over RMI!", e);
            return new ArrayList<>(0);
        }
    }

    /**
     * Top-level means the parent property is null, so child reports are left out of this list and
     * of the name list below.
     */
    public static List<CustomReport> getAllTopLevelCustomReports() {
        return PersistenceManager.getObjectList(
            CustomReport.class,
            Query.select(CustomReport.class).
                isNull(CustomReport.Properties.PARENT).
                toString()
        );
    }
    
    public static List<String> getAllTopLevelCustomReportNames() {
        List<CustomReport> customReports = getAllTopLevelCustomReports();
        List<String> toReturn = new ArrayList<>();
        for (CustomReport report : customReports) {
            toReturn.add(report.getTitle());
        }
        return toReturn;
    }

    /**
     * If the {@link CustomReport} has been persisted and its title has been
     * changed, the {@link CustomPermission} tracking the old title will be
     * updated accordingly.
     */
    public static void updateAffectedCustomPermissions(CustomReport report) {
        // A report that has never been saved has no stored title to compare against, so nothing is
        // renamed.
        if (report.isPersistent()) {
            final CustomReport unchangedObject = 
                    PersistenceManager.getByID(report.getID(), CustomReport.class);
            // Compares the stored title, reloaded by ID, with the in-memory one. For example,
            // renaming "Sales" to "Net Sales" moves the permission keyed "Sales" to "Net Sales".
            if (!unchangedObject.getTitle().equals(report.getTitle())) {
                final CustomPermissionSearcher searcher = new CustomPermissionSearcher();
                searcher.getCategoryFilter().setSearchValue("Custom Report");
                searcher.getPermissionKeyFilter().setSearchValue(unchangedObject.getTitle());
                // Only the first match is renamed, so any duplicate permissions under the old
                // title keep the old key.
                searcher.setLimit(1);
                final List<CustomPermission> results = searcher.search();
                CustomPermission permission = results.isEmpty() ? null : results.get(0);
                if (permission != null) {
                    permission.setPermissionKey(report.getTitle());
                    permission.save();
                }
            }
        }
    }
}
