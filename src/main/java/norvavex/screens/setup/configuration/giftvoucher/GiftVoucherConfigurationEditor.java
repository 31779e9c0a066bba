/*
 * Builds the Swing form for editing one voucher scheme configuration. Most fields are bound to the
 * scheme's properties through the base editor's setup helpers, and the binding strategy in force
 * when each one is created decides its binding. setObject fills the information labels and enables
 * fields according to two facts: whether the scheme is local (POS) and whether any voucher has
 * been issued. Web schemes also get the embedded web service editor, which saveObject saves before
 * the scheme itself.
 */
package norvavex.screens.setup.configuration.giftvoucher;

import au.com.ordermate.gui.renderer.StringifierListCellRenderer;
import au.com.ordermate.util.CharCaseStringifier;
import au.com.ordermate.util.StringCharCase;

import ca.odell.glazedlists.GlazedLists;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

import norvavex.components.AbstractObjectEditor;
import norvavex.screens.setup.configuration.webservice.ConfigurableWebserviceConfigSetupEditor;

import ordermate.database.integration.giftvoucher.GiftVoucherConfiguration;
import ordermate.database.integration.giftvoucher.GiftVoucherCreationStrategy;
import ordermate.database.integration.giftvoucher.GiftVoucherIntegrationType;
import ordermate.database.integration.giftvoucher.VoucherPrintingStrategy;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.validators.VoucherPrefixValidator;

import org.jdesktop.beansbinding.AutoBinding;

class GiftVoucherConfigurationEditor extends AbstractObjectEditor<GiftVoucherConfiguration>
{
    /**
     * Fields whose values must stay fixed once a voucher has been issued; setObject enables them
     * only for a local scheme that has no last voucher id.
     */
    private List<JComponent> unmodifiables;
    private JLabel lastAuth;
    private JLabel lastVoucher;
    private JLabel integrationType;
    /**
     * 365 * 3 = 1095 days, passed to the expiry spinner helper in two argument positions.
     */
    private final int DEFAULT_EXPIRY_PERIOD = 365 * 3;
    
    private ConfigurableWebserviceConfigSetupEditor webEditor;
    private List<JComponent> localOnly = new ArrayList<JComponent>(); //List of components that can only be edited for local schemes

