package ordermate.integration.voucher;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;

import au.com.bytecode.opencsv.CSVWriter;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import ordermate.database.finance.giftvoucher.GiftVoucher;
import ordermate.database.integration.giftvoucher.GiftVoucherConfiguration;

/**
 * Writes the gift vouchers of a voucher scheme (those whose unique ID starts with the scheme's
 * prefix) as CSV: unique ID, value, state, creation date, customer. The writer is closed when done.
 */
public class VoucherExporter {

    private final GiftVoucherConfiguration scheme;

    public VoucherExporter(GiftVoucherConfiguration scheme) {
        this.scheme = scheme;
    }

    public void export(Writer out) throws IOException {
        ObjectQuery q = Query.select(GiftVoucher.class).orderBy(GiftVoucher.Properties.UNIQUE_ID);
        if (scheme.getPrefix() != null && !scheme.getPrefix().isEmpty()) {
            q.startsWith(GiftVoucher.Properties.UNIQUE_ID, scheme.getPrefix());
        }
        SimpleDateFormat dates = new SimpleDateFormat("dd/MM/yyyy");
        try (CSVWriter writer = new CSVWriter(out)) {
            writer.writeNext(new String[] { "Unique ID", "Value", "Status", "Created", "Customer" });
            for (GiftVoucher v : PersistenceManager.getObjectList(GiftVoucher.class, q.toString())) {
                writer.writeNext(new String[] { v.getUniqueId(),
                        v.getCachedValue() == null ? "" : String.format("%.2f", v.getCachedValue().doubleValue()),
                        v.getSystemState(), v.getCreationDate() == null ? "" : dates.format(v.getCreationDate()),
                        v.getCustomer() == null ? "" : v.getCustomer().toString() });
            }
        }
    }
}
