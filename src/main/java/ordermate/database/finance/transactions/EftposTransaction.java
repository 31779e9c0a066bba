package ordermate.database.finance.transactions;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.util.Price;
import ordermate.database.hardware.physical.VirtualEftpos;

/** A card payment made through an EFTPOS terminal. */
public class EftposTransaction extends FinanceTransaction {

    public static class Props extends FinanceTransaction.Props {
        @Column("fk_virtual_eftpos")
        public Property<VirtualEftpos> VIRTUAL_EFTPOS;
    }

    public static final Props Properties = new Props();

    private VirtualEftpos virtualEftpos;

    public EftposTransaction() {
    }

    public EftposTransaction(FinanceTransactionContext context, Price paid, FinanceUnit subType) {
        super(context, paid, subType);
    }

    public VirtualEftpos getVirtualEftpos() { return virtualEftpos; }
    public void setVirtualEftpos(VirtualEftpos virtualEftpos) { this.virtualEftpos = virtualEftpos; }
}
