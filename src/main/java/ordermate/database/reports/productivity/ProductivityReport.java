package ordermate.database.reports.productivity;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import java.util.Date;

/** Sales and patrons of one user on one trading day. */
public class ProductivityReport extends PersistentObject {
    public static class Props extends PersistentObject.Props {
        public Property<Date> TRADING_DAY;
        public Property<String> USER;
        public Property<Price> SALES_TOTAL;
        public Property<Integer> PATRON_TOTAL;
        public Property<Price> SALES_PER_PATRON;
    }

    public static final Props Properties = new Props();

    private Date tradingDay;
    private String user;
    private Price salesTotal;
    private Integer patronTotal;
    private Price salesPerPatron;

    public Date getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(Date tradingDay) {
        this.tradingDay = tradingDay;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Price getSalesTotal() {
        return salesTotal;
    }

    public void setSalesTotal(Price salesTotal) {
        this.salesTotal = salesTotal;
    }

    public Integer getPatronTotal() {
        return patronTotal;
    }

    public void setPatronTotal(Integer patronTotal) {
        this.patronTotal = patronTotal;
    }

    public Price getSalesPerPatron() {
        return salesPerPatron;
    }

    public void setSalesPerPatron(Price salesPerPatron) {
        this.salesPerPatron = salesPerPatron;
    }
}
