package ordermate.docketprocessor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import groovy.lang.Binding;
import groovy.lang.Script;
import groovy.lang.GroovyShell;

import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;

import ordermate.database.misc.BusinessInfo;
import ordermate.database.sales.Account;
import ordermate.database.sales.SalesLineItem;
import ordermate.dockets.groovy.XmlDocket;

/**
 * The dockets printed for each docket type. A receipt or prep docket may be given by a Groovy
 * script file (the printer's docket file): the script gets "docket" (call docket.line(name, text))
 * and "params". Compiled scripts are kept until {@link #clearGroovyDockets}. Without a script,
 * the built-in docket is used: accounts list their items, totals and payments; summaries (takings,
 * labour, KTS, requisitions, vouchers, coupons, drivers) list their values.
 */
public class GroovyDocket {

    private static final Map<String, Class<? extends Script>> SCRIPTS = new HashMap<String, Class<? extends Script>>();

    public static synchronized void clearGroovyDockets() {
        SCRIPTS.clear();
    }

    public static XmlDocket getReceiptDocket(String scriptFile) {
        return scripted(scriptFile, new AccountDocket("RECEIPT", true));
    }

    public static XmlDocket getPrepDocket(String scriptFile) {
        return scripted(scriptFile, new AccountDocket("PREP", false));
    }

    public static XmlDocket getCourseDocket() {
        return new AccountDocket("COURSE", false);
    }

    public static XmlDocket getTakingsDocket() {
        return new SummaryDocket("TAKINGS");
    }

    public static XmlDocket getTakingsAllCashdrawersDocket() {
        return new SummaryDocket("TAKINGS_ALL_CASHDRAWERS");
    }

    public static XmlDocket getDriverSummary() {
        return new SummaryDocket("DRIVER_SUMMARY");
    }

    public static XmlDocket getKtsReportDocket() {
        return new SummaryDocket("KTS_REPORT");
    }

    public static XmlDocket getLabourReportDocket() {
        return new SummaryDocket("LABOUR_REPORT");
    }

    public static XmlDocket getAccountSalesReportDocket() {
        return new SummaryDocket("ACCOUNT_SALES_REPORT");
    }

    public static XmlDocket getStockRequisitionDocket() {
        return new SummaryDocket("STOCK_REQUISITION");
    }

    public static XmlDocket getVoucherDocket() {
        return new SummaryDocket("VOUCHER");
    }

    public static XmlDocket getCouponDocket() {
        return new SummaryDocket("COUPON");
    }

    private static XmlDocket scripted(String scriptFile, XmlDocket builtIn) {
        if (scriptFile == null || !new File(scriptFile).isFile()) {
            return builtIn;
        }
        return new XmlDocket() {
            @Override
            protected void write() {
                try {
                    Binding binding = new Binding();
                    binding.setVariable("docket", this);
                    binding.setVariable("params", java.util.Arrays.asList(param(0), param(1), param(2), param(3), param(4),
                            param(5), param(6), param(7)));
                    Script script = compiled(scriptFile).getDeclaredConstructor().newInstance();
                    script.setBinding(binding);
                    script.run();
                } catch (Exception e) {
                    throw new IllegalStateException("Docket script " + scriptFile + " failed: " + e.getMessage(), e);
                }
            }
        };
    }

    private static synchronized Class<? extends Script> compiled(String file) throws Exception {
        Class<? extends Script> c = SCRIPTS.get(file);
        if (c == null) {
            c = new GroovyShell().parse(new File(file)).getClass();
            SCRIPTS.put(file, c);
        }
        return c;
    }

    /** Header from the business details, then the account's items, total and the staff member. */
    private static final class AccountDocket extends XmlDocket {
        private final String kind;
        private final boolean withPrices;

        AccountDocket(String kind, boolean withPrices) {
            this.kind = kind;
            this.withPrices = withPrices;
        }

        @Override
        protected void write() {
            BusinessInfo info = BusinessInfo.getInstance();
            if (withPrices) {
                line("BUSINESS_NAME", info.getName());
                line("BUSINESS_ADDRESS", info.getAddress1());
                line("BUSINESS_NUMBER", info.getAbn());
            }
            line(kind + "_TITLE", kind);
            Account account = (Account) param(0);
            if (account == null) {
                return;
            }
            line("ACCOUNT", account.getLabel());
            String hours = info.getDocketHourFormat() == null || info.getDocketHourFormat().isEmpty() ? "HH:mm" : info.getDocketHourFormat();
            if (account.getCreationDateTime() != null) {
                line("DATE", new SimpleDateFormat("dd/MM/yyyy " + hours).format(account.getCreationDateTime()));
            }
            for (SalesLineItem item : account.getItems()) {
                String qty = item.getQuantity() + " x " + item.getLabel();
                line("ITEM", withPrices && item.getPrice() != null ? qty + "  " + item.getPrice() : qty);
            }
            if (withPrices) {
                line("TOTAL", "Total " + account.getTotal());
                line("MESSAGE", info.getMessage());
            }
            for (int i = 1; i < 8; i++) {
                if (param(i) instanceof PersistentObject && !(param(i) instanceof Account)) {
                    line("STAFF_OR_DEVICE", String.valueOf(param(i)));
                    break;
                }
            }
        }
    }

    /** A title, then every parameter: lists item by item, objects value by value. */
    private static final class SummaryDocket extends XmlDocket {
        private final String kind;

        SummaryDocket(String kind) {
            this.kind = kind;
        }

        @Override
        protected void write() {
            line(kind + "_TITLE", kind.replace('_', ' '));
            for (int i = 0; param(i) != null || i < 8; i++) {
                Object p = param(i);
                if (p instanceof List) {
                    for (Object o : (List<?>) p) {
                        writeValues(o);
                    }
                } else if (p != null) {
                    writeValues(p);
                }
            }
        }

        private void writeValues(Object o) {
            if (!(o instanceof PersistentObject)) {
                line(kind + "_VALUE", String.valueOf(o));
                return;
            }
            PersistentObject po = (PersistentObject) o;
            String prefix = o.getClass().getSimpleName().toUpperCase() + "_";
            for (Property<?> p : po.getProperties()) {
                if (p.getType() != null && List.class.isAssignableFrom(p.getType())) {
                    continue;
                }
                Object v;
                try {
                    v = p.resolveValue(po);
                } catch (RuntimeException e) {
                    continue;
                }
                if (v != null && !"ID".equals(p.getName()) && !"modCount".equals(p.getName())) {
                    line(prefix + p.getName().toUpperCase(), p.getUserVisibleLabel() + ": " + v);
                }
            }
        }
    }
}
