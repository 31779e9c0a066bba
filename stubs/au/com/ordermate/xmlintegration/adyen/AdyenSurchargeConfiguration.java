// Stand-in data: a message of the Adyen payment terminal/management protocol (the remote side is not part of this project).
package au.com.ordermate.xmlintegration.adyen;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AdyenSurchargeConfiguration {

    public static class Currency {
        private BigDecimal amount;
        private BigDecimal percentage;
        private String currencyCode;

        public BigDecimal getAmount() {
            return amount;
        }

        public BigDecimal getPercentage() {
            return percentage;
        }
    }

    private String brand;
    private final Currency currency = new Currency();
    private final List<String> sources = new ArrayList<String>();

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setAmount(BigDecimal amount) {
        currency.amount = amount;
    }

    public void setPercentage(BigDecimal percentage) {
        currency.percentage = percentage;
    }

    public void setCurrencyCode(String code) {
        currency.currencyCode = code;
    }

    public void addSource(String source) {
        if (!sources.contains(source)) {
            sources.add(source);
        }
    }

    public void removeSource(String source) {
        sources.remove(source);
    }

    public boolean usesCredit() {
        return sources.contains("Credit");
    }

    public boolean usesDebit() {
        return sources.contains("Debit");
    }
}
