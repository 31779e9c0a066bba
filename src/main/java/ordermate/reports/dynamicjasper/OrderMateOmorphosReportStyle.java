package ordermate.reports.dynamicjasper;

import ar.com.fdvs.dj.domain.Style;
import ar.com.fdvs.dj.domain.builders.StyleBuilder;
import ar.com.fdvs.dj.domain.constants.Border;
import ar.com.fdvs.dj.domain.constants.Font;
import ar.com.fdvs.dj.domain.constants.HorizontalAlign;
import ar.com.fdvs.dj.domain.constants.Transparency;
import ar.com.fdvs.dj.domain.constants.VerticalAlign;

import java.awt.Color;

/**
 * The standard look of the generated reports: title, subtitle, column header, detail and total
 * styles.
 */
public class OrderMateOmorphosReportStyle {

    private final Style titleStyle = new StyleBuilder(false).setFont(new Font(16, "SansSerif", true)).build();
    private final Style subtitleStyle = new StyleBuilder(false).setFont(new Font(10, "SansSerif", false)).build();
    private final Style headerStyle = new StyleBuilder(false).setFont(new Font(9, "SansSerif", true))
                    .setBorderBottom(Border.THIN()).setBackgroundColor(new Color(230, 230, 230)).setTransparency(Transparency.OPAQUE)
                    .setVerticalAlign(VerticalAlign.MIDDLE).build();
    private final Style detailStyle = new StyleBuilder(false).setFont(new Font(8, "SansSerif", false)).build();
    private final Style numberStyle = new StyleBuilder(false).setFont(new Font(8, "SansSerif", false))
                    .setHorizontalAlign(HorizontalAlign.RIGHT).build();
    private final Style totalStyle = new StyleBuilder(false).setFont(new Font(8, "SansSerif", true))
                    .setHorizontalAlign(HorizontalAlign.RIGHT).setBorderTop(Border.THIN()).build();

    public Style getTitleStyle() {
        return titleStyle;
    }

    public Style getSubtitleStyle() {
        return subtitleStyle;
    }

    public Style getHeaderStyle() {
        return headerStyle;
    }

    public Style getDetailStyle() {
        return detailStyle;
    }

    public Style getNumberStyle() {
        return numberStyle;
    }

    public Style getTotalStyle() {
        return totalStyle;
    }
}
