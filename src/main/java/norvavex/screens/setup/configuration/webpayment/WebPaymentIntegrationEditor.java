/*
 * Provides the editing form for a web payment integration and the single location it edits.
 * Integration fields are bound through the superclass helpers, and location fields through a
 * second BindingHelper. The address fields are not bound: setObject unmarshals the location's
 * stored address string into a PayPalAddress and copies it into the text fields, and saveObject
 * copies the fields back and marshals them into the location. Location controls are enabled only
 * while the integration holds a valid PayPal OAuth token. Chosen logos are cached per location,
 * and the auto-fill action copies BusinessInfo into the locations before reloading the form
 * through setObject.
 */
package norvavex.screens.setup.configuration.webpayment;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.util.StringUtils;
import au.com.ordermate.util.image.ImageFormat;
import au.com.ordermate.util.image.ImageHelper;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.EventComboBoxModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import norvavex.components.AbstractObjectEditor;
import norvavex.components.controls.NullableIntegerFormatter;
import norvavex.components.controls.NullableNumberFormatter;
import norvavex.screens.setup.menu.menuitemsetup.ImagePreviewChooser;

import ordermate.OrderMate;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.webpayment.WebPaymentIntegration;
import ordermate.database.integration.webpayment.WebPaymentLocation;
import ordermate.database.misc.BusinessInfo;
import ordermate.database.sales.CustomerCategory;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.BindingHelper;
import ordermate.gui.binding.converter.NullableBigDecimalToStringConverter;
import ordermate.gui.binding.converter.NullableLongToStringConverter;
import ordermate.gui.binding.validators.NumericalValidator;
import ordermate.gui.model.NullableEventComboBoxModel;
import ordermate.integration.jaxb.paypal.PayPalAddress;
import ordermate.integration.paypal.PayPalOAuth;
import ordermate.integration.paypal.PayPalTool;
import ordermate.misc.GeocodeLocation;
import ordermate.misc.GeocodingHelper;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Validator;

public class WebPaymentIntegrationEditor extends AbstractObjectEditor<WebPaymentIntegration> {

    /**
     * Prefix and suffix placed around the store id to build a location's extension URL in
     * saveObject.
     */
    private static final String EXT_PREFIX = "https://server.example:8181/tom80/payattable/";
    private static final String EXT_SUFFIX = "/PayPal/";
    /**
     * ISO country code used as the default country for new addresses and auto-filled addresses.
     */
    private static final String ISO_AU = "AU";

    private JLabel typeLabel;
    private BindingHelper<WebPaymentLocation> locationBindingsHelper;
    private JTextField lineOne;
    private JTextField lineTwo;
    private JTextField city;
    private JTextField state;
    private JTextField postcode;
    private JComboBox country;
    private JComboBox categoryComboBox;
    private Action imgChooser;
    private Action autoComplete;
    /**
     * Shrunk logo bytes keyed by location, filled by loadImage and read back through
     * getCachedLogo.
     */
    private Map<WebPaymentLocation, byte[]> imagesToUpload = new HashMap<WebPaymentLocation, byte[]>();
    /**
     * Components whose enabled state setObject switches on or off together, depending on the OAuth
     * token check.
     */
    private List<Component> restrictedComponents = new ArrayList<Component>();
    private JFormattedTextField intervalTextField;
    private JLabel intervalTextFieldLabel;

    public WebPaymentIntegrationEditor() {
        super();
        // Both actions must exist before setupBindings runs, because it wraps them in buttons.
        imgChooser = new ImageAction();
        autoComplete = new AutoFillAction();

        setupBindings();
    }

