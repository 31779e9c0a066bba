package ordermate.jaxb.exporter.handlers.posdatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.SaveableChild;

import ordermate.OrderMate;
import ordermate.database.finance.priceadjustment.InventoryPriceAdjustment;
import ordermate.database.inventory.InventoryGroup;
import ordermate.database.inventory.InventoryItem;
import ordermate.database.inventory.InventoryItemUnit;
import ordermate.database.inventory.InventoryProfile;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.UnitPriceLevel;
import ordermate.database.inventory.combos.InventoryAdjustmentCombo;
import ordermate.database.inventory.combos.InventoryBuyXGetYFreeCombo;
import ordermate.database.inventory.combos.InventoryComboGroup;
import ordermate.database.inventory.combos.InventoryComboGroupItemUnitLink;
import ordermate.database.inventory.combos.InventoryComboGroupSectionLink;
import ordermate.database.inventory.combos.InventoryFlatPriceCombo;
import ordermate.database.inventory.combos.InventoryFreeItemCombo;
import ordermate.database.inventory.combos.InventorySimpleCombo;
import ordermate.database.stock.StockArea;
import ordermate.database.stock.StockSupplier;

/**
 * Reads a menu XML file written by {@link PosMenuExportTask} into the menu. Objects are taken in
 * file order; each is matched to an existing one (an item unit by its item, size and portion; a
 * price by its unit and price level; a combo group or link by its references and name; anything
 * else by name and by the objects it refers to) or made new, then given the file's values and
 * saved. References are resolved to objects read earlier in the file, else to an existing object
 * of that name, else (a free item group, written after its combo) to an object read later.
 */
public class PosMenuImportTask {

    private static final Class<?>[] TYPES = { StockSupplier.class, StockArea.class, PriceLevel.class, InventoryProfile.class,
            InventoryGroup.class, InventoryPriceAdjustment.class, InventoryItem.class, InventoryItemUnit.class,
            UnitPriceLevel.class, InventorySimpleCombo.class, InventoryBuyXGetYFreeCombo.class, InventoryFlatPriceCombo.class,
            InventoryAdjustmentCombo.class, InventoryFreeItemCombo.class, InventoryComboGroup.class,
            InventoryComboGroupItemUnitLink.class, InventoryComboGroupSectionLink.class };

