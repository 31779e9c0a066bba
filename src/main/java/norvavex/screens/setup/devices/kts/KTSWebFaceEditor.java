/*
 * Builds the form for a docket printer's customer order display web settings, binding each control
 * to one printer property. init lays out four show/hide check boxes, the web app location text
 * field and two integer spinners with a FieldPanelBuilder, and places the result at the top of a
 * BorderLayout. setObject loads a printer and then refreshes those controls.
 */
package norvavex.screens.setup.devices.kts;

import java.awt.BorderLayout;

import javax.swing.JComponent;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.BindingGuiSupportPanel;

import ordermate.database.hardware.physical.kts.KTSDocketPrinter;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;

public class KTSWebFaceEditor extends AbstractObjectEditor<KTSDocketPrinter>
{

    public KTSWebFaceEditor(BindingHelper<KTSDocketPrinter> bindings,
            BindingGuiSupportPanel<KTSDocketPrinter>.ObjectEditedListener listener)
    {
        super(bindings, listener);
    }

    @Override
    protected void init()
    {
        // The parent's init runs first, before the layout is replaced and the rows are added.
        super.init();
        super.setLayout(new BorderLayout());

        FieldPanelBuilder builder = new FieldPanelBuilder();

        JComponent com = setupCheckBox(KTSDocketPrinter.Properties.WEB_SHOW_CUSTOMER_NAMES);
        builder.addRow("Show Customer Name", com,
                "Enable/Disable sending customer names in the Customer Order Display renderer");

        com = setupCheckBox(KTSDocketPrinter.Properties.WEB_SHOW_ICONS);
        builder.addRow("Show Icon", com,
                "Enable/Disable sending customer icons in the Customer Order Display renderer");

        com = setupCheckBox(KTSDocketPrinter.Properties.WEB_SHOW_ORDER_NUMBER);
        builder.addRow("Show Order Number", com,
                "Enable/Disable sending the order number in the Customer Order Display renderer");

        com = setupCheckBox(KTSDocketPrinter.Properties.WEB_SHOW_ORDER_TIME);
        builder.addRow("Show Order Time", com,
                "Enable/Disable sending the order time in the Customer Order Display renderer");

        com = setupTextField(KTSDocketPrinter.Properties.WEB_APP_LOCATION, 40, null);
        builder.addRow("WebApp Location", com,
                "Location where to save webapp to");

        // Both spinners allow the whole int range; the other arguments are 1, 8976 and 6 here and
        // 1, 40 and 6 for the timeout, whose hint gives its unit as seconds.
        com = setupIntSpinner(KTSDocketPrinter.Properties.WEB_APP_PORT, 1, Integer.MIN_VALUE, Integer.MAX_VALUE,
                8976, 6);
        builder.addRow("WebApp Port", com, "Port Customer Order Display runs on");

        com = setupIntSpinner(KTSDocketPrinter.Properties.WEB_NOW_READY_TIMEOUT, 1, Integer.MIN_VALUE, Integer.MAX_VALUE,
                40, 6);
        builder.addRow("Now Ready Timeout", com,
                "The time before items on the now ready board disappear (in seconds)");

        // Only the built panel is added, at NORTH, so the rows keep their preferred height instead
        // of stretching to fill the editor.
        super.add(builder.getPanel(), BorderLayout.NORTH);
    }

    @Override
    public void setObject(KTSDocketPrinter printer)
    {
        super.setObject(printer);
        // refresh comes after super.setObject so it acts on the newly stored printer.
        super.refresh();
    }
}
