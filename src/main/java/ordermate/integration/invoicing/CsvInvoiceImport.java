package ordermate.integration.invoicing;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import au.com.bytecode.opencsv.CSVReader;
import au.com.ordermate.util.Price;

import ordermate.OrderMate;
import ordermate.database.integration.InvoiceIntegrationConfig;
import ordermate.database.stock.StockInvoice;
import ordermate.database.stock.StockInvoiceEntry;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.StockSupplier;

/**
 * Reads a supplier-invoice CSV file with a header row: one row per invoice line, lines of one
 * invoice sharing its number. Each integration names its columns (in the order supplier, invoice
 * number, invoice date (dd/MM/yyyy), product code, description, barcode, quantity, unit price);
 * the header is matched without regard to case. Invoices already on file and lines whose stock
 * item is not matched are left out (and logged).
 */
public abstract class CsvInvoiceImport {

    private static final int SUPPLIER = 0, NUMBER = 1, DATE = 2, CODE = 3, DESCRIPTION = 4, BARCODE = 5, QUANTITY = 6, PRICE = 7;

    private final ExternalInvoiceResolver resolver;

    protected CsvInvoiceImport(ExternalInvoiceResolver resolver) {
        this.resolver = resolver;
    }

    protected abstract String[] getColumnNames();

    protected abstract boolean isPriceTaxIncluded();

    protected abstract InvoiceIntegrationConfig getConfig();

    public List<StockInvoice> importCsv(File file) throws IOException {
        List<String[]> rows;
        try (CSVReader reader = new CSVReader(new FileReader(file))) {
            rows = reader.readAll();
        }
        if (rows.isEmpty()) {
            throw new IOException(file + " is empty");
        }
        int[] index = indexColumns(rows.get(0));
        Map<String, List<String[]>> byInvoice = new LinkedHashMap<String, List<String[]>>();
        for (String[] row : rows.subList(1, rows.size())) {
            if (row.length > 1 || (row.length == 1 && !row[0].trim().isEmpty())) {
                String number = cell(row, index[NUMBER]);
                if (!byInvoice.containsKey(number)) {
                    byInvoice.put(number, new ArrayList<String[]>());
                }
                byInvoice.get(number).add(row);
            }
        }
        List<StockInvoice> result = new ArrayList<StockInvoice>();
        for (Map.Entry<String, List<String[]>> e : byInvoice.entrySet()) {
            StockInvoice invoice = toInvoice(e.getKey(), e.getValue(), index);
            if (invoice != null) {
                result.add(invoice);
            }
        }
        return result;
    }

    private int[] indexColumns(String[] header) throws IOException {
        String[] names = getColumnNames();
        int[] index = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            index[i] = -1;
            for (int c = 0; c < header.length; c++) {
                if (header[c].trim().equalsIgnoreCase(names[i])) {
                    index[i] = c;
                }
            }
            if (index[i] < 0 && i != BARCODE && i != CODE) {
                throw new IOException("Column \"" + names[i] + "\" is missing");
            }
        }
        return index;
    }

    private StockInvoice toInvoice(String number, List<String[]> lines, int[] index) throws IOException {
        if (StockInvoice.getStockInvoiceForNumber(number) != null) {
            OrderMate.LOG.warn("Invoice " + number + " has already been imported");
            return null;
        }
        StockSupplier prototype = new StockSupplier();
        prototype.setLabel(cell(lines.get(0), index[SUPPLIER]));
        StockSupplier supplier = resolver.resolveSupplier(prototype);
        if (supplier == null) {
            OrderMate.LOG.warn("Invoice " + number + " left out: supplier " + prototype.getLabel() + " not matched");
            return null;
        }
        StockInvoice invoice = new StockInvoice();
        invoice.setInvoiceNumber(number);
        invoice.setDate(parseDate(cell(lines.get(0), index[DATE])));
        invoice.setSupplier(supplier);
        invoice.setStockArea(getConfig().getStockArea());
        double total = 0;
        for (String[] line : lines) {
            StockItem itemPrototype = new StockItem();
            itemPrototype.setLabel(cell(line, index[DESCRIPTION]));
            String barcode = cell(line, index[BARCODE]);
            if (!barcode.isEmpty()) {
                itemPrototype.addBarcode(barcode);
            }
            StockItem item = resolver.resolveItem(supplier, cell(line, index[CODE]), barcode, itemPrototype);
            if (item == null) {
                OrderMate.LOG.warn("Invoice " + number + ": line " + itemPrototype.getLabel() + " left out, no stock item matched");
                continue;
            }
            double quantity = number(cell(line, index[QUANTITY]));
            double linePrice = quantity * number(cell(line, index[PRICE]));
            StockInvoiceEntry entry = new StockInvoiceEntry();
            entry.setStockItem(item);
            entry.setNumReceived(quantity);
            entry.setPricePaid(new Price(linePrice));
            entry.setTaxIncluded(isPriceTaxIncluded());
            invoice.addEntry(entry);
            total += linePrice;
        }
        invoice.setExpectedTotal(new Price(total));
        return invoice;
    }

    private static String cell(String[] row, int i) {
        return i < 0 || i >= row.length ? "" : row[i].trim();
    }

    private static double number(String s) throws IOException {
        try {
            return s.isEmpty() ? 0 : Double.parseDouble(s.replace("$", "").replace(",", ""));
        } catch (NumberFormatException e) {
            throw new IOException("Not a number: " + s);
        }
    }

    private static Date parseDate(String s) throws IOException {
        try {
            SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
            f.setLenient(false);
            return f.parse(s);
        } catch (ParseException e) {
            throw new IOException("Not a date (dd/MM/yyyy): " + s);
        }
    }
}
