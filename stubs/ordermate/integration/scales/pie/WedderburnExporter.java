// Stand-in for the export to Wedderburn scales software (a device integration that is not part
// of this project): the export is refused.
package ordermate.integration.scales.pie;

import java.io.IOException;

public class WedderburnExporter {

    public String performExport() throws IOException {
        throw new IOException("Export to Wedderburn scales is not available");
    }
}
