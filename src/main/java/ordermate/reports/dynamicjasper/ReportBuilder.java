package ordermate.reports.dynamicjasper;

import ar.com.fdvs.dj.domain.AutoText;
import ar.com.fdvs.dj.domain.DJCalculation;
import ar.com.fdvs.dj.domain.DynamicReport;
import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.BuilderException;
import ar.com.fdvs.dj.domain.builders.ColumnBuilder;
import ar.com.fdvs.dj.domain.builders.ColumnBuilderException;
import ar.com.fdvs.dj.domain.builders.DynamicReportBuilder;
import ar.com.fdvs.dj.domain.entities.DJGroupVariable;
import ar.com.fdvs.dj.domain.entities.columns.PropertyColumn;

import au.com.ordermate.persistence.PropertiedObject.Property;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a DynamicJasper table report: one column per property (or table column), optional grand
 * totals, the standard header and footer.
 */
public class ReportBuilder {

    private static final List<Class<?>> JASPER_CLASSES = Arrays.<Class<?>>asList(String.class, Boolean.class, Integer.class,
                    Long.class, Short.class, Byte.class, Double.class, Float.class, BigDecimal.class, BigInteger.class);

    private final OrderMateOmorphosReportStyle style;
    private final DynamicReportBuilder builder = new DynamicReportBuilder();
    private DynamicReport built;
    private String title;
    private final SafeReportBuilder safeBuilder = new SafeReportBuilder();
    protected Map<Property, PropertyColumn> propertiesToColumns = new LinkedHashMap<Property, PropertyColumn>();
    private boolean useGrandTotal;
    private final List<DJGroupVariable> footerCalculations = new ArrayList<DJGroupVariable>();

    /**
     * Restricted view of the underlying builder: titles and their style only.
     */
    public class SafeReportBuilder {
        public SafeReportBuilder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public SafeReportBuilder setSubtitle(String subtitle) {
            builder.setSubtitle(subtitle);
            return this;
        }

        public SafeReportBuilder setSubtitleStyle(Style subtitleStyle) {
            builder.setSubtitleStyle(subtitleStyle);
            return this;
        }
    }

    /**
     * What a table column is made from: value class, field name and header title.
     */
    public static class ColumnSpec {
        private Class columnClass = String.class;
        private String name;
        private String title;
        private String pattern;

        public ColumnSpec setClass(Class newClass) {
            this.columnClass = newClass;
            return this;
        }

        public ColumnSpec setName(String newName) {
            this.name = newName;
            return this;
        }

        public ColumnSpec setTitle(String newTitle) {
            this.title = newTitle;
            return this;
        }

        ColumnSpec setPattern(String newPattern) {
            this.pattern = newPattern;
            return this;
        }
    }

    public ReportBuilder() {
        this(new OrderMateOmorphosReportStyle());
    }

    public ReportBuilder(OrderMateOmorphosReportStyle style) {
        this.style = style;
        // a font the machine lacks (e.g. Verdana on a server) falls back instead of failing the report
        builder.setProperty("net.sf.jasperreports.awt.ignore.missing.font", "true");
        builder.setUseFullPageWidth(true);
        builder.setPrintColumnNames(true);
        builder.setTitleStyle(style.getTitleStyle());
        builder.setSubtitleStyle(style.getSubtitleStyle());
        builder.setDefaultStyles(style.getTitleStyle(), style.getSubtitleStyle(), style.getHeaderStyle(), style.getDetailStyle());
    }

    /**
     * Adds the standard page header and footer (creation date, page x of y).
     *
     * @return report parameters the template needs, to merge into the provider's parameters
     */
    public Map<String, Object> addBusinessLogoDetailHeaderAndFooterTemplate() {
        builder.addAutoText(AutoText.AUTOTEXT_CREATED_ON, AutoText.POSITION_FOOTER, AutoText.ALIGNMENT_LEFT, AutoText.PATTERN_DATE_DATE_TIME);
        builder.addAutoText(AutoText.AUTOTEXT_PAGE_X_OF_Y, AutoText.POSITION_FOOTER, AutoText.ALIGNMENT_RIGHT);
        return new HashMap<String, Object>();
    }

    public SafeReportBuilder getReportBuilder() {
        return safeBuilder;
    }

    public void setTitle(String title) {
        this.title = title;
        builder.setTitle(title);
    }

    public void setUseGrandTotal(boolean useGrandTotal) {
        this.useGrandTotal = useGrandTotal;
    }

    /**
     * Adds a column showing the property (read by its bean name from each row).
     */
    public void addReportColumn(Property prop, String title, String pattern) throws ColumnBuilderException {
        PropertyColumn column = createColumn(new ColumnSpec().setClass(determineColumnClass(prop.getType())).setName(prop.getName())
                        .setTitle(title).setPattern(pattern));
        propertiesToColumns.put(prop, column);
    }

    public PropertyColumn getPropertyColumn(Property prop) {
        return propertiesToColumns.get(prop);
    }

    /**
     * Adds a grand total (sum, count, ...) of the column in the report footer; shown only once
     * grand totals are switched on.
     */
    public void addFooterCalculation(PropertyColumn column, Class<?> type, DJCalculation calculation) {
        if (column != null) {
            footerCalculations.add(new DJGroupVariable(column, calculation, style.getTotalStyle()));
        }
    }

    protected PropertyColumn createColumn(ColumnSpec spec) throws ColumnBuilderException {
        ColumnBuilder columnBuilder = ColumnBuilder.getNew().setColumnProperty(spec.name, spec.columnClass.getName())
                        .setTitle(spec.title).setHeaderStyle(style.getHeaderStyle());
        boolean number = Number.class.isAssignableFrom(spec.columnClass);
        columnBuilder.setStyle(number ? style.getNumberStyle() : style.getDetailStyle());
        if (spec.pattern != null) {
            columnBuilder.setPattern(spec.pattern);
        } else if (Double.class.equals(spec.columnClass) || Float.class.equals(spec.columnClass) || BigDecimal.class.equals(spec.columnClass)) {
            columnBuilder.setPattern("#,##0.00");
        }
        PropertyColumn column = (PropertyColumn) columnBuilder.build();
        builder.addColumn(column);
        return column;
    }

    /**
     * The class a report column is declared with: Jasper's own value classes stay, any date is a
     * Date, other numbers (e.g. Price) are Doubles and everything else is shown as its text. The
     * provider converts the row values to these classes.
     */
    protected Class determineColumnClass(Class columnClass) {
        if (columnClass == null) {
            return String.class;
        }
        if (columnClass.isPrimitive()) {
            columnClass = java.lang.invoke.MethodType.methodType(columnClass).wrap().returnType();
        }
        if (JASPER_CLASSES.contains(columnClass)) {
            return columnClass;
        }
        if (Date.class.isAssignableFrom(columnClass)) {
            return Date.class;
        }
        if (Number.class.isAssignableFrom(columnClass)) {
            return Double.class;
        }
        return String.class;
    }

    /**
     * A DynamicReportBuilder builds only once; a provider asks again on every refresh, so the
     * built report is kept, with the latest title.
     */
    public DynamicReport buildJasperReport() throws BuilderException {
        if (built == null) {
            if (useGrandTotal) {
                for (DJGroupVariable total : footerCalculations) {
                    builder.addGlobalFooterVariable(total);
                }
                builder.setGrandTotalLegend("Total");
            }
            built = builder.build();
        } else if (title != null) {
            built.setTitle(title);
        }
        return built;
    }
}
