package ordermate.database.reports.dailysales;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;

/** Sales in one time period of a trading day. */
public class DailySalesReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Date> START_TIME;
        public Property<Price> SALES;
        public Property<Integer> PATRONS;
        public Property<Integer> TRADE_VOLUME;
    }

    public static final Props Properties = new Props();

    private Date startTime;
    private Price sales;
    private Integer patrons;
    private Integer tradeVolume;

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Price getSales() {
        return sales;
    }

    public void setSales(Price sales) {
        this.sales = sales;
    }

    public Integer getPatrons() {
        return patrons;
    }

    public void setPatrons(Integer patrons) {
        this.patrons = patrons;
    }

    public Integer getTradeVolume() {
        return tradeVolume;
    }

    public void setTradeVolume(Integer tradeVolume) {
        this.tradeVolume = tradeVolume;
    }
}
