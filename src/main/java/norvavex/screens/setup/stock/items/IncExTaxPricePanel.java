/*
 * Edits one price through two linked spinners, one tax-inclusive and one tax-exclusive, converting
 * between them with the system's base tax rate. setFieldType builds both spinners from the field
 * type's bounds and wires their listeners. It must therefore run before setValue, setToolTipText,
 * setEnabled or setTaxEnabled, all of which touch the spinners. An edit in either spinner
 * recomputes the other, and processEventsAllowed stops the resulting change event from bouncing
 * back. When tax is enabled, the inc-tax spinner holds the stored value; when it is disabled, only
 * the ex-tax spinner is editable and the two mirror each other.
 */
package norvavex.screens.setup.stock.items;

import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.Price;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import norvavex.adminkit.ObjectManager;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.fieldpanels.FieldPanel;
import norvavex.adminkit.types.FieldType;
import norvavex.adminkit.types.PriceFieldType;

import ordermate.database.misc.SystemProperty;
import ordermate.internationalization.Internationalization;

/** Price field with linked inc-tax and ex-tax spinners */
public class IncExTaxPricePanel extends FieldPanel {
    private boolean taxEnabled = true; // tax is enabled by default; when disabled only the ex-tax price is editable
    /**
     * Re-entrancy guard: it is cleared while one spinner is set programmatically, so the change
     * event that spinner fires is ignored instead of recomputing the first spinner.
     */
    private boolean processEventsAllowed = true;
    private PriceFieldType fieldType;
    private JLabel incLabel, exLabel;
    private SpinnerNumberModel incSpinnerModel, exSpinnerModel;
    private JSpinner incSpinner, exSpinner;
    private JTextField incText, exText; // text fields of the spinner editors

