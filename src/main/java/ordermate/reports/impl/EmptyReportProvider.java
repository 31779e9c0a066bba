package ordermate.reports.impl;

import net.sf.jasperreports.engine.JasperPrint;

import ordermate.reports.dynamicjasper.reportbuilder.ReportProvider;

/**
 * Placeholder provider: its report has no pages.
 */
public class EmptyReportProvider implements ReportProvider {

    private boolean busy;

    public JasperPrint getReportPrint() {
        JasperPrint print = new JasperPrint();
        print.setName("Empty");
        print.setPageWidth(595);
        print.setPageHeight(842);
        return print;
    }

    public void addParam(String name, Object value) {
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }
}
