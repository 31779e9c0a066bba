/*
 * Builds a form for editing the store group record: a header, five text fields each bound to a
 * StoreGroup property through the inherited bindings, and a right-aligned Reset button. The panel
 * listens for focus on every field. Whenever any field loses focus, the bound values are written
 * back to the edited object and the changed signal fires. Reset does not touch the object itself;
 * it only emits reset and leaves the listener to restore defaults. An object must be supplied
 * through setObject before edits have anywhere to be saved.
 */
package norvavex.screens.setup.configuration.advanced;

import com.jgoodies.forms.factories.ButtonBarFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.misc.StoreGroup;
import ordermate.gui.BorderUtils;
import ordermate.gui.FieldPanelBuilder;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import org.jdesktop.swingx.JXHeader;

public class StoreGroupSetupPanel extends AbstractObjectEditor implements FocusListener {

    /**
     * Collects the label and field rows; its panel is added to the centre only after all five rows
     * exist.
     */
    private FieldPanelBuilder builder = new FieldPanelBuilder();
    /**
     * Fired after each focus loss, once the bindings have been saved; StoreGroupSetupState
     * persists the object when it receives this signal.
     */
    public Signal changed = Signals.createSignal();
    public Signal reset = Signals.createSignal();

    public StoreGroupSetupPanel() {

        super.setLayout(new BorderLayout());

        JXHeader header = new JXHeader("Store Group configuration",
                "Use this screen to configure the group information related to this store.");

        add(header, BorderLayout.NORTH);

        JTextField appServ = new JTextField(50);
        // Registering the panel as focus listener is what triggers saving this field's edits when
        // the user leaves it.
        appServ.addFocusListener(this);
        getBindings().createBinding(StoreGroup.Properties.APP_SERVER, appServ, "text");
        builder.addRow("Application service", appServ);

        JTextField storeNumber = new JTextField(10);
        storeNumber.addFocusListener(this);
        getBindings().createBinding(StoreGroup.Properties.STORE_NUMBER, storeNumber, "text");
        builder.addRow("Store number", storeNumber);

        JTextField storeName = new JTextField(50);
        storeName.addFocusListener(this);
        getBindings().createBinding(StoreGroup.Properties.STORE_NAME, storeName, "text");
        builder.addRow("Store name", storeName);

        JTextField email = new JTextField(50);
        email.addFocusListener(this);
        getBindings().createBinding(StoreGroup.Properties.EMAIL_ADDRESS, email, "text");
        builder.addRow("Email", email);

        JTextField output = new JTextField(50);
        output.addFocusListener(this);
        getBindings().createBinding(StoreGroup.Properties.OUTPUT_DIR, output, "text");
        builder.addRow("Output dir", output);

        JButton resetBtn = new JButton("Reset");
        resetBtn.setToolTipText("Reset to default values.");

        resetBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only signals; the listener decides what the default values are and reloads the
                // object.
                reset.emit();
            }
        });

        add(builder.getPanel(), BorderLayout.CENTER);

        JPanel resetPanel = ButtonBarFactory.buildRightAlignedBar(resetBtn);
        BorderUtils.addEmptyBorder(resetPanel);

        add(resetPanel, BorderLayout.SOUTH);
    }

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
        // The save must run before emit so that listeners see the field values already copied into
        // the object.
        getBindings().saveObject();
        changed.emit();
    }
}