    public IncExTaxPricePanel(ObjectManager manager) {
        String taxLabel = SystemProperty.getInstance().getBaseTaxLabel();
        // The labels combine the configured base tax label with the localised dollar sign; they
        // exist before any spinner, since setFieldType creates the spinners later.
        incLabel = new JLabel("Inc " + taxLabel + " " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
        exLabel = new JLabel("Ex " + taxLabel + " " + Internationalization.getLiteralFor("DOLLAR_SIGN"));
        setLayout(new BorderLayout());
    }

    public void setTaxEnabled(boolean enableIt) {
        // No conversion happens before setFieldType has set fieldType, or when the flag is
        // unchanged; the flag itself is stored in every case.
        if (enableIt != taxEnabled && fieldType != null) {
            if (enableIt) {
                // Turning tax on keeps the inc-tax value and recalculates ex-tax from it by
                // removing tax.
                double incValue = ((Number) incSpinner.getValue()).doubleValue();
                double exValue = FinanceUtils.removeTax(incValue, SystemProperty.getInstance().getBaseTaxRate());
                processEventsAllowed = false;
                exSpinner.setValue(new Price(exValue, 0.0).doubleValue());
                processEventsAllowed = true;
            } else {
                processEventsAllowed = false;
                // Turning tax off copies the inc-tax value into ex-tax unchanged, matching the
                // mirroring that updateForNewCostExTax does while tax is off.
                exSpinner.setValue(incSpinner.getValue());
                processEventsAllowed = true;
            }
        }
        this.taxEnabled = enableIt;
        updateEnabledState();
    }

    private class InnerEventListener implements ChangeListener, FocusListener {
        /**
         * Spinner model changes and text-field focus loss both route to the same recalculations,
         * chosen by which spinner or editor text field raised the event.
         */
        public void stateChanged(ChangeEvent e) {
            if (e.getSource() == exSpinner) {
                updateForNewCostExTax();
            } else if (e.getSource() == incSpinner) {
                updateForNewCostIncTax();
            }
        }

        public void focusGained(FocusEvent e) {

        }

        public void focusLost(FocusEvent e) {
            if (e.getSource() == exText) {
                updateForNewCostExTax();
            } else if (e.getSource() == incText) {
                updateForNewCostIncTax();
            }
        }
    }

    /**
     * Derives ex-tax from inc-tax. Trace: the user sets inc, so the guard is cleared and ex is
     * set. Ex's change event reaches updateForNewCostExTax, which returns because the guard is
     * off, and then the guard is restored.
     */
    private void updateForNewCostIncTax() {
        if (processEventsAllowed) {
            processEventsAllowed = false;
            double inc = getDoubleFromSpinner(incSpinner);
            double ex = FinanceUtils.removeTax(inc, SystemProperty.getInstance().getBaseTaxRate());
            // The result is passed through Price before it is set, the same conversion every
            // programmatic spinner update in this class uses.
            exSpinner.setValue(new Price(ex, 0.0).doubleValue());
            processEventsAllowed = true;
        }
    }

    private void updateForNewCostExTax() {
        if (processEventsAllowed) {
            processEventsAllowed = false;
            double ex = getDoubleFromSpinner(exSpinner);
            // With tax off the inc spinner is disabled and simply copies ex, so both spinners show
            // the same number.
            if (taxEnabled) {
                double inc = FinanceUtils.addTax(ex, SystemProperty.getInstance().getBaseTaxRate());
                incSpinner.setValue(new Price(inc, 0.0).doubleValue());
            } else {
                incSpinner.setValue(new Price(ex, 0.0).doubleValue());
            }
            processEventsAllowed = true;
        }
    }

    public boolean isTaxEnabled() {
        return taxEnabled;
    }

    public void setFieldType(FieldType fType) {
        fieldType = (PriceFieldType) fType;
        Price minObj = fieldType.getMinValue();
        Price maxObj = fieldType.getMaxValue();
        Price defObj = fieldType.getDefaultValue();
        // A missing bound falls back to plus or minus 10,000,000 and a missing default to 0; both
        // spinners step by 1.
        double min = minObj != null ? minObj.doubleValue() : -1 * 10000000;
        double max = maxObj != null ? maxObj.doubleValue() : 10000000;
        double def = defObj != null ? defObj.doubleValue() : 0.0;
        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new BorderLayout());
        if (incSpinner != null) {
            innerPanel.remove(incSpinner);
        }
        if (exSpinner != null) {
            innerPanel.remove(exSpinner);
        }

        // New models and spinners are created on every call, so the listeners and layout below
        // attach to these fresh instances.
        exSpinnerModel = new SpinnerNumberModel(def, min, max, 1d);
        incSpinnerModel = new SpinnerNumberModel(def, min, max, 1d);
        exSpinner = new JSpinner(exSpinnerModel);
        incSpinner = new JSpinner(incSpinnerModel);
        NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(exSpinner);
        NorvaVexAdminGuiUtils.getInstance().standardSpinnerSetup(incSpinner);
        JSpinner.DefaultEditor incEditor = (JSpinner.DefaultEditor) incSpinner.getEditor();
        JSpinner.DefaultEditor exEditor = (JSpinner.DefaultEditor) exSpinner.getEditor();
        exSpinner.setPreferredSize(new Dimension(70, 20));
        incSpinner.setPreferredSize(new Dimension(70, 20));
        incText = incEditor.getTextField();
        incText.setColumns(20);
        exText = exEditor.getTextField();
        exText.setColumns(20);
        InnerEventListener iel = new InnerEventListener();
        incSpinner.addChangeListener(iel);
        exSpinner.addChangeListener(iel);
        incText.addFocusListener(iel);
        exText.addFocusListener(iel);
        KeyListener controlListener = new ControlKeyListener();
        incText.addKeyListener(controlListener);
        exText.addKeyListener(controlListener);
        // Which text field gets the primary focus listener and which gets the secondary action
        // listener is fixed here from the current taxEnabled; a later setTaxEnabled does not move
        // them.
        if (taxEnabled) {
            incText.addFocusListener(new InnerPrimaryFocusListener());
            exText.addActionListener(new InnerSecondaryActionListener());
        } else {
            exText.addFocusListener(new InnerPrimaryFocusListener());
            incText.addActionListener(new InnerSecondaryActionListener());
        }

        // This runs before layout so the inc-tax controls start disabled when tax is off.
        updateEnabledState();
        incLabel.setLabelFor(incSpinner);
        exLabel.setLabelFor(exSpinner);
        JPanel northPanel = new JPanel(new GridLayout(2, 1));
        JPanel leftPanel = new JPanel(new BorderLayout());
        JPanel rightPanel = new JPanel(new BorderLayout());
        leftPanel.add(incSpinner, BorderLayout.EAST);
        leftPanel.add(incLabel, BorderLayout.WEST);
        rightPanel.add(exSpinner, BorderLayout.EAST);
        rightPanel.add(exLabel, BorderLayout.WEST);
        northPanel.add(leftPanel);
        northPanel.add(rightPanel);
        innerPanel.add(northPanel, BorderLayout.NORTH);
        add(innerPanel, BorderLayout.NORTH);
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public Object getValue() {
        // The stored price is the inc-tax figure when tax is enabled and the ex-tax figure
        // otherwise.
        JSpinner spinner = taxEnabled ? incSpinner : exSpinner;
        return new Price(getDoubleFromSpinner(spinner), 0.0);
    }

    private static double getDoubleFromSpinner(JSpinner spinner) {
        return ((Number) (spinner.getValue())).doubleValue();
    }

    public void setValue(Object o) {
        // o must be a Price; null or any other type throws here.
        double val = ((Price) o).doubleValue();
        Price max = fieldType.getMaxValue();
        Price min = fieldType.getMinValue();
        // Clamps to the field type's bounds and skips any null bound; e.g. with max 100, a value
        // of 150 is set as 100.
        if (min != null && val < min.doubleValue()) {
            val = min.doubleValue();
        } else if (max != null && val > max.doubleValue()) {
            val = max.doubleValue();
        }
        JSpinner toUse = taxEnabled ? incSpinner : exSpinner;
        // Only the primary spinner is set; its change event then updates the other spinner through
        // the linked update methods.
        toUse.setValue(val);
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        incLabel.setToolTipText(text);
        exLabel.setToolTipText(text);
        incSpinner.setToolTipText(text);
        exSpinner.setToolTipText(text);
        incText.setToolTipText(text);
        exText.setToolTipText(text);
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        updateEnabledState();
    }

    private void updateEnabledState() {
        // The inc-tax controls need both the panel and tax enabled, while the ex-tax controls
        // follow the panel alone.
        incLabel.setEnabled(isEnabled() && taxEnabled);
        exLabel.setEnabled(isEnabled());
        incSpinner.setEnabled(isEnabled() && taxEnabled);
        exSpinner.setEnabled(isEnabled());
        incText.setEnabled(isEnabled() && taxEnabled);
        exText.setEnabled(isEnabled());
    }

    public JComponent getPrimaryComponent() {
        return taxEnabled ? (JComponent) incText : (JComponent) exText;
    }

}
