package ordermate.reports.dynamicjasper.reportbuilder;

import ar.com.fdvs.dj.core.DynamicJasperHelper;
import ar.com.fdvs.dj.core.layout.ClassicLayoutManager;
import ar.com.fdvs.dj.core.layout.HorizontalBandAlignment;
import ar.com.fdvs.dj.domain.AutoText;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.builders.BuilderException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRRewindableDataSource;
import net.sf.jasperreports.engine.JasperPrint;

import ordermate.reports.dynamicjasper.ReportBuilder;

/**
 * Fills a DynamicJasper report built by the subclass from the subclass's data source and the
 * parameters added with addParam.
 */
public abstract class AbstractReportProvider implements DynamicReportProvider {

    private final Map<String, Object> parameters = new HashMap<String, Object>();
    private volatile boolean busy;

    public abstract JRRewindableDataSource getDataSource();

    protected abstract DynamicReport getReport() throws BuilderException;

    public abstract ReportBuilder getBuilder() throws BuilderException;

    /**
     * Extra text printed in the page footer; null for none.
     */
    protected abstract String getAdditionalFooterText();

    protected Map<String, Object> getParameters() {
        return parameters;
    }

    public void addParam(String name, Object value) {
        parameters.put(name, value);
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public JasperPrint getReportPrint() throws JRException {
        DynamicReport report;
        try {
            report = getReport();
        } catch (BuilderException ex) {
            throw new JRException("Could not build the report", ex);
        }
        // the builder hands out one report, and laying it out changes it: one load at a time
        synchronized (report) {
            String footer = getAdditionalFooterText();
            if (footer != null) {
                report.getAutoTexts().add(new AutoText(footer, AutoText.POSITION_FOOTER, HorizontalBandAlignment.LEFT));
            }
            return DynamicJasperHelper.generateJasperPrint(report, new ClassicLayoutManager(), new ConvertingDataSource(getDataSource()),
                            getParameters());
        }
    }

    /**
     * Hands each value over in the class its report field is declared with: other numbers (e.g.
     * Price) as that number class, anything else shown in a text field as its text.
     */
    private static class ConvertingDataSource implements JRRewindableDataSource {
        private final JRRewindableDataSource rows;

        ConvertingDataSource(JRRewindableDataSource rows) {
            this.rows = rows;
        }

        public boolean next() throws JRException {
            return rows.next();
        }

        public void moveFirst() throws JRException {
            rows.moveFirst();
        }

        public Object getFieldValue(JRField field) throws JRException {
            Object value = rows.getFieldValue(field);
            Class<?> type = field.getValueClass();
            if (value == null || type.isInstance(value)) {
                return value;
            }
            if (value instanceof Number) {
                Number number = (Number) value;
                if (Double.class.equals(type)) {
                    return number.doubleValue();
                } else if (Float.class.equals(type)) {
                    return number.floatValue();
                } else if (Long.class.equals(type)) {
                    return number.longValue();
                } else if (Integer.class.equals(type)) {
                    return number.intValue();
                } else if (Short.class.equals(type)) {
                    return number.shortValue();
                } else if (BigDecimal.class.equals(type)) {
                    return new BigDecimal(number.toString());
                }
            }
            if (String.class.equals(type)) {
                return value.toString();
            }
            return value;
        }
    }
}
