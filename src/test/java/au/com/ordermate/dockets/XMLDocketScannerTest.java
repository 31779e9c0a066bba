package au.com.ordermate.dockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import ordermate.database.docket.DocketTemplate;
import ordermate.database.docket.TemplateLine;
import ordermate.dockets.groovy.XmlDocket;

import org.junit.Test;

/** A docket's lines take the template's layout and replacement text; hidden lines show only on request; new names are collected. */
public class XMLDocketScannerTest {

    @Test
    public void templateShapesTheDocket() throws Exception {
        DocketTemplate template = new DocketTemplate();
        List<TemplateLine> lines = new ArrayList<TemplateLine>();
        TemplateLine title = new TemplateLine("TITLE");
        title.setAlign("right");
        title.setReplace("WELCOME");
        TemplateLine secret = new TemplateLine("SECRET");
        secret.setVisible("false");
        lines.add(title);
        lines.add(secret);
        template.setLines(lines);
        List<TemplateLine> collector = new ArrayList<TemplateLine>();
        XmlDocket docket = new XmlDocket() {
            @Override
            protected void write() {
                line("TITLE", "ignored");
                line("SECRET", "hidden");
                line("TOTAL", "Total 5 < 6");
            }
        };
        docket.setTemplate(template);
        docket.setCollector(collector);
        String xml = docket.generateXml();
        assertEquals(1, collector.size());
        assertEquals("TOTAL", collector.get(0).getLineName());

        XMLDocketScanner scanner = new XMLDocketScanner(new HtmlCommander(10));
        String text = scanner.visitDocument(xml, true);
        assertEquals("   WELCOME\nTotal 5 < \n6\n", text);
        HtmlCommander html = new HtmlCommander(10);
        scanner = new XMLDocketScanner(html);
        scanner.setIgnoreVisible(true);
        String shown = scanner.visitDocument(xml, false);
        assertTrue(shown.contains("id=\"SECRET\""));
        assertTrue(shown.contains("Total 5 &lt;"));
        assertFalse(shown.contains("ignored"));
    }
}
