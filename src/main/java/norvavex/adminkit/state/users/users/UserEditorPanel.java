/*
 * Edits a user through property bindings (names, password, permission group, card, PIN, payroll
 * ID, contact details, optional driver fields) and hosts a PayratesPanel that shares this editor's
 * pay rate list. setObject must run before editing: it shows or hides the portal buttons, reloads
 * the pay rate list and the permission group choices, and rejects users the logged-in user may not
 * edit, before handing the user to the base editor. saveObject may then create default favourites
 * for the user. save and cancel only forward to the pay rates panel. The portal buttons validate
 * the email and then talk to the control centre through a chain of HTTP requests.
 */
package norvavex.adminkit.state.users.users;

import au.com.ordermate.gui.adminkit.ComponentUtils;
import au.com.ordermate.util.Price;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import com.sun.jersey.api.client.ClientResponse;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.ws.rs.core.Response;

import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.login.LoginState;
import norvavex.components.AbstractObjectEditor;

import ordermate.OrderMate;
import ordermate.database.departments.Payrate;
import ordermate.database.gui.FavouriteEntryHelper;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.DriverAssignmentSettlementType;
import ordermate.database.users.PermissionGroup;
import ordermate.database.users.User;
import ordermate.gui.FieldPanelBuilder;
import ordermate.gui.binding.converter.PriceToStringConverter;
import ordermate.gui.binding.validators.EmailValidator;
import ordermate.gui.binding.validators.NotEmptyValidator;
import ordermate.gui.binding.validators.ObjectValidator;
import ordermate.gui.binding.validators.PinValidator;
import ordermate.integration.controlcenter.ControlCenterRequest;
import ordermate.integration.controlcenter.ControlCenterSyncFactory;
import ordermate.integration.controlcenter.ControlCentreRequestFactory;
import ordermate.internationalization.Internationalization;

import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.Validator;
import org.jdesktop.swingx.JXDatePicker;

public class UserEditorPanel<T extends User> extends AbstractObjectEditor<T> implements ActionListener {

    private List<PermissionGroup> groups;
    private JComboBox groupBox;
    private PinValidator pinValidator;
    /**
     * Shared with the PayratesPanel; setObject refills it from the edited user's pay rates.
     */
    private EventList<Payrate> payrateEvent = GlazedLists.eventList(new ArrayList<Payrate>());
    private PayratesPanel payratesPanel;
    private JButton portalAccessButton;
    private JButton passwdResetButton;
    private JTextField emailField;
    private JTextField lastField;    
    /**
     * This instance checks the email before the portal requests and is given the edited user in
     * setObject; the Email field's own binding gets a separate instance.
     */
    private EmailValidator emailValidator = new EmailValidator();

    public UserEditorPanel() {
        setLayout(new BorderLayout());
        add(buildPanel().getPanel(), BorderLayout.CENTER);
    }
    
    @Override
    public void saveObject() {
        // The base save runs first, and the favourites checks then see the user's state after that
        // save.
        super.saveObject();
        addFavourites();
    }
    
    /**
     * Default favourites are created only when all three checks pass: the user is not persistent,
     * is active, and has the system state "ACTIVE".
     */
    private void addFavourites() {
        final String ACTIVE = "ACTIVE";
        
        User user = getObject();
        if (user.isPersistent()) { // No favs if this is an update.
            return;
        }
        
        if (!user.isActive()) { // No favs if we are not activating user
            return;
        }
        
        if (!ACTIVE.equals(user.getSystemState())) { // Also, no favs if we're not in ACTIVE state.
            return;
        }
        
        FavouriteEntryHelper.createDefaultFavouritesForUser(getObject());
    }

    /**
     * The permission group list starts out empty; the binding holds this same list object, which
     * setObject later clears and refills with the groups the logged-in user may assign.
     */
    protected FieldPanelBuilder getBasicPanel() {
        FieldPanelBuilder builder = new FieldPanelBuilder();
        JTextField nameField = new JTextField(20);
        Binding nameBinding = getBindings().createBinding(User.Properties.FIRST_NAME.getName(), nameField, "text");
        nameBinding.setValidator(new NotEmptyValidator());
        builder.addRow("First Name", nameField);
        
        lastField = new JTextField(20);
        getBindings().createBinding(User.Properties.LAST_NAME.getName(), lastField, "text");
        builder.addRow("Last Name", lastField);

        builder.addRow("Password", setupPasswordField(User.Properties.PASSWORD, 20));

        groupBox = new JComboBox();
        groupBox.setName("permissionGroup");
        groups = new ArrayList<PermissionGroup>();
        Binding groupBinding = getBindings().createJComboBoxBinding(User.Properties.PERMISSION_GROUP, groupBox, groups);
        groupBinding.setValidator(new ObjectValidator(PermissionGroup.class, false));

        builder.addRow("Permission Group", groupBox);
        ComponentUtils.setupComboBox(groupBox);
        return builder;
    }

