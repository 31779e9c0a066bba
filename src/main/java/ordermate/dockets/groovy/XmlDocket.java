package ordermate.dockets.groovy;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.docket.DocketTemplate;
import ordermate.database.docket.TemplateLine;

/**
 * A docket written as XML: a "docket" root (alone on the first line) holding one "line" element
 * per printed line. Each line has a name; the template's line of that name gives its layout
 * (align, color, weight, underline, inverted, visible) and may replace its text. Names the
 * template does not know yet get a new template line, handed to the collector once.
 */
public abstract class XmlDocket {

    private List<?> params;
    private DocketTemplate template;
    private List<TemplateLine> collector;
    private StringBuilder xml;

    public void setParams(List<?> params) {
        this.params = params;
    }

    public void setTemplate(DocketTemplate template) {
        this.template = template;
    }

    public void setCollector(List collector) {
        this.collector = collector;
    }

    public String generateXml() {
        xml = new StringBuilder("<docket>\n");
        write();
        xml.append("</docket>\n");
        return xml.toString();
    }

    /** Writes the docket's lines with {@link #line}. */
    protected abstract void write();

    /** The parameter at the index, or null when there is none. */
    protected Object param(int index) {
        return params == null || index >= params.size() ? null : params.get(index);
    }

    /** Writes a line called name showing text, laid out as the template says. */
    public void line(String name, String text) {
        TemplateLine layout = layoutFor(name);
        String shown = layout.getReplace() != null && !layout.getReplace().isEmpty() ? layout.getReplace() : text;
        xml.append("<line name=\"").append(escape(name)).append('"');
        attribute("align", layout.getAlign());
        attribute("color", layout.getColor());
        attribute("weight", layout.getWeight());
        attribute("underline", layout.getUnderline());
        attribute("inverted", layout.getInverted());
        attribute("visible", layout.getVisible());
        xml.append('>').append(escape(shown == null ? "" : shown)).append("</line>\n");
    }

    private TemplateLine layoutFor(String name) {
        if (template != null) {
            for (TemplateLine l : template.getLines()) {
                if (name.equals(l.getLineName())) {
                    return l;
                }
            }
        }
        if (collector != null) {
            for (TemplateLine l : collector) {
                if (name.equals(l.getLineName())) {
                    return l;
                }
            }
        }
        TemplateLine l = new TemplateLine(name);
        if (collector == null) {
            collector = new ArrayList<TemplateLine>();
        }
        collector.add(l);
        return l;
    }

    private void attribute(String name, String value) {
        if (value != null && !value.isEmpty()) {
            xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
