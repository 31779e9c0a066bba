package ordermate.integration.invoicing.alm.invoice;

import java.util.ArrayList;
import java.util.List;

/** One invoice of an ALM data file: its header and lines. */
public class ALMInvoice {

    private final ALMInvoiceHeader invoiceHeader;
    private final List<ALMInvoiceLine> lines = new ArrayList<ALMInvoiceLine>();

    public ALMInvoice(ALMInvoiceHeader header) {
        this.invoiceHeader = header;
    }

    public ALMInvoiceHeader getInvoiceHeader() {
        return invoiceHeader;
    }

    public List<ALMInvoiceLine> getLines() {
        return lines;
    }
}