    /**
     * Rows appear in the order they are added, starting with the basic rows. Because getBasicPanel
     * is protected and is called first, a subclass can replace the top part of the form.
     */
    protected FieldPanelBuilder buildPanel() {
        FieldPanelBuilder builder = getBasicPanel();

        JTextField cardField = new JTextField(20);
        getBindings().createBinding(User.Properties.CARD_ID.getName(), cardField, "text");
        builder.addRow("Card ID", cardField);

        JPasswordField pinField = new JPasswordField(20);
        Binding pinBinding = getBindings().createBinding(User.Properties.PIN.getName(), pinField, "text");
        builder.addRow("PIN", pinField);
        // Kept in a field so setObject and setMinPinLength can reach the validator after the form
        // has been built.
        pinValidator = new PinValidator();
        pinBinding.setValidator(pinValidator);
        
        JTextField payrollField = new JTextField(20);
        getBindings().createBinding(User.Properties.PAYROLL_ID.getName(), payrollField, "text");
        builder.addRow("Payroll ID", payrollField);
                
        // The settlement type is read only once, while the form is built, so the per delivery and
        // driver rows reflect the setting at that time.
        if (SystemProperty.getInstance().getDriverAssignmentSettlement() != DriverAssignmentSettlementType.NONE) {
            JTextField perDeliveryField = new JTextField(20);
            Binding perDeliveryBinding = getBindings().createBinding(User.Properties.PER_DELIVERY_RATE, perDeliveryField, "text");
            // Converts between the Price property and the text field using
            // Price.DEFAULT_ROUND_AMOUNT.
            perDeliveryBinding.setConverter(new PriceToStringConverter(Price.DEFAULT_ROUND_AMOUNT)); 
            builder.addRow("Per Delivery Rate " + Internationalization.getLiteralFor("DOLLAR_SIGN"), perDeliveryField);
        }
        
        JCheckBox active = new JCheckBox();
        getBindings().createBinding(User.Properties.ACTIVE.getName(), active, "selected");
        builder.addRow("Active", active);   
        
        if (SystemProperty.getInstance().getDriverAssignmentSettlement() != DriverAssignmentSettlementType.NONE) {
            JCheckBox driverField = new JCheckBox();
            getBindings().createBinding(User.Properties.DRIVER.getName(), driverField, "selected");
            builder.addRow("Delivery Driver", driverField);
        }
        
        emailField = setupTextField(User.Properties.EMAIL, 40, new EmailValidator());
        builder.addRow("Email", emailField);
        
        JTextField mobileField = setupTextField(User.Properties.MOBILE, 20);
        builder.addRow("Mobile", mobileField);
        
        JXDatePicker dobField = setupDatePicker(User.Properties.DATE_OF_BIRTH);
        builder.addRow("Date of Birth", dobField);
               
        builder.addSeparator("Pay Rates");
        payratesPanel = new PayratesPanel(payrateEvent);
        payratesPanel.setName("payRatePanel");
        builder.addRow("", payratesPanel);
        
        addPortalComponents(builder);
        return builder;
    }
    
    /**
     * Adds the Portal Access and Reset Password buttons
     * @param builder the builder to add the rows to
     */
    private void addPortalComponents(FieldPanelBuilder builder) {
        portalAccessButton = new JButton("Portal Access");
        portalAccessButton.setName("portalAccess");
        portalAccessButton.addActionListener(this);
        passwdResetButton = new JButton("Reset Password");
        passwdResetButton.setName("Reset Password");
        passwdResetButton.addActionListener(this);
        
        // The portal button takes the reset button's preferred width and height, so both buttons
        // show at the same size.
        Dimension buttonSize = new Dimension((int)passwdResetButton.getPreferredSize().getWidth(),
                (int)passwdResetButton.getPreferredSize().getHeight());
        portalAccessButton.setPreferredSize(buttonSize);
        
        builder.addSeparator("Portal Access");
        builder.addRow(" ", portalAccessButton);
        builder.addRow(" ", passwdResetButton);        
    }

