package ordermate.integration.finance.myob.mapping;

import java.util.LinkedHashMap;
import java.util.Map;

/** The accounting packages the site can export to. MYOB and QuickBooks take files; Xero is a web service. */
public enum FinanceExportStyle {
    MYOB("MYOB", true, "GST", "FRE"),
    Quickbooks("QuickBooks", true, "GST", "GST free"),
    Xero("Xero", false, "OUTPUT", "EXEMPTOUTPUT");

    private final String label;
    private final boolean fileExport;
    private final String taxedCode;
    private final String taxFreeCode;

    FinanceExportStyle(String label, boolean fileExport, String taxedCode, String taxFreeCode) {
        this.label = label;
        this.fileExport = fileExport;
        this.taxedCode = taxedCode;
        this.taxFreeCode = taxFreeCode;
    }

    /** Every style by its label, in declaration order. */
    public static Map<String, FinanceExportStyle> getMap() {
        Map<String, FinanceExportStyle> map = new LinkedHashMap<String, FinanceExportStyle>();
        for (FinanceExportStyle s : values()) {
            map.put(s.label, s);
        }
        return map;
    }

    public boolean isFileExport() {
        return fileExport;
    }

    /** The package's tax code for a taxed (rate above 0) or a tax-free line. */
    public String getTaxCode(boolean taxed) {
        return taxed ? taxedCode : taxFreeCode;
    }

    @Override
    public String toString() {
        return label;
    }
}
