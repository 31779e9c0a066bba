package ordermate.integration.finance.taxcodes;

import ordermate.database.finance.tax.TaxCode;
import ordermate.integration.finance.myob.mapping.FinanceExportStyle;

/** Sets every tax code's Ext Acc ID to the accounting package's code for taxed or tax-free lines. */
public class DefaultTaxCodesManager {

    public static void applyDefaultTaxCodes(FinanceExportStyle style) {
        for (TaxCode code : TaxCode.getAllTaxCodes()) {
            code.setExtAccID(style.getTaxCode(code.getRate() != null && code.getRate() > 0));
            code.save();
        }
    }
}
