/*
 * Keeps one shared lookup from reconciliation properties to the editor panel that edits each of
 * them. The private constructor builds every editor once and files it under the editor's own key
 * property, so callers get the same panel instance each time they ask.
 */
package norvavex.screens.reports.reconciliation.entryeditor;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.persistence.PropertiedObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import ordermate.database.finance.reconciliation.CashdrawerReconciliation;

public class EntryEditorPanelVendor
{
    private static final EntryEditorPanelVendor instance = new EntryEditorPanelVendor();

    private Map<PropertiedObject.Property, AbstractEntryEditor> editorMap = new HashMap<PropertiedObject.Property, AbstractEntryEditor>();

    public static EntryEditorPanelVendor getInstance()
    {
        return instance;
    }

    private EntryEditorPanelVendor()
    {
        register(new SimpleEntryEditor("Float :", CashdrawerReconciliation.Properties.FLOAT_ENTRY));
        register(new OverringEditor());
        register(new ActualCashEntryEditor());
        register(new SkimsEditor());
        register(new SimpleEntryEditor("Cash Out :", CashdrawerReconciliation.Properties.CASH_OUT_ENTRY));
        register(new SimpleEntryEditor("Tips : ", CashdrawerReconciliation.Properties.TIPS_ENTRIES));
        register(new CreditEntryEditor());
        register(new WebEntryEditor());
        register(new PettyCashEntryEditor());
        register(new TipsEntryEditor());
    }


    private void register(AbstractEntryEditor editor)
    {
        // A later editor with the same key property replaces the earlier one.
        editorMap.put(editor.getKeyProperty(), editor);
    }

    public AbstractEntryEditor getEditor(PropertiedObject.Property property)
    {
        // Properties owned by any other class are rejected; a reconciliation property with no
        // registered editor returns null.
        if (!property.getOwner().equals(CashdrawerReconciliation.class))
            throw new IllegalArgumentException("Property :" + property + " should belong to CashDrawerReconciliation but instead belongs to: " + property.getOwner());

        AbstractEntryEditor editor = editorMap.get(property);

        if (Config.getBooleanValue("debug") && editor == null)
        {
        }
        
        return editor;
    }

    public Collection getRegisteredProperties()
    {
        // This is the map's live key view, not a copy.
        return editorMap.keySet();
    }
}
