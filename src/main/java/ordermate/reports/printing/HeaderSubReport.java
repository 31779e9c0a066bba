package ordermate.reports.printing;

import au.com.ordermate.reports.PrintDataReport;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;

import ordermate.database.misc.BusinessInfo;

/**
 * The business header printed above screen prints: name, details and the business logo.
 */
public class HeaderSubReport extends PrintDataReport {

    private Image logo;

    public HeaderSubReport() {
        super("/ordermate/reports/printing/HeaderSubReport.jrxml");
    }

    @Override
    public void generate() throws JRException {
        logo = loadLogo(BusinessInfo.getInstance().getLogo());
        super.generate();
    }

    private static Image loadLogo(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return ImageIO.read(new File(path));
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * The logo from the business details, or null when none is set or it cannot be read.
     */
    public Image getLogo() {
        return logo;
    }

    @Override
    protected Map<String, Object> getParameters() {
        Map<String, Object> params = getBusinessParameters();
        params.put("LOGO", logo);
        return params;
    }

    @Override
    protected JRDataSource getDataSource() {
        return new JREmptyDataSource(1);
    }
}
