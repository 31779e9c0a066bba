package ordermate.database.finance.reports;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.util.Price;
import ordermate.database.sales.AccountState;
import ordermate.database.sales.AccountType;

/** One row of the account type report: accounts of a type/state, their count and totals. */
public class AccountTotalsReport extends PersistentObject {

    public static class Props extends PersistentObject.Props {
        public Property<AccountType> ACCOUNT_TYPE;
        public Property<AccountState> ACCOUNT_STATE;
        public Property<Integer> COUNT;
        public Property<Price> AVERAGE;
        public Property<Price> TOTAL;
        public Property<Price> TOTAL_TAX;
    }

    public static final Props Properties = new Props();

    private AccountType accountType;
    private AccountState accountState;
    private Integer count = 0;
    private Price total = Price.ZERO_DOLLAR;
    private Price totalTax = Price.ZERO_DOLLAR;
    private Price average;

    public AccountType getAccountType() { return accountType; }
    public void setAccountType(AccountType accountType) { this.accountType = accountType; }
    public AccountState getAccountState() { return accountState; }
    public void setAccountState(AccountState accountState) { this.accountState = accountState; }
    public Integer getCount() { return count; }
    public void setCount(Integer count) { this.count = count; }
    public Price getTotal() { return total; }
    public void setTotal(Price total) { this.total = total; }
    public Price getTotalTax() { return totalTax; }
    public void setTotalTax(Price totalTax) { this.totalTax = totalTax; }

    public void setAverage(Price average) { this.average = average; }

    /** Total per account (zero with no accounts), unless the query worked it out. */
    public Price getAverage() {
        if (average != null) return average;
        if (count == null || count == 0 || total == null) return Price.ZERO_DOLLAR;
        return new Price(Math.round(total.doubleValue() / count * 100.0) / 100.0);
    }
}
