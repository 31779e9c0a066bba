package ordermate.integration.liquorfile.scandata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.bytecode.opencsv.CSVWriter;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.integration.LiquorfileConfiguration;
import ordermate.database.misc.TradingDay;

/**
 * Writes the scan data of trading days for Liquorfile: per Liquorfile product ID, the quantity
 * and value of the menu items sold that day whose item units are linked to that ID. A sale does
 * not record its unit, so an item whose units are linked to several IDs is counted under the
 * lowest. Files go to the configured export directory as SD_&lt;Liquorfile ID&gt;_&lt;yyyyMMdd&gt;.csv;
 * each day's export (with its content) is recorded so it can be written again or regenerated.
 */
public class ScandataManager {

    static final String[] COLUMNS = { "Customer ID", "Customer Name", "Trading Date", "Liquorfile ID", "Quantity", "Sales Value" };

    /** The closed trading days since the configured start date that have no export yet, oldest first. */
    public List<TradingDay> determineMissingScandata() {
        Date start = LiquorfileConfiguration.getInstance().getScandataStartDate();
        if (start == null) {
            throw new IllegalStateException("No scan data start date is set");
        }
        List<TradingDay> days = PersistenceManager.getObjectList(TradingDay.class, Query.select(TradingDay.class)
                .greaterThan(TradingDay.Properties.DATE, start).not().isNull(TradingDay.Properties.CLOSE_DATE_TIME)
                .orderBy(TradingDay.Properties.DATE).toString());
        List<TradingDay> missing = new ArrayList<TradingDay>();
        for (TradingDay day : days) {
            ScandataTradingDayExport export = findExport(day);
            if (export == null || !export.isExported()) {
                missing.add(day);
            }
        }
        return missing;
    }

    /** Generates and writes the day's scan data; the file written. */
    public File exportScandata(TradingDay day) throws IOException {
        ScandataTradingDayExport export = findExport(day);
        if (export == null) {
            export = new ScandataTradingDayExport();
            export.setTradingDay(day);
        }
        export.setContent(generate(day));
        return write(export);
    }

    /** Writes a recorded export again, as it was generated. */
    public File exportScandata(ScandataTradingDayExport export) throws IOException {
        if (export.getContent() == null) {
            throw new IllegalArgumentException("The export of " + export.getTradingDay() + " holds no data");
        }
        return write(export);
    }

    /** Generates a recorded export again from the current sales and links, and writes it. */
    public File regenerateScandata(ScandataTradingDayExport export) throws IOException {
        export.setContent(generate(export.getTradingDay()));
        return write(export);
    }

    /** The CSV text of the day's scan data, as it would be written now. */
    public String generateFor(TradingDay day) throws IOException {
        return generate(day);
    }

    private static String generate(TradingDay day) throws IOException {
        LiquorfileConfiguration config = LiquorfileConfiguration.getInstance();
        String date = new SimpleDateFormat("dd/MM/yyyy").format(day.getDate());
        StringWriter text = new StringWriter();
        try (CSVWriter writer = new CSVWriter(text)) {
            writer.writeNext(COLUMNS);
            for (Object[] row : salesByLiquorfileId(day)) {
                writer.writeNext(new String[] { String.valueOf(config.getLiquorfileId()), config.getLiquorfileCustomerName(), date,
                        String.valueOf(row[0]), String.valueOf(((Number) row[1]).doubleValue()),
                        String.format("%.2f", row[2] == null ? 0.0 : ((Number) row[2]).doubleValue()) });
            }
        }
        return text.toString();
    }

    /** Rows of Liquorfile ID, quantity sold and sales value for the trading day. */
    private static Object[][] salesByLiquorfileId(TradingDay day) {
        return PersistenceManager.getPersistenceDelegate().executeQuery(
                "SELECT l.lf_id, SUM(q.qty), SUM(c.saved_total_price)"
                        + " FROM sales_component c"
                        + " JOIN sales_line_item li ON li.ID = c.fk_sales_item"
                        + " JOIN sales_account a ON a.ID = li.fk_sales_account"
                        + " JOIN (SELECT fk_sales_line_item, SUM(quantity) AS qty FROM sales_item_quantity GROUP BY fk_sales_line_item) q"
                        + " ON q.fk_sales_line_item = li.ID"
                        + " JOIN (SELECT u.FK_inventory_item AS item, MIN(ul.liquorfile_id) AS lf_id FROM stock_inventory_usage_link ul"
                        + " JOIN inventory_item_unit u ON u.ID = ul.FK_inventory_item_unit WHERE ul.liquorfile_id > 0"
                        + " GROUP BY u.FK_inventory_item) l"
                        + " ON l.item = c.fk_inventory_item"
                        + " WHERE a.fk_trading_day = ?"
                        + " GROUP BY l.lf_id ORDER BY l.lf_id",
                new Object[] { day.getID() });
    }

    private File write(ScandataTradingDayExport export) throws IOException {
        LiquorfileConfiguration config = LiquorfileConfiguration.getInstance();
        String dir = config.getScandataExportDir();
        if (dir == null || dir.trim().isEmpty()) {
            throw new IllegalArgumentException("No scan data export directory is set");
        }
        File file = new File(dir.trim(), "SD_" + config.getLiquorfileId() + "_"
                + new SimpleDateFormat("yyyyMMdd").format(export.getTradingDay().getDate()) + ".csv");
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write(export.getContent());
        }
        export.setExported(true);
        export.setFilename(file.getName());
        export.setExportTime(new Date());
        export.save();
        config.setScandataLastExport(export.getExportTime());
        config.save();
        return file;
    }

    private static ScandataTradingDayExport findExport(TradingDay day) {
        return PersistenceManager.getObject(ScandataTradingDayExport.class, Query.select(ScandataTradingDayExport.class)
                .equals(ScandataTradingDayExport.Properties.TRADING_DAY, day).limit(1).toString());
    }
}