    private void setupBindings() {

        lineOne = new JTextField(20);

        lineTwo = new JTextField(20);

        city = new JTextField(20);

        state = new JTextField(20);

        postcode = new JTextField(12);

        // Lists every ISO country code, so country selections and stored addresses hold two-letter
        // codes rather than display names.
        country = new JComboBox(
                new EventComboBoxModel<String>(GlazedLists.eventList(Arrays.asList(Locale.getISOCountries()))));


        // Only the initial selection; setupWebPaymentLocation overwrites it with the stored or
        // default address country.
        country.setSelectedItem(ISO_AU);


        FieldPanelBuilder builder = new FieldPanelBuilder();


        builder.addRow("Type", typeLabel = new JLabel());


        builder.addRow("Label", setupTextField(WebPaymentIntegration.Properties.LABEL, 20));

        JTextField appID = setupTextField(WebPaymentIntegration.Properties.APP_ID, 20);
        // Shown for reference only and never enabled, because it is not registered as a restricted
        // component.
        appID.setEnabled(false);
        builder.addRow("App ID", appID);

        builder.addRow("Merchant Email", setupTextField(WebPaymentIntegration.Properties.MERCHANT_EMAIL, 20),
                "Your PayPal merchant email account to receive finance transactions to");


        builder.addRow("System State", setupComboBox(WebPaymentIntegration.Properties.SYSTEM_STATE,
                GlazedLists.eventListOf(SystemState.ACTIVE_STATE, SystemState.INACTIVE_STATE)));

        EventList<CustomerCategory> categories = new BasicEventList<CustomerCategory>();
        categories.addAll(CustomerCategory.getAllCategories());

        categoryComboBox =
                setupNullableComboBox(WebPaymentIntegration.Properties.DEFAULT_CUSTOMER_CATEGORY,
                        categories, "System Default");

        builder.addRow("Default Customer Category", categoryComboBox);


        // Remainder of the form edits the single location of this integration.
        // These items are only enabled once the integration has a valid token
        builder.addSeparator("Location");


        // First, setup the second form (for location)
        locationBindingsHelper = new BindingHelper<WebPaymentLocation>();

        locationBindingsHelper.bridgePropertyValid(this);


        JButton autoFillButton = new JButton(autoComplete);
        // Registering the button as restricted means auto-fill is available only with a valid
        // token.
        builder.addRow("", addRestrictedComp(autoFillButton), "Fill in the details below with your Business Information");


        // ... location id, shouldn't change
        JTextField extIdField = setupTextFieldGivenBindings(WebPaymentLocation.Properties.EXT_ID, 20, null,
                locationBindingsHelper);
        // Disabled permanently and kept out of restrictedComponents, so the token check never
        // enables it.
        extIdField.setEnabled(false);
        builder.addRow("PayPal ID", extIdField,
                "The Id generated by PayPal for your business location");


        // ... availability status, shown but not editable
        JCheckBox statusField = setupCheckBoxGivenBindings(WebPaymentLocation.Properties.AVAILABLE, locationBindingsHelper);
        // Reflects the location's availability flag but is never user-editable, because it is not
        // registered as restricted.
        statusField.setEnabled(false);
        builder.addRow("Open?", statusField, "Shows if you business can be checked in to through PayPal applications");


        // ... location public name
        builder.addRow("Public Location Name", addRestrictedComp(
                setupTextFieldGivenBindings(WebPaymentLocation.Properties.LABEL, 20, null, locationBindingsHelper))
                , "The name to display to the public though PayPal applications");


        // ... internal name
        builder.addRow("Internal Location Name", addRestrictedComp(
                setupTextFieldGivenBindings(WebPaymentLocation.Properties.INTERNAL_LABEL, 20, null, locationBindingsHelper))
                , "The internal business name to identify your unique site");


        // ... phone no.
        builder.addRow("Phone No.", addRestrictedComp(
                setupTextFieldGivenBindings(WebPaymentLocation.Properties.PHONE, 20, null, locationBindingsHelper))
                , "The contact phone number for your business");


        // ... message
        builder.addRow("Message", addRestrictedComp(
                setupTextFieldGivenBindings(WebPaymentLocation.Properties.MESSAGE, 20, null, locationBindingsHelper))
                , "A message to be displayed on PayPal applications");


        // ... geocode lat/lng
        builder.addRow("Latitude", addRestrictedComp(
                setupNumberFieldGivenBindings(WebPaymentLocation.Properties.LATITUDE, 12, -90.0, 90.0, null, locationBindingsHelper))
                , "Your geographical co-ordinates in the latitudinal direction");
        
        // The numeric validators cap latitude at -90 to 90 and longitude at -180 to 180, checked
        // as Double values.
        builder.addRow("Longitude", addRestrictedComp(
                setupNumberFieldGivenBindings(WebPaymentLocation.Properties.LONGITUDE, 12, -180.0, 180.0, null, locationBindingsHelper))
                , "Your geographical co-ordinates in the longitudinal direction");


        // button for image viewer
        JButton button = new JButton(imgChooser);


        // The model holds the ExtensionType enum constants directly, so the bound property
        // receives the enum value itself.
        ComboBoxModel extensionModel =
                new DefaultComboBoxModel(WebPaymentLocation.ExtensionType.values());

        JComboBox box = setupComboBoxGivenBindings(WebPaymentLocation.Properties.EXTENSION_TYPE,
                extensionModel, null, locationBindingsHelper);

        box.setEditable(false);

        box.setRenderer(new DefaultListCellRenderer() {

            @Override
            public Component getListCellRendererComponent(
                    final JList list, final Object value, final int index, final boolean isSelected,
                    final boolean cellHasFocus) {
                final Component comp = super.
                        getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                // Replaces the enum's raw name with a displayable form built from its camel-case
                // text.
                setText(StringUtils.camelCaseToDisplayable(String.valueOf(value)));

                return comp;
            }
        });


        builder.addRow("Payment Methods Accepted", addRestrictedComp(box),
                "Pay@Table, Check In or Both");


        // ... store id
        builder.addRow("Store ID", addRestrictedComp(
                setupLongFieldGivenBindings(WebPaymentLocation.Properties.OM_STORE_ID, 10, 0l, Long.MAX_VALUE, locationBindingsHelper)));
        
        // The logo button is not bound; the image it picks only goes into imagesToUpload.
        builder.addRow("Logo", addRestrictedComp(button),  "The image to be displayed to represent"
                + " your business in PayPal applications");

        intervalTextFieldLabel = new JLabel("Update Interval (ms)");
        // Limits the interval to between 10000 and 300000 milliseconds, that is 10 seconds to 5
        // minutes.
        intervalTextField = setupLongFieldGivenBindings(WebPaymentLocation.Properties.UPDATE_INTERVAL, 6, 10000l, 300000l, locationBindingsHelper);
        // The label is kept as a field so setObject can hide it together with the text field.
        intervalTextFieldLabel.setLabelFor(intervalTextField);
        builder.addRow(intervalTextFieldLabel, addRestrictedComp(intervalTextField),
                "The interval to which the webservice will be requested for "
                + "updated information in milliseconds");

        builder.addSeparator("Address");

        builder.addRow("Line 1", addRestrictedComp(lineOne));

        builder.addRow("Line 2", addRestrictedComp(lineTwo));

        builder.addRow("City", addRestrictedComp(city));

        builder.addRow("State", addRestrictedComp(state));

        builder.addRow("Postcode", addRestrictedComp(postcode));

        builder.addRow("Country", addRestrictedComp(country));


        add(builder.getPanel(), BorderLayout.CENTER);
    }