    private String filename;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void run() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = factory.newDocumentBuilder().parse(new File(filename));
        Element root = doc.getDocumentElement();
        if (!"posMenu".equals(root.getNodeName())) {
            throw new IllegalArgumentException(filename + " is not a menu XML file");
        }
        Map<String, PersistentObject> read = new HashMap<String, PersistentObject>();
        List<Object[]> later = new ArrayList<Object[]>();
        int count = 0;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element e = (Element) n;
                Class<?> type = type(e.getNodeName());
                PersistentObject obj = importObject(e, type, read, later);
                // keyed by table, as a reference names a combo by its base class
                read.put(PosXMLIntegrator.table(type) + "#" + e.getAttribute("id"), obj);
                count++;
            }
        }
        for (Object[] ref : later) {
            if (read.get(ref[2]) != null) {
                PropertiedObject.PropsHelper.setPropertyValue((PersistentObject) ref[0], (Property<?>) ref[1], read.get(ref[2]));
                save((PersistentObject) ref[0]);
            }
        }
        PersistenceManager.getInstance().clearLocalCaches();
        OrderMate.LOG.info(count + " menu objects imported from " + filename);
    }

    private static Class<?> type(String name) {
        for (Class<?> c : TYPES) {
            if (c.getSimpleName().equals(name)) {
                return c;
            }
        }
        throw new IllegalArgumentException("Unknown menu element " + name);
    }

    private static PersistentObject importObject(Element e, Class<?> type, Map<String, PersistentObject> read,
            List<Object[]> later) throws Exception {
        PropertiedObject.Props props = PropertiedObject.PropsHelper.getProperties(type);
        Map<Property<?>, Object> refs = new HashMap<Property<?>, Object>();
        Map<Property<?>, String> forward = new HashMap<Property<?>, String>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).hasAttribute("ref")) {
                Property<?> p = props.getProperty(n.getNodeName());
                if (p != null) {
                    String key = PosXMLIntegrator.table(p.getType()) + "#" + ((Element) n).getAttribute("ref");
                    Object target = read.get(key);
                    target = target != null ? target : byLabel(p.getType(), n.getTextContent(), null, "ACTIVE");
                    if (target != null) {
                        refs.put(p, target);
                    } else {
                        forward.put(p, key);
                    }
                }
            }
        }
        PersistentObject obj = existing(e, type, refs);
        if (obj == null) {
            obj = (PersistentObject) type.getDeclaredConstructor().newInstance();
        }
        MenuXml.readValues(e, obj);
        for (Map.Entry<Property<?>, Object> r : refs.entrySet()) {
            PropertiedObject.PropsHelper.setPropertyValue(obj, r.getKey(), r.getValue());
        }
        for (Map.Entry<Property<?>, String> f : forward.entrySet()) {
            later.add(new Object[] { obj, f.getKey(), f.getValue() });
        }
        save(obj);
        return obj;
    }

    private static void save(PersistentObject obj) {
        if (obj instanceof Saveable) {
            ((Saveable) obj).save();
        } else if (obj instanceof SaveableChild) {
            ((SaveableChild) obj).saveChild();
        } else {
            PersistenceManager.getInstance().saveUnmanaged(obj);
        }
    }

    private static PersistentObject existing(Element e, Class<?> type, Map<Property<?>, Object> refs) {
        if (type == InventoryItemUnit.class) {
            InventoryItem item = (InventoryItem) refs.get(InventoryItemUnit.Properties.ITEM);
            if (item == null || !item.isPersistent()) {
                return null;
            }
            for (InventoryItemUnit u : item.getUnits()) {
                if (same(u.getSize(), refs.get(InventoryItemUnit.Properties.SIZE))
                        && same(u.getPortion(), refs.get(InventoryItemUnit.Properties.PORTION))) {
                    return u;
                }
            }
            return null;
        }
        if (type == UnitPriceLevel.class) {
            InventoryItemUnit unit = (InventoryItemUnit) refs.get(UnitPriceLevel.Properties.UNIT);
            PriceLevel level = (PriceLevel) refs.get(UnitPriceLevel.Properties.PRICE_LEVEL);
            return unit == null || level == null || !unit.isPersistent() ? null : unit.getUnitPriceLevel(level);
        }
        if (!PersistentDisplayableObject.class.isAssignableFrom(type)) {
            Node name = e.getElementsByTagName("name").item(0);
            return first(PersistenceManager.getObjectList(type, Query.select(type).toString()), refs,
                    name == null ? null : name.getTextContent());
        }
        Node label = e.getElementsByTagName("label").item(0);
        Node state = e.getElementsByTagName("systemState").item(0);
        return label == null ? null
                : byLabel(type, label.getTextContent(), refs, state == null ? "ACTIVE" : state.getTextContent());
    }

    /** The first object of the type with the label (in the given state when the type has one) whose references match. */
    private static PersistentObject byLabel(Class<?> type, String label, Map<Property<?>, Object> refs, String state) {
        if (!PersistentDisplayableObject.class.isAssignableFrom(type)) {
            return null;
        }
        ObjectQuery q = Query.select(type).equals(PersistentDisplayableObject.Properties.LABEL, label);
        if (PropertiedObject.PropsHelper.getProperties(type).hasProperty("systemState")) {
            q.equals(PropertiedObject.PropsHelper.getProperties(type).getProperty("systemState"), state);
        }
        return first(PersistenceManager.getObjectList(type, q.toString()), refs, null);
    }

    /** The first of the objects whose references match and, for a combo group, whose name is the given one. */
    private static PersistentObject first(List<?> found, Map<Property<?>, Object> refs, String name) {
        for (Object o : found) {
            boolean match = name == null || name.equals(((InventoryComboGroup) o).getName());
            if (refs != null) {
                for (Map.Entry<Property<?>, Object> r : refs.entrySet()) {
                    match &= same(r.getKey().resolveValue(o), r.getValue());
                }
            }
            if (match) {
                return (PersistentObject) o;
            }
        }
        return null;
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
