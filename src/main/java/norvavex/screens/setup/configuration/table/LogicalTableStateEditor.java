/*
 * Form for editing a logical table state. Its bindings are read-write, so edits are written back
 * to the bound object. The label and short label must not be empty. The icon is chosen from a
 * fixed list of bundled images, and the account state and course can be left as "None". When the
 * form is handed a new object, setObject rebinds it and then refreshes the icon preview.
 */
package norvavex.screens.setup.configuration.table;

import au.com.ordermate.util.Pair;

import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.controls.IconSelectionPanel;

import ordermate.database.misc.Course;
import ordermate.database.sales.AccountState;
import ordermate.database.tables.LogicalTableState;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.NotEmptyValidator;

import org.jdesktop.beansbinding.AutoBinding;

public class LogicalTableStateEditor extends AbstractObjectEditor<LogicalTableState> {
    /**
     * Kept as a field so setObject can refresh its preview after each rebinding.
     */
    private IconSelectionPanel iconPanel;

    public LogicalTableStateEditor() {
        setupComponents();
    }

    private void setupComponents() {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        // Set first, before any field below is bound.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

        JComponent component = setupTextField(LogicalTableState.Properties.LABEL, 30, new NotEmptyValidator());
        builder.addRow("Label", component, "The label of this Table State");

        component = setupTextField(LogicalTableState.Properties.SHORT_LABEL, 10, new NotEmptyValidator());
        builder.addRow("Short Label", component, "An abbreviated label of this Table State");
        
        // The external label has no validator, so it may be left empty.
        component = setupTextField( LogicalTableState.Properties.EXTERNAL_LABEL , 20);
        builder.addRow("External Label", component, "The label used when integrating with certain third party software");

        iconPanel = new IconSelectionPanel();
        iconPanel.setPredefinedList(getPredefinedIcons());
        // The icon panel's text field is bound to ICON through its "text" property, so the stored
        // value is the image path chosen or typed.
        bindTextField(iconPanel.getTextField(), LogicalTableState.Properties.ICON, "text");
        builder.addRow("Icon", iconPanel, "The icon to be used int he Graphical Table Layout");

        component = setupAnyColorSelector(LogicalTableState.Properties.COLOUR, true);
        builder.addRow("Colour", component, "The colour to used in the Graphical Table Layout");

        component = setupIntSpinner(LogicalTableState.Properties.SEQUENCE, 1, 0, null, 1, 5);
        builder.addRow("Sequence", component, "The order of one table state to another");

        // The "None" entry stands for no account state, leaving the property unset.
        component = setupNullableComboBox(LogicalTableState.Properties.ACCOUNT_STATE, GlazedLists.eventListOf(AccountState.values()), "None");
        builder.addRow("Account State", component, "Optionally set this default state when the account is opened or closed.");
        
        // The course choices are copied into a new event list when the editor is built, so they
        // reflect the courses that existed at that time.
        component = setupNullableComboBox(LogicalTableState.Properties.COURSE, GlazedLists.eventList( Course.getCourses()), "None");
        builder.addRow("Call Course", component, "Calls the course when this state is set on the table with an account");
        
        add(builder.getPanel());
    }

    @Override
    public void setObject(LogicalTableState tableState) {
        super.setObject(tableState);
        // Runs after super.setObject, so the preview shows the icon path of the newly bound state
        // rather than the previous one.
        iconPanel.updatePreview();
    }

    /**
     * Builds label and image-path pairs for the icon picker, in the order shown. Each path is a
     * resource under defDir, for example "Star" maps to "/ordermate/images/tablestate/star.png".
     */
    private List<Pair<String, String>> getPredefinedIcons() {
        String defDir = "/ordermate/images/tablestate/";

        List<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();

        addPair(pairs, "Red LED", defDir + "ledred.png");
        addPair(pairs, "Blue LED", defDir + "ledblue.png");
        addPair(pairs, "Green LED", defDir + "ledgreen.png");
        addPair(pairs, "Cyan LED", defDir + "ledlightblue.png");
        addPair(pairs, "Orange LED", defDir + "ledorange.png");
        addPair(pairs, "Purple LED", defDir + "ledpurple.png");
        addPair(pairs, "Yellow LED", defDir + "ledyellow.png");
        addPair(pairs, "Heart", defDir + "heart.png");
        addPair(pairs, "Star", defDir + "star.png");
        addPair(pairs, "Lock", defDir + "lock.png");
        addPair(pairs, "Red Cross", defDir + "red_cross.png");
        addPair(pairs, "Green Tick", defDir + "green_tick.png");
        addPair(pairs, "White Cross", defDir + "white_cross.png");
        addPair(pairs, "Check Tick", defDir + "checktick.png");
        addPair(pairs, "Clock", defDir + "clock.png");
        addPair(pairs, "Identity", defDir + "identity.png");
        addPair(pairs, "Green Man", defDir + "greenman.png");
        addPair(pairs, "Blue Man", defDir + "blueman.png");

        return pairs;
    }

    private void addPair(List<Pair<String, String>> pairs, String label, String image) {
        pairs.add(new Pair<String, String>(label, image));
    }
}
