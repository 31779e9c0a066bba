package ordermate.integration.liquorfile.scandata;

import java.util.Date;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;

import ordermate.database.misc.TradingDay;

/** The scan data export of one trading day: whether it was written, to which file, and its content. */
@Table("stock_scandata_trading_day_export")
public class ScandataTradingDayExport extends PersistentObject implements Saveable {

    public static class Props extends PersistentObject.Props {
        @Column("fk_trading_day")
        public Property<TradingDay> TRADING_DAY;
        public Property<Boolean> EXPORTED;
        public Property<String> FILENAME;
        public Property<String> CONTENT;
        public Property<Date> EXPORT_TIME;
    }

    public static final Props Properties = new Props();

    private TradingDay tradingDay;
    private boolean exported;
    private String filename;
    private String content;
    private Date exportTime;

    public TradingDay getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(TradingDay tradingDay) {
        this.tradingDay = tradingDay;
        markChanged();
    }

    public boolean isExported() {
        return exported;
    }

    public void setExported(boolean exported) {
        this.exported = exported;
        markChanged();
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
        markChanged();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        markChanged();
    }

    public Date getExportTime() {
        return exportTime;
    }

    public void setExportTime(Date exportTime) {
        this.exportTime = exportTime;
        markChanged();
    }
}
