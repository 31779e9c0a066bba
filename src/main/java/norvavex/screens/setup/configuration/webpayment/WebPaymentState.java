/*
 * Drives a setup table of web payment integrations: it builds the table's columns, creates new
 * integrations of the PayPal type, and registers three actions that work on the selected rows.
 * Edits and deletions go through the remote PayPal client. An edit first calls updateIntegration
 * and then edits a reacquired copy, and a saved edit re-syncs each location when the OAuth token
 * is valid. A deletion only goes ahead if every remote location delete succeeds. One lazily
 * created editor is shared by the edit path and by the logo step, which reads the logos that
 * editor has cached.
 */
package norvavex.screens.setup.configuration.webpayment;

import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.GlazedLists;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.PersistentObjectTable;
import norvavex.components.table.TableStateCentralArea;
import norvavex.components.tableformat.ColumnTableFormat;
import norvavex.components.tableformat.EditablePropertyColumnFormat;
import norvavex.components.tableformat.PopupEditablePropertyColumnFormat;
import norvavex.components.tableformat.PropertyAccessorListColumnFormat;
import norvavex.components.tableformat.renderers.AutoCompleteComboCellEditor;
import norvavex.screens.setup.configuration.webservice.WebserviceConfigSetupEditor;

import ordermate.OrderMate;
import ordermate.database.dbconstants.SystemState;
import ordermate.database.integration.webpayment.WebPaymentIntegration;
import ordermate.database.integration.webpayment.WebPaymentLocation;
import ordermate.database.integration.webpayment.WebPaymentType;
import ordermate.integration.jaxb.paypal.PayPalError;
import ordermate.integration.paypal.PayPalComms;
import ordermate.integration.paypal.PayPalOAuth;
import ordermate.integration.paypal.remote.PayPalServiceRemoteClient;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;

public class WebPaymentState extends AbstractEditableTableState<WebPaymentIntegration> {
    /**
     * Registers the authorise, open/close and clear actions, in that order, through the base
     * class's selection-dependent hook.
     */
    public WebPaymentState() {
        addSelectionDependentAction(new AuthoriseAction());
        addSelectionDependentAction(new ToggleOpenCloseAction());
        addSelectionDependentAction(new CleanAllPayPalLocations());
    }

    @Override
    protected ObjectEditor<WebPaymentIntegration> createObjectEditor() {
        return getEditor();
    }

    @Override
    protected boolean doEdit(WebPaymentIntegration toEdit) {
        // The remote integration update runs before the object is reacquired, so the base edit
        // gets a copy loaded from persistence rather than the row's instance.
        PayPalServiceRemoteClient.getInstance().updateIntegration();
        return super.doEdit(PersistenceManager.reacquire(toEdit));
    }

    /**
     * Created on first use by getEditor. The edit path and the logo step in checkLocations both
     * reach it through that method, so they share one instance.
     */
    WebPaymentIntegrationEditor editor;

    private WebPaymentIntegrationEditor getEditor() {
        if (editor == null) {
            editor = new WebPaymentIntegrationEditor();
        }
        return editor;
    }

    @Override
    public String getTypeName() {
        return "Web Payment Integration";
    }

    @Override
    protected TableStateCentralArea<WebPaymentIntegration> createCentralArea() {
        // The columns are label, merchant email, a derived availability text, system state and
        // webservice config. The state column's combo offers only the active and inactive states.
        // The config column opens a WebserviceConfigSetupEditor as a popup.
        ColumnTableFormat format = new ColumnTableFormat(new ColumnFormat[] {
                new PropertyColumnFormat(WebPaymentIntegration.Properties.LABEL),
                new PropertyColumnFormat(WebPaymentIntegration.Properties.MERCHANT_EMAIL),
                new PropertyAccessorListColumnFormat("Availability",
                        new PropertiedObject.Property[] {WebPaymentIntegration.Properties.LOCATIONS,
                        WebPaymentLocation.Properties.AVAILABLE, WebPaymentLocation.Properties.LABEL}, null) {
                    @Override
                    public Object resolveColumnValue(Object baseObject) {
                        // Only the first location decides the text. For example, locations
                        // [available, unavailable] show "Open". A non-integration row, a null list
                        // or an empty list shows an empty string.
                        if(baseObject instanceof WebPaymentIntegration) {
                            final List<WebPaymentLocation> weblocs = ((WebPaymentIntegration) baseObject).getLocations();
                            if(weblocs != null && !weblocs.isEmpty()) {
                                final boolean isOpen = weblocs.get(0).isAvailable();
                                return isOpen ? "Open" : "Closed";
                            }
                        }
                        return "";
                    }
                },
                new EditablePropertyColumnFormat( WebPaymentIntegration.Properties.SYSTEM_STATE ).setCustomEditor(
                        new AutoCompleteComboCellEditor(GlazedLists.eventListOf(
                                new SystemState[] {SystemState.ACTIVE_STATE, SystemState.INACTIVE_STATE}))),
                new PopupEditablePropertyColumnFormat(WebPaymentIntegration.Properties.WEBSERVICE_CONFIG,new WebserviceConfigSetupEditor(),this)});
        PersistentObjectTable<WebPaymentIntegration> table = new PersistentObjectTable<WebPaymentIntegration>(
                getObjectList(), format);
        return table;
    }

