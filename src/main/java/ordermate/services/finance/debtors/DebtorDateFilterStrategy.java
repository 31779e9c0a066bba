package ordermate.services.finance.debtors;

import java.util.Date;

import ordermate.database.finance.debtors.transactions.DebtorSale;

/** Which date of a debtor sale a date range applies to. */
public enum DebtorDateFilterStrategy {
    InvoiceDate("Invoice Date") {
        @Override
        Date dateOf(DebtorSale sale) {
            return sale.getSaleDate();
        }
    },
    DueDate("Due Date") {
        @Override
        Date dateOf(DebtorSale sale) {
            return sale.getDueDate();
        }
    },
    PaidDate("Paid Date") {
        @Override
        Date dateOf(DebtorSale sale) {
            return sale.getPaidDate();
        }
    };

    private final String displayableName;

    DebtorDateFilterStrategy(String displayableName) {
        this.displayableName = displayableName;
    }

    public String getDisplayableName() {
        return displayableName;
    }

    abstract Date dateOf(DebtorSale sale);
}