    /**
     * Returns its argument unchanged so registration can be nested inside addRow calls.
     */
    private Component addRestrictedComp(Component comp) {
        restrictedComponents.add(comp);
        return comp;
    }


    /**
     * Set up the single location for this web payment integration.
     */
    @Override
    public void setObject(final WebPaymentIntegration value) {
        super.setObject(value);

        // Assumes a non-null value with a non-null type; the label shows the enum constant's name.
        typeLabel.setText(value.getType().name());


        WebPaymentLocation location = null;

        // Only the first location is edited. An integration with none gets a new one attached
        // right away, so the object passed in is changed even if it is never saved.
        if (!value.getLocations().isEmpty()) {
            location = value.getLocations().get(0);
        } else {
            location = new WebPaymentLocation(getObject());
            getObject().addLocation(location);
        }


        // Must come before any logo is loaded, because loadImage keys the cache by the location
        // held in this helper.
        locationBindingsHelper.setObject(location);


        setupWebPaymentLocation(location);


        // The token is checked each time an object is loaded. The result decides whether every
        // restricted component is enabled or disabled.
        boolean toEnabled = new PayPalOAuth(getObject()).hasValidToken();


        for (Component comp : restrictedComponents) {
            comp.setEnabled(toEnabled);
        }
        
        final User loggedIn = GuiApp.getAppComplex().getApplicationSecurity().getUser();
        // The update interval is visible only when the logged-in user equals the system
        // administrator; with no logged-in user it stays hidden.
        if (loggedIn != null && User.getSystemAdministrator().equals(loggedIn)){
            intervalTextField.setVisible(true);
            intervalTextFieldLabel.setVisible(true);
        } else {
            intervalTextField.setVisible(false);
            intervalTextFieldLabel.setVisible(false);
        }
    }


