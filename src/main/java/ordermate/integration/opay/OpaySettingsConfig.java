package ordermate.integration.opay;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.hardware.physical.VirtualEftpos;

/** Pay-at-table settings of one Opay (Adyen) terminal: which bill splits and tipping it offers. */
@Table("config_opay_settings")
public class OpaySettingsConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_virtual_eftpos")
        public Property<VirtualEftpos> EFTPOS;
        @Column("fk_cash_drawer")
        public Property<CashDrawer> CASHDRAWER;
        public Property<Boolean> PATRON_SPLIT_ENABLED;
        public Property<Boolean> ITEM_SPLIT_ENABLED;
        public Property<Boolean> SPLIT_BILL_ENABLED;
        public Property<Boolean> TIPPING_ENABLED;
    }

    public static final Props Properties = new Props();

    private VirtualEftpos eftpos;
    private CashDrawer cashdrawer;
    private boolean patronSplitEnabled;
    private boolean itemSplitEnabled;
    private boolean splitBillEnabled;
    private boolean tippingEnabled;

    public VirtualEftpos getEftpos() {
        return eftpos;
    }

    public void setEftpos(VirtualEftpos eftpos) {
        this.eftpos = eftpos;
        markChanged();
    }

    public CashDrawer getCashdrawer() {
        return cashdrawer;
    }

    public void setCashdrawer(CashDrawer cashdrawer) {
        this.cashdrawer = cashdrawer;
        markChanged();
    }

    public boolean isPatronSplitEnabled() {
        return patronSplitEnabled;
    }

    public void setPatronSplitEnabled(boolean v) {
        this.patronSplitEnabled = v;
        markChanged();
    }

    public boolean isItemSplitEnabled() {
        return itemSplitEnabled;
    }

    public void setItemSplitEnabled(boolean v) {
        this.itemSplitEnabled = v;
        markChanged();
    }

    public boolean isSplitBillEnabled() {
        return splitBillEnabled;
    }

    public void setSplitBillEnabled(boolean v) {
        this.splitBillEnabled = v;
        markChanged();
    }

    public boolean isTippingEnabled() {
        return tippingEnabled;
    }

    public void setTippingEnabled(boolean v) {
        this.tippingEnabled = v;
        markChanged();
    }
}