    @Override
    public void setObject(T toEdit) {
        User userToEdit = toEdit;
        User currentUser = LoginState.getInstance().getUser();

        // Only users allowed to grant portal access see the portal buttons.
        boolean adminPermission = userHasPermissionToGrantControlCentreAccess();
        portalAccessButton.setVisible(adminPermission);
        passwdResetButton.setVisible(adminPermission);
        
        // The pay rate list is refreshed before the permission checks below, so it is already
        // replaced even if one of them throws.
        NorvaVexAdminGuiUtils.getInstance().refreshList(payrateEvent, userToEdit.getPayrates());
        
        if (currentUser.getCachedPermissionGroup() == null) {
            throw new IllegalStateException("The current user has no permission level set.");
        }
        
        // Users without a cached group pass. Otherwise the target's level must not exceed the
        // editor's: a current level of 5 can edit a user at level 5 but not one at level 7.
        if (userToEdit.getCachedPermissionGroup() != null
                && userToEdit.getCachedPermissionGroup().getLevel() > currentUser.getCachedPermissionGroup().getLevel()) {
            throw new IllegalStateException("The current user cannot change details of this user whose permission are higher");
        }
        
        // The group choices are refilled before super.setObject, so the combo box holds the
        // allowed groups by the time the user's group is bound.
        groups.clear();
        groups.addAll(getAuthorizedPermissionGroups(currentUser));
        
        if (pinValidator != null) {
            pinValidator.setCurrentUser(userToEdit);
        }
        
        if(emailValidator != null) {
            emailValidator.setCurrentUser(userToEdit);
        }

        if (payratesPanel != null) {
            payratesPanel.setObject(toEdit);
        }
        
        super.setObject(toEdit);
    }

    /**
     * We can only allow the current user to grant Portal Access permission if they have sufficient permission to do so.
     * 
     * @return true if the current user is at least an Administrator, false otherwise or on error.
     */
    private boolean userHasPermissionToGrantControlCentreAccess() {
        // Compares the logged-in user's level with that of the group named "Administrator". Any
        // exception thrown along the way, such as a missing user or group, is logged and treated
        // as no permission.
        try {
            User currentUser = LoginState.getInstance().getUser();
            return currentUser.getPermissionGroup().getLevel() >= PermissionGroup.getPermissionGroupForName("Administrator").getLevel();
        }  catch (Exception e) {
            OrderMate.LOG.warn("Couldn't evaluate if the current user can grant CC access, falling back to deny.", e);
            return false;
        }
    }    

    private List<PermissionGroup> getAuthorizedPermissionGroups(User user) {
        List<PermissionGroup> authGroups = null;

        List<PermissionGroup> allGroups = PermissionGroup.getUniquePermissionGroups();

        // System administrators get the full list. Everyone else gets only groups at or below
        // their own cached level; for example, a user at level 3 with groups at levels 1, 3 and 5
        // gets 1 and 3.
        if (user.isSystemAdministrator()) {
            authGroups = allGroups;
        } else {
            authGroups = new ArrayList<PermissionGroup>();
            for (int i = 0; i < allGroups.size(); i++) {
                if (allGroups.get(i).getLevel() <= user.getCachedPermissionGroup().getLevel()) {
                    authGroups.add(allGroups.get(i));
                }
            }
        }

        return authGroups;
    }

    /**
     * pinValidator is set while the constructor builds the form, so this works on any constructed
     * editor.
     */
    public void setMinPinLength(int value) {
        pinValidator.setMinLength(value);

    }
    
    /**
     * Separate from saveObject: this only applies the pending pay rate additions and removals to
     * the user.
     */
    public void save() {
        if (payratesPanel != null) {
            payratesPanel.save();
        }
    }