    /**
     * Save the location for this web payment integration.
     */
    @Override
    public void saveObject() {
        // The integration is saved first, then the location is linked back to it, its address is
        // written, and its bindings are saved.
        super.saveObject();

        locationBindingsHelper.getObject().setIntegration(getObject());

        final WebPaymentLocation location = locationBindingsHelper.getObject();


        // Writes the address before the location bindings are saved, because the address string is
        // not one of the bound properties.
        saveWebPaymentLocation(location);


        locationBindingsHelper.saveObject();


        // update ext url
        Long value = location.getOmStoreId();
        // Example: a store id of 42 gives prefix + "42" + suffix. A null store id leaves the
        // existing extension URL unchanged.
        if (value != null) {
            location.setExtensionUrl(EXT_PREFIX + value + EXT_SUFFIX);
        }
    }

    private void setupWebPaymentLocation(WebPaymentLocation location) {

        // Get PayPal manager object
        PayPalTool tool = new PayPalTool();

        // Decode PayPalAddress from the previous stored xml string
        PayPalAddress address =
                (PayPalAddress) tool.unmarshal(location.getAddress(),
                        PayPalAddress.class);

        // When unmarshalling yields no address, a fresh one defaulting to AU stands in, so the
        // text fields never read from null.
        if (address == null) {
            address = createNewPayPalAddress();
        }

        // Kept as a field so saveWebPaymentLocation updates this same object, and any address
        // values not shown in the form are carried through.
        payPalAddress = address;

        lineOne.setText(payPalAddress.getLine1());
        lineTwo.setText(payPalAddress.getLine2());
        city.setText(payPalAddress.getCity());
        state.setText(payPalAddress.getState());
        postcode.setText(payPalAddress.getPostalCode());
        country.setSelectedItem(payPalAddress.getCountry());
    }

    private PayPalAddress payPalAddress;

    private PayPalAddress createNewPayPalAddress() {
        PayPalAddress address = new PayPalAddress();
        address.setCountry(ISO_AU);
        return address;
    }

    /**
     * Requires payPalAddress to be set by a prior setObject or auto-fill; the country combo must
     * hold a String.
     */
    private void saveWebPaymentLocation(WebPaymentLocation toSet) {

        PayPalTool tool = new PayPalTool();


        payPalAddress.setLine1(lineOne.getText());
        payPalAddress.setLine2(lineTwo.getText());
        payPalAddress.setCity(city.getText());
        payPalAddress.setState(state.getText());
        payPalAddress.setPostalCode(postcode.getText());
        payPalAddress.setCountry((String) country.getSelectedItem());


        String address = tool.marshal(payPalAddress);


        toSet.setAddress(address);
    }

    /**
     * Returns null for a location that has had no logo loaded in this editor.
     */
    public byte[] getCachedLogo(WebPaymentLocation location) {
        return imagesToUpload.get(location);
    }

