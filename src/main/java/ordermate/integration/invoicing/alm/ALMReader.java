package ordermate.integration.invoicing.alm;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import au.com.bytecode.opencsv.CSVReader;
import au.com.ordermate.gui.GuiHandler;

import ordermate.OrderMate;
import ordermate.integration.invoicing.alm.invoice.ALMInvoice;
import ordermate.integration.invoicing.alm.invoice.ALMInvoiceHeader;
import ordermate.integration.invoicing.alm.invoice.ALMInvoiceLine;

/**
 * Reads an ALM data (.dat) file: comma separated records, each starting with its type.
 * <pre>
 * H,customer no,invoice no,invoice date (ddMMyyyy),order no   starts an invoice
 * D,product code,description,barcode,quantity,unit price ex tax   a line of the last invoice
 * T,invoice total                                              ends an invoice (optional)
 * </pre>
 * A file with any other record, or a line before its header, is rejected as a whole.
 */
public class ALMReader {

    private final GuiHandler gui;
    private final List<ALMInvoice> invoices = new ArrayList<ALMInvoice>();

    public ALMReader(GuiHandler gui) {
        this.gui = gui;
    }

    /** Reads the file; false (after telling the user why) when it is not a valid ALM file. */
    public boolean handleFile(File file) {
        invoices.clear();
        int lineNo = 0;
        try (CSVReader reader = new CSVReader(new FileReader(file))) {
            ALMInvoice current = null;
            String[] rec;
            SimpleDateFormat dates = new SimpleDateFormat("ddMMyyyy");
            dates.setLenient(false);
            while ((rec = reader.readNext()) != null) {
                lineNo++;
                String type = rec[0].trim();
                if (type.isEmpty() && rec.length == 1) {
                    continue;
                }
                if ("H".equals(type) && rec.length >= 5) {
                    current = new ALMInvoice(new ALMInvoiceHeader(rec[1].trim(), Integer.parseInt(rec[2].trim()),
                            dates.parse(rec[3].trim()), rec[4].trim()));
                    invoices.add(current);
                } else if ("D".equals(type) && rec.length >= 6 && current != null) {
                    current.getLines().add(new ALMInvoiceLine(rec[1].trim(), rec[2].trim(), rec[3].trim(),
                            Double.parseDouble(rec[4].trim()), Double.parseDouble(rec[5].trim())));
                } else if ("T".equals(type) && current != null) {
                    current = null;
                } else {
                    throw new ParseException("unexpected record \"" + type + "\"", 0);
                }
            }
        } catch (IOException | ParseException | NumberFormatException e) {
            OrderMate.LOG.warn("Invalid ALM file " + file + " at line " + lineNo + ": " + e.getMessage());
            gui.displayOkDialog("Invalid ALM File", file.getName() + " line " + lineNo + ": " + e.getMessage());
            invoices.clear();
            return false;
        }
        return !invoices.isEmpty();
    }

    public List<ALMInvoice> getInvoices() {
        return invoices;
    }
}
