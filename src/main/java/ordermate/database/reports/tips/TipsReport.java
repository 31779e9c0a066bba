package ordermate.database.reports.tips;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/** Tips taken on one trading day (and shift), in total and per payment type. */
public class TipsReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Date> TRADING_DAY;
        public Property<String> SHIFT;
        public Property<Price> TIPS;
    }

    public static final Props Properties = new Props();

    private Date tradingDay;
    private String shift;
    private Price tips;

    public Date getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(Date tradingDay) {
        this.tradingDay = tradingDay;
    }

    public String getShift() {
        return shift;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public Price getTips() {
        return tips;
    }

    public void setTips(Price tips) {
        this.tips = tips;
    }

    private final Map<String, Price> unitTips = new LinkedHashMap<String, Price>();

    /** Tips taken with the payment type of that label (null when none). */
    public Price getUnitTip(String unitLabel) {
        return unitTips.get(unitLabel);
    }

    void addUnitTip(String unitLabel, double amount) {
        Price old = unitTips.get(unitLabel);
        unitTips.put(unitLabel, new Price((old == null ? 0 : old.doubleValue()) + amount, Price.DEFAULT_ROUND_AMOUNT));
        tips = new Price((tips == null ? 0 : tips.doubleValue()) + amount, Price.DEFAULT_ROUND_AMOUNT);
    }
}