    private JTextField setupTextFieldGivenBindings(Property propToBind,
            int numCols, Validator validator, BindingHelper helper) {

        final JTextField field = new JTextField(numCols);

        // The component name matches the property name, so each control can be identified by the
        // property it edits.
        field.setName(propToBind.getName());

        Binding binding = helper.createBinding(propToBind, field, "text");
        binding.addBindingListener(getListener());

        // A null validator is passed straight through, unlike in setupComboBoxGivenBindings, which
        // skips null.
        binding.setValidator(validator);

        return field;
    }

    private JCheckBox setupCheckBoxGivenBindings(Property propToBind, BindingHelper helper) {

        final JCheckBox field = new JCheckBox();

        field.setName(propToBind.getName());

        final Binding binding = helper.createBinding(propToBind, field, "selected");
        binding.addBindingListener(getListener());

        return field;
    }

    /**
     * Sets up bindings between a JFormattedTextField and a long property.
     */
    public JFormattedTextField setupLongFieldGivenBindings(Property toBind,
            int columns, long min, long max, BindingHelper helper) {

        // Unlike the other setup helpers, no binding listener is added here.
        final JFormattedTextField field = new JFormattedTextField(new NullableIntegerFormatter());

        field.setName(toBind.getName());

        final Binding binding = helper.createBinding(toBind, field, "text");

        // A column count below 1 leaves the field's default width.
        if (columns >= 1) {
            field.setColumns(columns);
        }
        // The converter turns the long property into text and back, and the validator then rejects
        // values outside min..max.
        binding.setConverter(new NullableLongToStringConverter());

        binding.setValidator(new NumericalValidator(min, max, Long.class));

        return field;
    }


    private JFormattedTextField setupNumberFieldGivenBindings(Property propToBind,
            int columns, double min, double max, String format, BindingHelper helper) {

        final JFormattedTextField field = new JFormattedTextField(new NullableNumberFormatter());

        // Binds the field's value property rather than its text, with BigDecimal conversion and a
        // Double range check.
        final Binding binding = helper.createBinding(propToBind, field, "value");

        binding.addBindingListener(getListener());

        if (columns > 0) {
            field.setColumns(columns);
        }

        binding.setValidator(new NumericalValidator(min, max, Double.class));
        binding.setConverter(new NullableBigDecimalToStringConverter());

        return field;
    }

    private JComboBox setupComboBoxGivenBindings(Property optionPropToBind,
            ComboBoxModel modelToUse, Validator validator, BindingHelper helper) {

        final JComboBox box = new JComboBox(modelToUse);

        box.setName(optionPropToBind.getName());

        // Changes are reported through the action listener below instead of a binding listener.
        final Binding binding = helper.createBinding(optionPropToBind, box, "selectedItem");

        // no binding listener here; the action listener reports changes

        if (validator != null) {
            binding.setValidator(validator);
        }

        box.addActionListener(getListener());

        return box;
    }

    class ImageAction extends AbstractAction {

        public ImageAction() {
            super("...");
        }

        public void actionPerformed(ActionEvent e) {
            ImagePreviewChooser chooser = new ImagePreviewChooser();

            // The dialog is centred on the editor's parent.
            int returnVal = chooser.showOpenDialog(WebPaymentIntegrationEditor.this.getParent());

            if (returnVal == JFileChooser.APPROVE_OPTION) {
                if (loadImage(chooser.getSelectedFile().getAbsolutePath())) {
                    // After a successful load, the button's "..." caption becomes the chosen
                    // file's name, showing which logo is pending.
                    putValue(Action.NAME, chooser.getSelectedFile().getName());
                }
            }
        }
    }

