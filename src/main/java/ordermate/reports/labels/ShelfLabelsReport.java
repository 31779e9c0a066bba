package ordermate.reports.labels;

import au.com.ordermate.reports.PrintDataReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

/**
 * Shelf labels (name and price) for menu items; the business's own label template file is used
 * when one is set.
 */
public class ShelfLabelsReport extends PrintDataReport {

    private final List<?> items;

    public ShelfLabelsReport(List<?> items, String labelTemplate) {
        super("/ordermate/reports/labels/ShelfLabelsReport.jrxml");
        this.items = new ArrayList<Object>(items);
        useCustomTemplate(labelTemplate);
    }

    @Override
    protected Map<String, Object> getParameters() {
        return getBusinessParameters();
    }

    @Override
    protected JRDataSource getDataSource() {
        return new JRBeanCollectionDataSource(items);
    }
}
