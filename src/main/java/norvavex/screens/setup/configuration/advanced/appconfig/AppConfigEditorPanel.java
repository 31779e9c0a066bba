/*
 * Editor for one application's memory settings: a read-only label showing the application name,
 * plus two editable combo boxes for starting and maximum memory that are bound to the config's
 * properties. Each binding gets an AND-combined validator. It pairs a fixed numeric range with a
 * comparison against the other binding, so each value is checked on its own and against the other.
 * setObject fills the label before handing the object to the inherited binding logic.
 */
package norvavex.screens.setup.configuration.advanced.appconfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import norvavex.components.AbstractObjectEditor;

import ordermate.database.misc.application.ApplicationConfig;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.CompoundValidator;
import ordermate.gui.binding.validators.NumericalBindingValidator;
import ordermate.gui.binding.validators.NumericalValidator;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Validator;

class AppConfigEditorPanel extends AbstractObjectEditor<ApplicationConfig> {

    private JLabel appLabel;
    private JComboBox startingMemCombo;
    private JComboBox maximumMemCombo;

    @Override
    protected void init() {
        super.init();

        FieldPanelBuilder builder = new FieldPanelBuilder();

        appLabel = new JLabel("");
        builder.addRow("Application:", appLabel);

        Vector minSuggestedVals = createDefaultMemoryAllocations();
        // Shrinking the size by two drops the last two defaults, 3000 and 4000. The starting list
        // therefore ends at 2000 with 20 entries, while the maximum list keeps all 22.
        minSuggestedVals.setSize(minSuggestedVals.size() - 2);

        DefaultComboBoxModel smModel = new DefaultComboBoxModel(minSuggestedVals);
        startingMemCombo = new JComboBox(smModel);
        // Editable so that values outside the suggestions can be typed; the validators, not the
        // list, limit what is accepted.
        startingMemCombo.setEditable(true);
        Binding startBinding =
                getBindings().createBinding(ApplicationConfig.Properties.STARTING_MEMORY, startingMemCombo, "selectedItem");
        builder.addRow("Starting Memory:", startingMemCombo);

        DefaultComboBoxModel mmModel = new DefaultComboBoxModel(createDefaultMemoryAllocations());
        maximumMemCombo = new JComboBox(mmModel);
        maximumMemCombo.setEditable(true);
        Binding maxBinding =
                getBindings().createBinding(ApplicationConfig.Properties.MAXIMUM_MEMORY, maximumMemCombo, "selectedItem");
        builder.addRow("Maximum Memory:", maximumMemCombo);

        add(builder.getPanel());

        // Runs after both bindings exist because each validator refers to the other binding.
        setupValidators(startBinding, maxBinding);
    }

    private void setupValidators(Binding startBinding, Binding maxBinding) {

        List<Validator> startValidators = new ArrayList<Validator>();
        startValidators.add(new NumericalValidator(12d, 2048d, Double.class));
        // Starting memory must also compare less than the value in the maximum binding; with AND,
        // failing either check fails the whole validator.
        startValidators.add(new NumericalBindingValidator(NumericalBindingValidator.ComparisonStyle.Less, maxBinding));

        
        CompoundValidator validator = new CompoundValidator(CompoundValidator.CompoundStyle.AND, startValidators);
        startBinding.setValidator(validator);

        // maximum validators
        List<Validator> maxValidators = new ArrayList<Validator>();
        maxValidators.add(new NumericalValidator(24d, 1000d, Double.class));
        // Mirror of the starting check: the maximum must compare greater than the starting
        // binding's value.
        maxValidators.add(new NumericalBindingValidator(NumericalBindingValidator.ComparisonStyle.Greater, startBinding));
        maxBinding.setValidator(new CompoundValidator(CompoundValidator.CompoundStyle.AND, maxValidators));
    }

    public void setObject(ApplicationConfig config) {

        // Uses the enum constant's name, so config and its application must be non-null here.
        appLabel.setText(config.getApplication().name());

        super.setObject(config);
    }

    /**
     * Builds a fresh vector on each call, so the two combo models never share one list and
     * truncating one leaves the other intact.
     */
    private Vector<Integer> createDefaultMemoryAllocations() {

        // values in MB
        int[] defaults = new int[]{32, 48, 55, 64, 76, 90, 105, 120, 135, 150, 180, 200, 250, 300, 350, 400, 512, 750, 1000, 2000, 3000, 4000};

        Vector<Integer> values = new Vector<Integer>(defaults.length);

        for (int nextInt : defaults) {
            values.add(nextInt);
        }

        return values;
    }
}