    public void cancel() {
        if (payratesPanel != null) {
            payratesPanel.cancel();
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the two portal buttons register this listener, so the cast to JButton holds for
        // every event that reaches it.
        JButton source = (JButton)e.getSource();
        if (portalAccessButton.equals(source)) {
            linkUserToStore();
        } else if (passwdResetButton.equals(source)){
            resetPassword();
        }
    }
    
    /**
     * Validates the email and requires a non-zero store id, then asks to link the store by email.
     * A 2xx reply yields a PIN directly. A 400 reply whose body contains the no-user message leads
     * to creating a portal user from the last name and email, whose 2xx reply yields the PIN. The
     * link succeeds only if a PIN was obtained and the final doLinkStore call returns 2xx.
     */
    private void linkUserToStore() {
        String emailId = emailField.getText();
        String lastName = lastField.getText();
        
        ControlCenterRequest portalRequest = ControlCentreRequestFactory.getControlCentreRequest();
        
        boolean pinReceived = false;
        String receivedPin = null;
        ClientResponse response = null;
        Validator.Result result = null;

        // check email format
        result = emailValidator.validate(emailId);
        // A null result means the email is valid; any other result carries the message shown to
        // the user.
        if (result != null) {
            emailField.requestFocus();
            Dialogs.showErrorDialog("ERROR",  result.getDescription());            
            
            return;
        }
        
        // A store id of 0 is treated as unset, and no request is sent.
        if (ControlCenterSyncFactory.getControlCenterSync().getStoreId() == 0) {
            Dialogs.showErrorDialog("ERROR", "Please set the correct store Id");
            return;
        }
        
        // first attempt to checkLinkStatus
        response = portalRequest.requestLinkStore(emailId);
        
        if (isResponseSuccessful(response)) {
            // email is linked already, have obtained pin
            OrderMate.LOG.info("requestLinkStore : successful");
            receivedPin = portalRequest.getPin(response);
            pinReceived = true;
        } else { // Check why not
            // Only a 400 status is examined further; any other failure status leaves pinReceived
            // false and ends in the failure dialog.
            if (response.getStatus() == Response.Status.BAD_REQUEST.getStatusCode()) {
                String errorResponseMsg = response.getEntity(String.class);
                OrderMate.LOG.info("requestLinkStore : bad request " + errorResponseMsg);

                if(errorResponseMsg.contains("NO user for the given email")) {
                    response = portalRequest.linkNewUser(lastName,emailId);
                    // Integer division keeps only the status class, so 200 and 201 both give 2 and
                    // count as success.
                    if (response.getStatus() / 100 == 2) {
                        OrderMate.LOG.info("linkNewUser : successful");
                        // when successful, has access to pin
                        pinReceived = true;
                        receivedPin = portalRequest.getPin(response);
                        OrderMate.LOG.info("linkNewUser : obtained pin");
                    }
                }
            } // end check why the initial request wasnt successful
        }
        // Complete the link with the received pin
        if (pinReceived &&  isResponseSuccessful(portalRequest.doLinkStore(emailId,receivedPin))) {
            // Everything ok
            OrderMate.LOG.info("doLinkStore : Successful : email :"+ emailId);
            Dialogs.showInfoDialog("SUCCESS", "User is linked to store successfully");
        } else {
            // Reached when no PIN was obtained and also when doLinkStore did not return a 2xx
            // status.
            OrderMate.LOG.info("pinReceived is false :"+emailId );
            Dialogs.showErrorDialog("ERROR", "Linking to store failed");
        }
    }

    /**
     * To request the password reset for the current user
     */
    private void resetPassword() {            
        // Validates the email as linkUserToStore does, then sends a forgot-password request.
        OrderMate.LOG.info("Requesting for CC password reset.");
        String emailId = emailField.getText();
        ControlCenterRequest handler = ControlCentreRequestFactory.getControlCentreRequest();
        try {
            Validator.Result result = emailValidator.validate(emailId);
            if (result != null) {
                emailField.requestFocus();
                Dialogs.showErrorDialog("ERROR",  result.getDescription());
                return;
            }
            ClientResponse response = handler.requestForgotPassword(emailId);
            // Only an exact 200 counts as success here, so a 204 reply goes to the error dialog.
            if (response.getStatus() == Response.Status.OK.getStatusCode()) {
                final String OK_MESSAGE = "Request successful. Please check your email inbox.";
                final String TITLE = "Request Success";
                Dialogs.showMessageDialog(TITLE, OK_MESSAGE);                
            } else {
                final String ERROR_MESSAGE = "Error sending request: " + response.getStatus() + " - " + response.getClientResponseStatus() + "\nPlease check the logs.";
                final String TITLE = "Request Error";
                Dialogs.showErrorDialog(TITLE, ERROR_MESSAGE);                
            }            
        } catch (Exception e) {
            // Exceptions are logged with their message only, and no dialog is shown for them.
            OrderMate.LOG.error("Error requesting for password: " + e.getMessage());
        }
    }
    
    /**
     * Checks if the response is successful or not
     * @param response the response to check
     * @return true if its successful, false otherwise.
     */
    private boolean isResponseSuccessful(ClientResponse response) {
        // A null response counts as failure. Otherwise the status is divided by 100, so 204 gives
        // 2 and succeeds, while 302 gives 3 and fails.
        return response != null && response.getStatus() / 100 == 2;
    }    
}
