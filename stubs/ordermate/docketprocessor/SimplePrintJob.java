// Stand-in data: the print job message of the POS server's docket print service (see DocketProcessor).
package ordermate.docketprocessor;

import java.io.Serializable;
import java.util.List;

import ordermate.database.hardware.VirtualPrinter;

public class SimplePrintJob implements Serializable {

    private final String docketXml;
    private final List<VirtualPrinter> printers;
    private final boolean cut;

    public SimplePrintJob(String docketXml, List<VirtualPrinter> printers, boolean cut) {
        this.docketXml = docketXml;
        this.printers = printers;
        this.cut = cut;
    }
}
