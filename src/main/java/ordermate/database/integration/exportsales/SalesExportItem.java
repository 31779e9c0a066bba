package ordermate.database.integration.exportsales;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import ordermate.database.config.location.SalesLocation;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.hardware.Terminal;
import ordermate.database.inventory.InventoryCategory;

/**
 * Which sales go to which operational unit of the workforce system: terminals, categories and
 * sales locations are comma-separated ID lists, empty meaning all.
 */
@Table("config_integration_sales_export_item")
public class SalesExportItem extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        public Property<Long> EXTERNAL_LOCATION_ID;
        public Property<String> TERMINALS;
        public Property<String> CATEGORIES;
        public Property<String> SALES_LOCATIONS;
        public Property<String> SYSTEM_STATE;
    }

    public static final Props Properties = new Props();

    private Long externalLocationID = 0L;
    private String terminals = "";
    private String categories = "";
    private String salesLocations = "";
    private String systemState = SystemState.ACTIVE_STATE.getName();

    public Long getExternalLocationID() { return externalLocationID; }
    public void setExternalLocationID(Long id) { this.externalLocationID = id; }
    public String getTerminals() { return terminals; }
    public void setTerminals(String terminals) { this.terminals = terminals; }
    public String getCategories() { return categories; }
    public void setCategories(String categories) { this.categories = categories; }
    public String getSalesLocations() { return salesLocations; }
    public void setSalesLocations(String salesLocations) { this.salesLocations = salesLocations; }
    public String getSystemState() { return systemState; }
    public void setSystemState(String s) { this.systemState = s; }
    public void setSystemState(SystemState s) { this.systemState = s == null ? null : s.getName(); }

    public static List<SalesExportItem> getAllExportFiltersIncDeleted() {
        return PersistenceManager.getObjectList(SalesExportItem.class, Query.select(SalesExportItem.class).orderBy(Properties.ID).toString());
    }

    static List<Long> ids(String list) {
        List<Long> ids = new ArrayList<Long>();
        if (list == null) return ids;
        for (String part : list.split(",")) {
            try {
                if (!part.trim().isEmpty()) ids.add(Long.valueOf(part.trim()));
            } catch (NumberFormatException ex) {
                // not an id
            }
        }
        return ids;
    }

    private static String names(String list, Class<?> type) {
        StringBuilder b = new StringBuilder();
        for (Long id : ids(list)) {
            Object o = PersistenceManager.getByID(id, type);
            if (o != null) b.append(b.length() > 0 ? ", " : "").append(o);
        }
        return b.length() == 0 ? "All" : b.toString();
    }

    public static String getTerminalNameListString(String ids) { return names(ids, Terminal.class); }
    public static String getCategoryNameListString(String ids) { return names(ids, InventoryCategory.class); }
    public static String getSalesLocationNameListString(String ids) { return names(ids, SalesLocation.class); }

    private static boolean overlap(String a, String b) {
        List<Long> x = ids(a);
        List<Long> y = ids(b);
        if (x.isEmpty() || y.isEmpty()) return true;
        Set<Long> common = new HashSet<Long>(x);
        common.retainAll(y);
        return !common.isEmpty();
    }

    /**
     * True when another active filter covers some of the same sales (an overlapping terminal,
     * category and sales location), so those sales would be sent twice.
     */
    public static boolean isDuplicateSectionsSent(SalesExportItem item) {
        for (SalesExportItem other : getAllExportFiltersIncDeleted()) {
            if (other.equals(item) || !SystemState.ACTIVE_STATE.equals(other.getSystemState())) continue;
            if (overlap(other.terminals, item.terminals) && overlap(other.categories, item.categories)
                    && overlap(other.salesLocations, item.salesLocations)) return true;
        }
        return false;
    }

    /**
     * The operational units known here: the workforce service is not asked from this program, so
     * only the unit set on the integration (if any) is offered.
     */
    public static List<OperationalUnitItem> getOperationalIDListFromThirdParty() {
        List<OperationalUnitItem> units = new ArrayList<OperationalUnitItem>();
        ExportSalesIntegration integration = ExportSalesIntegration.getInstance();
        if (integration.getOperationalUnit() != null && integration.getOperationalUnit() != 0) {
            units.add(new OperationalUnitItem(integration.getOperationalUnit(), "Operational unit " + integration.getOperationalUnit()));
        }
        return units;
    }

}
