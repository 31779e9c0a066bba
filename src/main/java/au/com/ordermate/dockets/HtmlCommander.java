package au.com.ordermate.dockets;

/**
 * Lays docket lines out for a printer a given number of characters wide, both as HTML for the
 * preview (one div per printed line, its id the docket line's name) and as plain text. Wide and
 * big lines take two columns per character, so half as many fit on a line; longer text wraps.
 */
public class HtmlCommander {

    private final int width;
    private final StringBuilder html = new StringBuilder();
    private final StringBuilder text = new StringBuilder();

    public HtmlCommander(int width) {
        this.width = width > 0 ? width : 48;
    }

    public void clear() {
        html.setLength(0);
        text.setLength(0);
    }

    public void addLine(String name, String content, String align, String color, String weight, String underline, boolean inverted) {
        boolean wide = "wide".equals(weight) || "big".equals(weight);
        boolean tall = "tall".equals(weight) || "big".equals(weight);
        int chars = wide ? Math.max(1, width / 2) : width;
        String body = content == null ? "" : content;
        int start = 0;
        do {
            String piece = body.substring(start, Math.min(body.length(), start + chars));
            start += chars;
            text.append(pad(piece, chars, align)).append('\n');
            html.append("<div");
            if (name != null) {
                html.append(" id=\"").append(escape(name)).append('"');
            }
            html.append(" align=\"").append(align == null ? "left" : align).append("\"><span id=\"").append(name == null ? "" : escape(name))
                    .append("\" style=\"font-family:monospace;");
            if ("red".equalsIgnoreCase(color)) {
                html.append("color:red;");
            }
            if (inverted) {
                html.append("background-color:black;color:white;");
            }
            if (tall) {
                html.append("font-size:large;");
            }
            if (wide) {
                html.append("font-weight:bold;");
            }
            if (underline != null && !underline.isEmpty() && !"none".equals(underline)) {
                html.append("text-decoration:underline;");
            }
            html.append("\">").append(piece.isEmpty() ? "&nbsp;" : escape(piece)).append("</span></div>\n");
        } while (start < body.length());
    }

    public String getHtml() {
        return "<html><body>\n" + html + "</body></html>";
    }

    public String getText() {
        return text.toString();
    }

    private static String pad(String s, int chars, String align) {
        int space = chars - s.length();
        if ("right".equals(align)) {
            return repeat(space) + s;
        }
        if ("center".equals(align)) {
            return repeat(space / 2) + s;
        }
        return s;
    }

    private static String repeat(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(' ');
        }
        return b.toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
