package norvavex.screens.setup.devices.eftpos;

import ca.odell.glazedlists.GlazedLists;

import java.awt.BorderLayout;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.hardware.eftpos.EftposType;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.hardware.physical.VirtualEftpos;
import ordermate.gui.FieldPanelBuilder;

/**
 * Edits an EFTPOS terminal: its name and type, how to reach it, the merchant and terminal ids,
 * its cash drawer and the payment options.
 */
class EftposTerminalEditor extends AbstractObjectEditor<VirtualEftpos> {

    EftposTerminalEditor() {
        setLayout(new BorderLayout());
        FieldPanelBuilder builder = new FieldPanelBuilder();
        builder.addRow("Name", setupTextField(VirtualEftpos.Properties.LABEL, 20));
        builder.addRow("Type", setupComboBox(VirtualEftpos.Properties.EFTPOS_TYPE, GlazedLists.eventListOf(EftposType.values())));
        builder.addRow("IP Address", setupTextField(VirtualEftpos.Properties.IP_ADDRESS, 15));
        builder.addRow("Port", setupTextField(VirtualEftpos.Properties.PORT, 6));
        builder.addRow("Merchant ID", setupTextField(VirtualEftpos.Properties.MERCHANT_ID, 20));
        builder.addRow("Terminal ID", setupTextField(VirtualEftpos.Properties.TERMINAL_ID, 20));
        builder.addRow("Cash Drawer", setupNullableComboBox(VirtualEftpos.Properties.CASH_DRAWER,
                GlazedLists.eventList(CashDrawer.getAllCashDrawers()), "<none>"));
        builder.addRow("Online", setupCheckBox(VirtualEftpos.Properties.ONLINE));
        builder.addRow("Enable Tips", setupCheckBox(VirtualEftpos.Properties.ENABLE_TIP));
        builder.addRow("Auto Surcharge", setupCheckBox(VirtualEftpos.Properties.AUTO_SURCHARGE));
        builder.addRow("Print Receipts", setupCheckBox(VirtualEftpos.Properties.PRINT_RECEIPTS));
        builder.addRow("Supports Card Acquiring", setupCheckBox(VirtualEftpos.Properties.SUPPORTS_CARD_ACQ));
        builder.addRow("Testing", setupCheckBox(VirtualEftpos.Properties.TESTING));
        add(builder.getPanel(), BorderLayout.CENTER);
    }
}
