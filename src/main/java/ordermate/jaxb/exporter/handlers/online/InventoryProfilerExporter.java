package ordermate.jaxb.exporter.handlers.online;

import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import au.com.ordermate.integration.jaxb.exceptions.NoContentException;

import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;

/**
 * Writes a profile's menu for online ordering as XML: groups, their items, and each item unit
 * with its price at the price levels. Only priced units are written; a profile with none gives
 * {@link NoContentException} and no file.
 */
public class InventoryProfilerExporter {

    private final InventoryProfile profile;
    private final List<PriceLevel> priceLevels;

    public InventoryProfilerExporter(InventoryProfile profile, List<PriceLevel> priceLevels) {
        this.profile = profile;
        this.priceLevels = priceLevels;
    }

    public void export(File file) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element menu = doc.createElement("menu");
        menu.setAttribute("profile", profile.getLabel());
        doc.appendChild(menu);
        int priced = 0;
        for (InventoryGroup g : profile.getProfileGroups(true)) {
            Element group = doc.createElement("group");
            group.setAttribute("name", g.getLabel());
            for (InventoryItem i : g.getItems()) {
                Element item = doc.createElement("item");
                item.setAttribute("name", i.getLabel());
                if (i.getDescription() != null) {
                    item.setAttribute("description", i.getDescription());
                }
                for (InventoryItemUnit u : i.getUnits()) {
                    for (PriceLevel level : priceLevels) {
                        UnitPriceLevel upl = u.getUnitPriceLevel(level);
                        if (upl != null && upl.getPrice() != null) {
                            Element unit = doc.createElement("unit");
                            unit.setAttribute("id", String.valueOf(u.getID()));
                            unit.setAttribute("name", u.getLabel());
                            unit.setAttribute("priceLevel", level.getLabel());
                            unit.setAttribute("price", String.format("%.2f", upl.getPrice().doubleValue()));
                            item.appendChild(unit);
                            priced++;
                        }
                    }
                }
                if (item.hasChildNodes()) {
                    group.appendChild(item);
                }
            }
            if (group.hasChildNodes()) {
                menu.appendChild(group);
            }
        }
        if (priced == 0) {
            throw new NoContentException("No priced items in " + profile + " for " + priceLevels);
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(file));
    }
}