    /**
     * Takes the text after the last dot as the format. For example, "logo.final.png" splits into
     * three parts and gives "png", while "logo" splits into one part and is rejected.
     */
    private boolean loadImage(String pathName) {
        try {
            // parse the extension
            String[] result = new File(pathName).getName().split("\\.");

            // Takes the text after the last dot of the file name; a file name without an extension
            // cannot be loaded.
            if (result.length < 2) {
                OrderMate.LOG.warn("Could not load image into buffer! No extension in " + pathName);
                return false;
            }
            String extension = result[result.length - 1];

            // load the file
            File toLoad = new File(pathName);

            // Shrinks the decoded image to at most 65536 bytes in the format named by the
            // extension.
            byte[] rawBytes = new ImageHelper().shrinkToByteSize(ImageIO.read(toLoad), 65536, ImageFormat.parseString(extension));

            // The cache key is the location currently bound in the editor, and a later image
            // replaces an earlier one.
            imagesToUpload.put(locationBindingsHelper.getObject(), rawBytes);
            return true;

        } catch (IOException e1) {
            // Read failures are only logged; the caller sees false and leaves the button caption
            // unchanged.
            OrderMate.LOG.warn("Could not load image into buffer!", e1);
            return false;
        }
    }

    class AutoFillAction extends AbstractAction {

        public AutoFillAction() {
            super("Auto-Fill");
        }

        public void actionPerformed(ActionEvent e) {

            // Saves pending edits first so the integration and locations are current before their
            // fields are overwritten.
            saveObject();
            WebPaymentIntegration obj = getObject();

            List<WebPaymentLocation> changedLocations = new ArrayList<WebPaymentLocation>();

            for (WebPaymentLocation loc : obj.getLocations()) {
                BusinessInfo info = BusinessInfo.getInstance();

                loc.setLabel(info.getName());
                loc.setInternalLabel(info.getName() + " " + info.getLocation());
                loc.setPhone(info.getPhone());

                // On success, the logo button shows the business logo path as its caption.
                if (loadImage(info.getLogo())) {
                    imgChooser.putValue(Action.NAME, info.getLogo());
                }

                PayPalAddress ppAddr = new PayPalAddress();

                ppAddr.setCountry(ISO_AU);
                ppAddr.setLine1(info.getAddress1());


                // process address for city, state, postcode
                String crap = info.getAddress2() == null ? "" : info.getAddress2();


                // Splits the second address line on single spaces to pick postcode, state and city
                // from its end.
                List<String> results = new ArrayList<String>(Arrays.asList(crap.trim().split(" ")));


                // reverse the result
                Collections.reverse(results);


                // need at least postcode, state and city
                if (results.size() >= 3) {


                    String postcodeName = results.get(0);
                    ppAddr.setPostalCode(postcodeName);
                    results.remove(0);


                    String stateName = results.get(0);
                    ppAddr.setState(stateName);
                    results.remove(0);


                    StringBuilder cityName = new StringBuilder();


                    Collections.reverse(results);


                    for (String cityNamePart : results) {
                        cityName.append(cityNamePart).append(" ");
                    }
                    // remove last space
                    cityName.deleteCharAt(cityName.length() - 1);


                    ppAddr.setCity(cityName.toString());
                }




                // Geocoding runs only when both address lines exist, and coordinates change only
                // when a location comes back.
                if (info.getAddress1() != null && info.getAddress2() != null) {
                    GeocodingHelper geodude = new GeocodingHelper();

                    GeocodeLocation location =
                            geodude.getGeocodeLocationForAddress(info.getAddress1()
                            + " " + info.getAddress2());

                    if (location != null) {
                        loc.setLatitude(location.getLat());
                        loc.setLongitude(location.getLng());
                    }
                }






                // get ppmgr object
                PayPalTool tool = new PayPalTool();


                // encode to string
                String address = tool.marshal(ppAddr);


                // Unlike the form path, the address is stored straight on the location without
                // going through the text fields.
                loc.setAddress(address);


                payPalAddress = ppAddr;


                changedLocations.add(loc);
            }

            obj.setLocations(changedLocations);
            // Reloading through setObject unmarshals the new address into the text fields and
            // re-runs the token and administrator checks.
            setObject(obj);
        }
    }

    @Override
    public void refresh() {
        // Fetches the categories again and replaces the combo box's model, keeping "System
        // Default" as the null choice.
        EventList<CustomerCategory> categories =
                new BasicEventList<CustomerCategory>();
        categories.addAll(CustomerCategory.getAllCategories());
        categoryComboBox.setModel(new NullableEventComboBoxModel(categories, "System Default"));
    }
}