    @Override
    protected Class<WebPaymentIntegration> getDisplayingType() {
        return WebPaymentIntegration.class;
    }

    @Override
    public WebPaymentIntegration createNewObject() {
        // Every integration created from this screen starts with the PayPal type.
        WebPaymentIntegration integration = new WebPaymentIntegration(WebPaymentType.PayPal);
        return integration;
    }

    @Override
    public void gotObjectDeleted(WebPaymentIntegration deletedObject) {
        // The non-short-circuit &= still calls tryDeleteLocation for later locations after one
        // fails, so a remote delete is tried for every location. An integration with no locations
        // leaves the flag true and is deleted.
        boolean allDeleted = true;
        for(WebPaymentLocation location : deletedObject.getLocations()) {
            allDeleted &= PayPalServiceRemoteClient.getInstance().tryDeleteLocation(location);
        }
        if(allDeleted) {
            super.gotObjectDeleted(deletedObject);
        } else {
            // On any failed location delete the base deletion is skipped, so the integration
            // stays, and only a warning is logged.
            OrderMate.LOG.warn("Web Payment Integration was not deleted - one or more Locations could not be deleted!");
        }
    }

    @Override
    public void gotObjectEdited(WebPaymentIntegration editedObject) {
        // The base edit handling runs first. The remote location sync only happens when a valid
        // OAuth token exists for the edited integration.
        super.gotObjectEdited(editedObject);

        if (new PayPalOAuth(editedObject).hasValidToken()) {
            checkLocations(editedObject);
        }

    }

    /**
     * Syncs each location remotely and rebuilds the location list. A null result means no
     * response; it, like a non-"Success" result, keeps the local object. Success stores a reacquired copy carrying the state written by the sync, such as the
     * external ID.
     */
    private void checkLocations(final WebPaymentIntegration editedObject) {
        List<WebPaymentLocation> updatedLocations = new ArrayList<WebPaymentLocation>();
        for (WebPaymentLocation location : editedObject.getLocations()) {
            PayPalError result = PayPalServiceRemoteClient.getInstance().trySyncLocation(location);

            if (result == null) {
                Dialogs.showErrorDialog("Communications Error",
                        "Our sent request did not get a response");
                updatedLocations.add(location);
            } else if (!"Success".equals(result.getMessage())) {
                Dialogs.showErrorDialog("Web Service Error", result.getMessage());
                OrderMate.LOG.error("Web Service Error, " + result.getDeveloperMessage());
                updatedLocations.add(location);
            } else {
                Dialogs.showInfoDialog("Location Changed",
                        "The Location has been successfully created/updated");
                OrderMate.LOG.info("Successfully synced WebPaymentLocation with PayPal web service, ID="
                        + location.getID() + " , ExtID=" + location.getExtId());
                updatedLocations.add(PersistenceManager.reacquire(location));
            }
        }

        /*
         * Set the modified list of locations and apply new logos if they exist
         */
        editedObject.setLocations(updatedLocations);
        // This loop walks the rebuilt list. Each location with a non-empty cached logo is
        // reacquired again before its logo is sent, and null or zero-length images are skipped.
        for (WebPaymentLocation location : editedObject.getLocations()) {
            byte[] image = getEditor().getCachedLogo(location);
            if (image != null && image.length != 0) {
                WebPaymentLocation localLocation = PersistenceManager.reacquire(location);
                PayPalServiceRemoteClient.getInstance().syncLogo(localLocation, image);
            }
        }
    }

