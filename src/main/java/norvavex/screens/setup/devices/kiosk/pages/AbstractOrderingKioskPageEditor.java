/*
 * A base editor for ordering-style kiosk pages. A General tab holds course and item-type combos
 * plus rows added by the subclass, and three more tabs hold panels for orderable items, combos and
 * clickables. setObject binds the base fields, then hands the same page to each panel. saveObject
 * saves the three panels before the base save runs.
 */
package norvavex.screens.setup.devices.kiosk.pages;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JTabbedPane;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.setup.devices.kiosk.pages.item.KioskOrderableClickablesPanel;
import norvavex.screens.setup.devices.kiosk.pages.item.KioskOrderableCombosPanel;
import norvavex.screens.setup.devices.kiosk.pages.item.KioskOrderableItemsPanel;

import ordermate.database.kiosk.pages.AbstractOrderingKioskPage;
import ordermate.database.kiosk.pages.KioskItemGroupType;
import ordermate.database.misc.Course;
import ordermate.gui.FieldPanelBuilder;

abstract class AbstractOrderingKioskPageEditor<T extends AbstractOrderingKioskPage> extends AbstractObjectEditor<T>
{
    private KioskOrderableItemsPanel orderableItemsPanel;
    private KioskOrderableCombosPanel orderableCombosPanel;
    private KioskOrderableClickablesPanel orderableClickablesPanel;


    /**
     * Builds the whole UI at construction, so subclasses get their rows in through
     * addInExtraProperties instead of after super().
     */
    AbstractOrderingKioskPageEditor()
    {
        JTabbedPane tabs = new JTabbedPane();
        FieldPanelBuilder builder = new FieldPanelBuilder();

        // The course combo offers "None" as the null choice; the item type combo lists every
        // KioskItemGroupType value.
        builder.addRow("Course", setupNullableComboBox(AbstractOrderingKioskPage.Properties.COURSE, GlazedLists.eventList(Course.getCourses()), "None"));
        builder.addRow("Item Type", setupComboBox(AbstractOrderingKioskPage.Properties.ITEM_GROUP_TYPE, GlazedLists.eventListOf(KioskItemGroupType.values())));
        // Called from the base constructor, before subclass field initialisers run.
        // Implementations must therefore not rely on their own instance fields.
        addInExtraProperties(builder);
        tabs.add("General", builder.getPanel());
        tabs.add("Orderable Items", orderableItemsPanel = KioskOrderableItemsPanel.makeNew());
        tabs.add("Orderable Combos", orderableCombosPanel = new KioskOrderableCombosPanel());
        tabs.add("Clickables", orderableClickablesPanel = KioskOrderableClickablesPanel.makeNew());


        // Each tab panel gets the same 600 by 200 preferred size, so the tabs open at a consistent
        // height.
        orderableItemsPanel.setPreferredSize(new Dimension(600, 200));
        orderableCombosPanel.setPreferredSize(new Dimension(600, 200));
        orderableClickablesPanel.setPreferredSize(new Dimension(600, 200));


        // The tabs go at SOUTH of the editor's existing layout.
        add(tabs, BorderLayout.SOUTH);
    }






    protected abstract void addInExtraProperties(FieldPanelBuilder useThisToBuild);






    @Override
    public void setObject(T toEdit)
    {
        super.setObject(toEdit);
        orderableItemsPanel.setObject(toEdit);
        orderableCombosPanel.setObject(toEdit);
        orderableClickablesPanel.setObject(toEdit);
    }






    @Override
    public void saveObject()
    {
        // The panels save first, so their changes are on the page before super.saveObject runs.
        orderableItemsPanel.saveObject();
        orderableCombosPanel.saveObject();
        orderableClickablesPanel.saveObject();
        super.saveObject();
    }
}
