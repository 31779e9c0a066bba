package ordermate.database.reports.tax;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import ordermate.database.finance.tax.TaxCode;

/** Tax collected under one tax code. */
public class TaxCodeReportItem extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<TaxCode> TAX_CODE;
        public Property<Price> AMOUNT;
    }

    public static final Props Properties = new Props();

    private TaxCode taxCode;
    private Price amount;

    public TaxCode getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(TaxCode taxCode) {
        this.taxCode = taxCode;
    }

    public Price getAmount() {
        return amount;
    }

    public void setAmount(Price amount) {
        this.amount = amount;
    }
}