    class AuthoriseAction extends AbstractAction {
        AuthoriseAction() {
            super("Authorise", IconLoader.get("/norvavex/images/sendSelected.png", 1, Color.ORANGE, 0.3f));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Only the single selected row is used, and only a PayPal-type integration triggers
            // the payment request. Any other selection does nothing.
            WebPaymentIntegration integration = getCentralArea().getSelectedObject();
            if (integration != null && WebPaymentType.PayPal.equals(integration.getType())) {
                PayPalComms comms = new PayPalComms(integration);
                comms.doRequestToTakePayments();
            }

        }
    }

    class ToggleOpenCloseAction extends AbstractAction {
        public ToggleOpenCloseAction() {
            super("Open/Close Location",
                    IconLoader.get("/ordermate/images/connectionOn.png", 1.45f, null, 1f));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Flips each location's availability remotely, one dialog per location, then saves
            // each integration. As in checkLocations, a location whose request got no response is
            // kept unchanged in the saved list.
            List<WebPaymentIntegration> selected = getCentralArea().getAllSelectedObjects();
            for(WebPaymentIntegration integration : selected) {
                List<WebPaymentLocation> updatedLocations = new ArrayList<WebPaymentLocation>();
                for(WebPaymentLocation location : integration.getLocations()) {
                    // The target state is the inverse of the location's current local flag, so a
                    // location that is available locally is asked to become unavailable.
                    PayPalError result = PayPalServiceRemoteClient.getInstance().changeLocationAvailability(location,!location.isAvailable());

                    if (result == null) {
                        Dialogs.showErrorDialog("Communications Error",
                                "Our sent request did not get a response");
                        updatedLocations.add(location);
                    } else if (!"Success".equals(result.getMessage())) {
                        Dialogs.showErrorDialog("Web Service Error", result.getMessage());
                        OrderMate.LOG.error("Web Service Error, " + result.getDeveloperMessage());
                        updatedLocations.add(location);
                    } else {
                        Dialogs.showInfoDialog("Location Changed",
                                "The Location has been successfully changed");
                        OrderMate.LOG.info("Successfully synced WebPaymentLocation with PayPal web service, ID="
                                + location.getID() + " , ExtID=" + location.getExtId());
                        updatedLocations.add(PersistenceManager.reacquire(location));
                    }
                }
                integration.setLocations(updatedLocations);
                // Each integration is saved after its locations are rebuilt, even if every request
                // failed and the list is unchanged.
                integration.save();

            }
        }
    }

    class CleanAllPayPalLocations extends AbstractAction {
        public CleanAllPayPalLocations() {
            super("Clear", IconLoader.get("/norvavex/images/resync.png", 1, Color.ORANGE, 0.3f));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Nothing runs unless the user confirms the choice dialog.
            if(Dialogs.showChoiceDialog("Are You Sure?", "This will delete all Location Information")) {
                Dialogs.showProgressDialog(new AbstractTask() {

                    @Override
                    protected int getTotalSubTasks() {
                        // Three matches the three emitProgress calls on the success path: after
                        // the remote delete, after the local deletes, and after the refresh.
                        return 3;
                    }

                    @Override
                    protected void performTask() throws Exception {
                        // Local location records are deleted only when the remote delete-all
                        // reports success. On false, local data is left untouched and only a
                        // warning is shown.
                        if(PayPalServiceRemoteClient.getInstance().tryDeleteAllLocations()) {
                            emitProgress();
                            // The cast through a raw List lets the query result be used as a list
                            // of WebPaymentLocation. The query selects every stored location, not
                            // just those of the selected integration.
                            List<WebPaymentLocation> locations = (List<WebPaymentLocation>) (List) PersistenceManager.getObjectList(
                                    WebPaymentLocation.class, new ObjectQuery().select(
                                            WebPaymentLocation.class).toString());
                            for(WebPaymentLocation location : locations) {
                                location.deleteChild();
                            }
                            emitProgress();
                            // The table is refreshed only after every local location has been
                            // deleted.
                            refresh();
                            emitProgress();
                            Dialogs.showInfoDialog("Locations cleared", "Locations have been cleared.");
                        } else {
                            Dialogs.showWarningDialog("Error Deleting", "Some locations could not be deleted");
                        }
                    }

                    @Override
                    public String getName() {
                        return "CleanAllPayPalLocations";
                    }
                });
            }
        }
    }
}
