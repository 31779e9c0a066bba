package au.com.ordermate.dockets;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a docket's XML (line elements with the attributes name, align, color, weight, underline,
 * inverted and visible) into a {@link HtmlCommander}. Lines marked visible="false" are left out
 * unless invisible lines are to be shown.
 */
public class XMLDocketScanner {

    private final HtmlCommander buffer;
    private boolean ignoreVisible;

    public XMLDocketScanner(HtmlCommander buffer) {
        this.buffer = buffer;
    }

    /** With true, lines marked invisible are shown as well. */
    public void setIgnoreVisible(Boolean ignoreVisible) {
        this.ignoreVisible = Boolean.TRUE.equals(ignoreVisible);
    }

    /** The docket laid out: as HTML, or as plain text when asText is set. */
    public String visitDocument(String xml, boolean asText) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        NodeList lines = doc.getElementsByTagName("line");
        for (int i = 0; i < lines.getLength(); i++) {
            Element line = (Element) lines.item(i);
            if (!ignoreVisible && "false".equals(line.getAttribute("visible"))) {
                continue;
            }
            buffer.addLine(line.hasAttribute("name") ? line.getAttribute("name") : null, line.getTextContent(),
                    line.getAttribute("align"), line.getAttribute("color"), line.getAttribute("weight"),
                    line.getAttribute("underline"), "true".equals(line.getAttribute("inverted")));
        }
        return asText ? buffer.getText() : buffer.getHtml();
    }
}
