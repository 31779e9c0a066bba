package ordermate.integration.invoicing.alm.invoice;

import java.util.Date;

/** The H record of an ALM invoice: customer number, invoice number, date and order number. */
public class ALMInvoiceHeader {

    private final String customerNo;
    private final int invoiceNum;
    private final Date invoiceDate;
    private final String orderNo;

    public ALMInvoiceHeader(String customerNo, int invoiceNum, Date invoiceDate, String orderNo) {
        this.customerNo = customerNo;
        this.invoiceNum = invoiceNum;
        this.invoiceDate = invoiceDate;
        this.orderNo = orderNo;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public int getInvoiceNum() {
        return invoiceNum;
    }

    public Date getInvoiceDate() {
        return invoiceDate;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
