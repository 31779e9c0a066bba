package ordermate.database.reports;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;

/** Covers (patrons) and sales per period and table section. */
public class CoversReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Date> TRADING_DAY;
        public Property<String> DAY_OF_WEEK;
        public Property<Date> WEEK_ENDING;
        public Property<String> MONTH;
        public Property<String> DISPLAY_SECTION;
        public Property<Integer> COVERS;
        public Property<Price> TOTAL_SALES;
        public Property<Price> DOLLARS_PER_HEAD;
    }

    public static final Props Properties = new Props();

    private Date tradingDay;
    private String dayOfWeek;
    private Date weekEnding;
    private String month;
    private String displaySection;
    private Integer covers;
    private Price totalSales;
    private Price dollarsPerHead;

    public Date getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(Date tradingDay) {
        this.tradingDay = tradingDay;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public Date getWeekEnding() {
        return weekEnding;
    }

    public void setWeekEnding(Date weekEnding) {
        this.weekEnding = weekEnding;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDisplaySection() {
        return displaySection;
    }

    public void setDisplaySection(String displaySection) {
        this.displaySection = displaySection;
    }

    public Integer getCovers() {
        return covers;
    }

    public void setCovers(Integer covers) {
        this.covers = covers;
    }

    public Price getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(Price totalSales) {
        this.totalSales = totalSales;
    }

    public Price getDollarsPerHead() {
        return dollarsPerHead;
    }

    public void setDollarsPerHead(Price dollarsPerHead) {
        this.dollarsPerHead = dollarsPerHead;
    }
}