    GiftVoucherConfigurationEditor()
    {
        super();

        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);
        // Created before setupComponents runs, because setupComponents adds the prefix,
        // auto-generate, code length and timeout fields to it.
        unmodifiables = new ArrayList<JComponent>();
        setupComponents();
    }

    private void setupComponents()
    {
        FieldPanelBuilder builder = new FieldPanelBuilder();

        //field to show the type of configuration (is a web config or local)
        builder.addRow("Scheme Type", integrationType = new JLabel());
        
        JComponent comp;
        // Label, expiry period and creation strategy go into localOnly, so setObject disables them
        // for web schemes.
        localOnly.add(comp = setupTextField(GiftVoucherConfiguration.Properties.LABEL, 20));
        builder.addRow("Label", comp);
        
        localOnly.add(comp = setupIntSpinner(GiftVoucherConfiguration.Properties.DEFAULT_EXPIRY_PERIOD, 10, DEFAULT_EXPIRY_PERIOD, Integer.MAX_VALUE, DEFAULT_EXPIRY_PERIOD, 5));
        builder.addRow("Expiry Period (Days)", comp);
        
        localOnly.add(comp =  setupComboBox(GiftVoucherConfiguration.Properties.CREATION_STRATEGY, GlazedLists.eventListOf(GiftVoucherCreationStrategy.values())));
        builder.addRow("Create Unknown Voucher", comp);
        
        // The print strategy combo joins neither list, so setObject never disables it; its
        // renderer shows each value in upper case through the stringifier.
        JComboBox<VoucherPrintingStrategy> voucherPrintStrategyCombo  = setupComboBox(GiftVoucherConfiguration.Properties.PRINTING, GlazedLists.eventListOf(VoucherPrintingStrategy.values()));
        voucherPrintStrategyCombo.setRenderer(new StringifierListCellRenderer<VoucherPrintingStrategy>(
                new CharCaseStringifier<VoucherPrintingStrategy>(StringCharCase.All_Upper)));
        builder.addRow("Print Docket", voucherPrintStrategyCombo);
        

        // Set while the two information labels are added; these are plain labels whose text
        // setObject fills in by hand.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_ONCE);

        builder.addRow("Last Voucher", lastVoucher = new JLabel());
        builder.addRow("Last Auth", lastAuth = new JLabel());

        // Restored so the fields after the separator are bound read-write again.
        getBindings().setStrategy(AutoBinding.UpdateStrategy.READ_WRITE);

        builder.addSeparator("Unmodifiable Once Used");
        comp = setupTextField(GiftVoucherConfiguration.Properties.PREFIX, 5, new VoucherPrefixValidator());
        builder.addRow("Prefix", comp);
        unmodifiables.add(comp);

        comp = setupCheckBox(GiftVoucherConfiguration.Properties.AUTO_GEN);
        builder.addRow("Auto Generate", comp);
        unmodifiables.add(comp);

        comp = setupIntSpinner(GiftVoucherConfiguration.Properties.UUID_LENGTH, 1, 6, 64, 20, 5);
        builder.addRow("Voucher Code Length", comp);
        unmodifiables.add(comp);

        comp = setupIntSpinner(GiftVoucherConfiguration.Properties.TIMEOUT, 1, 1, 120, 10, 5);
        builder.addRow("Lock Timeout (seconds)", comp);
        unmodifiables.add(comp);

        add(builder.getPanel());

        //Web editor
        webEditor = new ConfigurableWebserviceConfigSetupEditor();
        // The web editor sits below the field panel; setObject decides whether it is shown.
        add(webEditor);
    }

    @Override
    public void setObject(GiftVoucherConfiguration config)
    {
        super.setObject(config);

        // config is dereferenced directly, so setObject needs a non-null scheme that has an
        // integration type.
        integrationType.setText(config.getIntegrationType().getLabel());
        lastAuth.setText(config.getLastAuthId());
        // A null last voucher id becomes the string "null" through String.valueOf and is shown as
        // None; an id of 42 shows as 42.
        lastVoucher.setText(String.valueOf(config.getLastVoucherId()).replace("null", "None"));

        //set editable while voucher has not been used and only if the scheme provided is a local scheme
        boolean local = GiftVoucherIntegrationType.POS.equals(config.getIntegrationType());
        // For example, a POS scheme with no last voucher id is fully editable, a POS scheme whose
        // last voucher id is 42 keeps its prefix and code settings locked, and a web scheme locks
        // both lists.
        boolean canModify = config.getLastVoucherId() == null && local;
        
        for (JComponent comp : unmodifiables)
        {
            comp.setEnabled(canModify);
        }
        
        //set the editable components for local vouchers
        for (JComponent comp : localOnly)
        {
            comp.setEnabled(local);
        }

        // A web scheme's web config is loaded into the web editor first, then buildWebEditor runs,
        // and only then is the editor made visible.
        if (!local)
        {
            //Display the web editor components if not set up
            webEditor.setObject(config.getWebConfig());
            buildWebEditor(config);
            webEditor.setVisible(true);
        }
        else
        {
            webEditor.setVisible(false);
            webEditor.setObject(null); //local schemes have no web-config
        }
    }

    @Override
    public void saveObject()
    {
        // The web editor is saved before the base editor saves the scheme itself; for a local
        // scheme its object was set to null in setObject.
        webEditor.saveObject();
        super.saveObject();
    }

    /**
     * Called only from setObject for non-local schemes, after the web editor has been given the
     * scheme's web config; it checks isBuilt before acting.
     */
    private void buildWebEditor(GiftVoucherConfiguration config)
    {
        if (!webEditor.isBuilt())
        {
            //TODO: Add any additional components that aren't generated that are required (LABEL, EXPIRY_PERIOD, other local props)
        }
    }

}
