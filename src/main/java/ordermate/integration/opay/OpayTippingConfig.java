package ordermate.integration.opay;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

import ordermate.database.hardware.physical.VirtualEftpos;

/** The three tip amounts (with their prompt lines) an Opay (Adyen) terminal offers. */
@Table("config_opay_tipping")
public class OpayTippingConfig extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_virtual_eftpos")
        public Property<VirtualEftpos> EFTPOS;
        public Property<Double> TIPPING_DEFAULT_FIRST;
        public Property<String> TIPPING_DEFAULT_FIRST_LINE;
        public Property<Double> TIPPING_DEFAULT_SECOND;
        public Property<String> TIPPING_DEFAULT_SECOND_LINE;
        public Property<Double> TIPPING_DEFAULT_THIRD;
        public Property<String> TIPPING_DEFAULT_THIRD_LINE;
    }

    public static final Props Properties = new Props();

    private VirtualEftpos eftpos;
    private double tippingDefaultFirst;
    private String tippingDefaultFirstLine;
    private double tippingDefaultSecond;
    private String tippingDefaultSecondLine;
    private double tippingDefaultThird;
    private String tippingDefaultThirdLine;

    public VirtualEftpos getEftpos() {
        return eftpos;
    }

    public void setEftpos(VirtualEftpos eftpos) {
        this.eftpos = eftpos;
        markChanged();
    }

    public double getTippingDefaultFirst() {
        return tippingDefaultFirst;
    }

    public void setTippingDefaultFirst(double v) {
        this.tippingDefaultFirst = v;
        markChanged();
    }

    public String getTippingDefaultFirstLine() {
        return tippingDefaultFirstLine;
    }

    public void setTippingDefaultFirstLine(String v) {
        this.tippingDefaultFirstLine = v;
        markChanged();
    }

    public double getTippingDefaultSecond() {
        return tippingDefaultSecond;
    }

    public void setTippingDefaultSecond(double v) {
        this.tippingDefaultSecond = v;
        markChanged();
    }

    public String getTippingDefaultSecondLine() {
        return tippingDefaultSecondLine;
    }

    public void setTippingDefaultSecondLine(String v) {
        this.tippingDefaultSecondLine = v;
        markChanged();
    }

    public double getTippingDefaultThird() {
        return tippingDefaultThird;
    }

    public void setTippingDefaultThird(double v) {
        this.tippingDefaultThird = v;
        markChanged();
    }

    public String getTippingDefaultThirdLine() {
        return tippingDefaultThirdLine;
    }

    public void setTippingDefaultThirdLine(String v) {
        this.tippingDefaultThirdLine = v;
        markChanged();
    }

    /** Its terminal (empty until one is set). */
    @Override
    public String toString() {
        return eftpos == null ? "" : eftpos.toString();
    }
}
