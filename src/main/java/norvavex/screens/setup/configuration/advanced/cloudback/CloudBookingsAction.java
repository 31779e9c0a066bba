/*
 * Swing action that connects this store to the DiamondBack cloud bookings web service. One run
 * first performs local preflight checks and builds the base URL. It then reads the store's current
 * integration and, if none is set, picks a type from the server's list. Next it PUTs that type and
 * fetches a requirements XML document. The user fills in that document in a dialog, and it is
 * POSTed back. If the reply marks the store as Authorised, local settings are updated. The steps
 * share baseUrl, type, redbackId and rest through instance fields, so they must run in this order;
 * each run overwrites them.
 */
package norvavex.screens.setup.configuration.advanced.cloudback;

import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.util.StringUtils;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import norvavex.adminkit.dialogs.Dialogs;

import ordermate.OrderMate;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.gui.TerminalTypes;
import ordermate.database.hardware.Terminal;
import ordermate.database.integration.cloudback.CloudBackConfig;
import ordermate.database.integration.webservice.WebserviceIntegrationConfig;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.ReservationIntegrationType;
import ordermate.database.misc.license.LicenseType;
import ordermate.database.misc.license.PersistentLicenseManager;
import ordermate.integration.diamondback.DiamondBackIntegrator;
import ordermate.integration.webservice.RestHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class CloudBookingsAction extends AbstractAction {

    /**
     * Passed as both timeout arguments of every resource built by makeResource; the POST in
     * handleInitialResponse uses rest.getResource without it.
     */
    private static final Integer TIMEOUT = 5000;
    /**
     * Appended to the configured URL. For example, URL "svc" becomes "svc/bookings/v1/general/",
     * and store calls for id 42 go to "svc/bookings/v1/general/42/storeIntegration".
     */
    private static final String BOOKINGS = "bookings/v1/general/";
    private static final String STORE_INTEGRATION = "/storeIntegration";
    private static final String INTEGRATIONS = "integrations";
    private static final String INTEGRATION = "integration";
    private static final String REDBACK_ID = "redbackId";
    private static final String REQS = "storereq";
    private static final String AUTHORISED = "Authorised";
    private static final String VALUE = "value";
    private static final String LABEL = "label";
    private static final String DESCRIPTION = "description";
    private static final String STORE_ID = "storeId";

    /**
     * Set by makeBaseUrl; it always ends with BOOKINGS, so paths are appended directly.
     */
    private String baseUrl;

    /**
     * Integration type for the store. It is sent in the PUT, and it is the label of the finance
     * unit created or activated in postSuccess.
     */
    private String type;

    /**
     * Filled in preflightCheck and reused in store URLs and query parameters; it is non-zero once
     * preflight passes.
     */
    private long redbackId;

    private RestHelper rest;

    CloudBookingsAction() {
        super("Setup Cloud Bookings");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        startConfiguration();
    }

    /**
     * Preflight failures return before any network call. A new RestHelper is created on each run.
     */
    private void startConfiguration() {
        final CloudBackConfig diamondBackConfig = DiamondBackIntegrator.getDiamondBackConfig();
        if (!preflightCheck(diamondBackConfig)) {
            return;
        }
        rest = new RestHelper();
        makeBaseUrl(diamondBackConfig.getWebConfig());
        if (getCurrentConfiguration()) {
            beginConfigure();
        }
    }

    /**
     * Checks run in order and stop at the first failure with an error dialog. Only the license
     * check lets the user go on by choosing to proceed. It also stores redbackId as a side effect.
     */
    private boolean preflightCheck(CloudBackConfig diamondBackConfig) {
        if (!diamondBackConfig.isEnabled()) {
            Dialogs.showErrorDialog("Not Enabled", "CloudBack for Bookings is set to disabled");
            return false;
        }
        if (StringUtils.isEmpty(diamondBackConfig.getWebConfig().getUrl())) {
            Dialogs.showErrorDialog("Bad URL", "The URL for Diamondback is empty");
            return false;
        }
        redbackId = SystemCurrentInfo.getInstance().getRedbackId();
        if (redbackId == 0L) {
            Dialogs.showErrorDialog("Bad RB ID", "The RedBack ID is set to 0 for this store. Cannot proceed.");
            return false;
        }
        if (PersistentLicenseManager.getInstance().getLicenseValue(LicenseType.ReservationIntegrationEnabled) != 1) {
            boolean proceed = Dialogs.showChoiceDialog("Not Licensed", "You need to have Reservations Integration licensed. Proceed?");
            if (!proceed) {
                return false;
            }
        }
        return true;
    }

    private void makeBaseUrl(WebserviceIntegrationConfig webConfig) {
        baseUrl = webConfig.getUrl();
        // A slash is added only when missing, so "svc" and "svc/" both give
        // "svc/bookings/v1/general/".
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        baseUrl += BOOKINGS;
    }

    // returns true if successful and ready to continue
    private boolean getCurrentConfiguration() {
        String entity;
        // Store status call. An empty body means no integration is set yet. A body of "!X" means X
        // is set but not authorised. Any other body names an authorised integration, which stops
        // setup.
        WebResource resource = makeResource(baseUrl + redbackId + STORE_INTEGRATION);
        ClientResponse response = resource.get(ClientResponse.class);
        // Any 2xx status counts as success, for example 204 / 100 == 2. Other statuses are
        // reported through doBad.
        if (response.getStatus() / 100 == 2) {
            entity = response.getEntity(String.class);
            if (StringUtils.isEmpty(entity)) {
                // With no integration set, the type comes from the server's list, and setup
                // continues only if one was obtained.
                type = getType();
                if (!StringUtils.isEmpty(type)) {
                    return true;
                }
            } else {
                if (entity.startsWith("!")) {
                    // For the body "!Foo", type becomes "Foo", and the prompt titled "!Foo" asks
                    // whether to reconfigure.
                    type = entity.substring(1);
                    final boolean proceed =
                            Dialogs.showChoiceDialog(entity, "Store is set to " + type + " but is not yet authorised. Proceed?");
                    if (proceed) {
                        type = getType();
                        if (!StringUtils.isEmpty(type)) {
                            return true;
                        }
                    }
                }
                // Reached for an authorised body. It is also reached when the user declines the
                // "!" prompt or no type comes back; the whole body, including any leading "!", is
                // then reported as already configured.
                type = entity;
                Dialogs.showErrorDialog("Already Configured", "The store is already set and authorised for " + type);
            }
        } else {
            doBad(response);
        }
        return false;
    }

    /**
     * Every GET and PUT goes through here so they share TIMEOUT.
     */
    private WebResource makeResource(String url) {
        final WebResource rawResource = rest.getResource(url, TIMEOUT, TIMEOUT);
        return rawResource;
    }

    /**
     * The body is read for both the log and the dialog, for example "Error setting up
     * bookings:500" followed by the body. A null body shows "See logs" instead.
     */
    private void doBad(ClientResponse response) {
        String entity = response.getEntity(String.class);
        OrderMate.LOG.error("Bad diamondback configuration - " + entity + ": " + response.getStatus());
        Dialogs.showErrorDialog("Bad Response", "Error setting up bookings:"
                + response.getStatus() + "\r\n"
                + (entity != null ? entity : "See logs"));
    }

    /**
     * The server answers with comma-separated names. A single name such as "A" is used without
     * asking. "A,B" opens a choice dialog, and its result is returned as is. A non-2xx status
     * returns null after doBad.
     */
    private String getType() {
        WebResource resource;
        ClientResponse response;
        String entity;
        resource = makeResource(baseUrl + INTEGRATIONS);
        response = resource.get(ClientResponse.class);
        if (response.getStatus() / 100 == 2) {
            entity = response.getEntity(String.class);
            final List<String> values = StringUtils.splitToList(entity, ",");
            if (values.size() == 1) {
                return values.get(0);
            } else {
                return (String) Dialogs.showOptionDialog("Select Bookings Integration", "Please choose the required bookings integration.", values);
            }
        } else {
            doBad(response);
        }
        return null;
    }

    private void beginConfigure() {
        WebResource resource;
        ClientResponse response;
        String responseString;
        // PUT on the store path with the parameter integration=type records the chosen integration
        // on the server.
        resource = makeResource(baseUrl + redbackId + STORE_INTEGRATION);
        resource = rest.addParameter(resource, INTEGRATION, type);
        response = resource.put(ClientResponse.class);

        if (response.getStatus() / 100 == 2) {
            responseString = response.getEntity(String.class);
            OrderMate.LOG.info(responseString);
            // After the PUT succeeds, the requirements document for this store is fetched with
            // redbackId as a query parameter.
            resource = makeResource(baseUrl + REQS);
            resource = rest.addParameter(resource, REDBACK_ID, "" + redbackId);
            response = resource.get(ClientResponse.class);
            handleInitialResponse(response);
        } else {
            doBad(response);
        }
    }

    /**
     * The requirements XML is parsed, and the panel edits that same Document in place. If the user
     * cancels, the method ends with no further call or message.
     */
    private void handleInitialResponse(ClientResponse initialResponse) {
        if (initialResponse.getStatus() / 100 == 2) {
            final Document doc = getDoc(initialResponse.getEntity(String.class));
            final ReqEditorPanel reqPanel = new ReqEditorPanel(doc);
            if (Dialogs.getOkCancelDialogBuilder(reqPanel).setTitle("Input Values").doShow()) {
                reqPanel.save();
                WebResource resource = rest.getResource(baseUrl + REQS);
                resource = rest.addParameter(resource, REDBACK_ID, "" + redbackId);
                // The edited Document itself is posted as application/xml. The reply body is read
                // and logged before its status is checked, so it is logged on both paths.
                final ClientResponse response = resource.type("application/xml").post(ClientResponse.class, doc);
                final String responseString = response.getEntity(String.class);
                OrderMate.LOG.info(responseString);
                if (response.getStatus() / 100 == 2) {
                    // A 2xx reply alone does not finish setup. Local changes in postSuccess happen
                    // only when the reply also marks the store as Authorised.
                    boolean success = checkSuccess(responseString);
                    if (success) {
                        postSuccess();
                        Dialogs.showInfoDialog("Configuration successful",
                                "Cloud Bookings configured, please restart Servermate and all Waitermates for changes to take effect");
                    } else {
                        Dialogs.showInfoDialog("Auth failed", "Cloud Bookings configured, but the credentials appear to be incorrect");
                    }
                } else {
                    Dialogs.showWarningDialog("Configuration unsuccessful", "Cloud Bookings NOT configured, please check logs");
                }
            }
        } else {
            doBad(initialResponse);
        }
    }

    /**
     * Only the root element's direct element children are scanned, and the first one labelled
     * "Authorised" decides the result. Boolean.parseBoolean gives true only for "true", ignoring
     * case. With no such child, or any exception, such as a null document from getDoc, the result
     * is false.
     */
    private boolean checkSuccess(String entity) {
        final Document doc = getDoc(entity);
        try {
            final Element root = (Element) doc.getChildNodes().item(0);
            final NodeList nodeList = root.getChildNodes();
            for (int i = 0; i < nodeList.getLength(); i++) {
                // Only element children are read; whitespace text nodes are skipped.
                if (!(nodeList.item(i) instanceof Element)) {
                    continue;
                }
                final Element nextElement = (Element) nodeList.item(i);
                if (AUTHORISED.equals(nextElement.getAttribute(LABEL))) {
                    return Boolean.parseBoolean(nextElement.getAttribute(VALUE));
                }
            }
        } catch (Exception ex) {
            OrderMate.LOG.error("Problem reading response from DiamondBack Bookings", ex);
        }
        return false;
    }

    private void postSuccess() {
        //change system property, change bookings terminal, change fin unit
        final SystemProperty props = SystemProperty.getInstance();
        // Reservations are switched to the DiamondBack integration, and the local reservations
        // flag is set to false, in one save.
        props.setReservationIntegration(ReservationIntegrationType.DIAMONDBACK);
        props.setReservationsEnabled(false);
        props.save();
        final Terminal servermate = Terminal.getServerMateTerminal();
        final String ip = servermate.getIPAddress();
        // Picks the active WaiterMate terminal with the lowest id whose address differs from the
        // ServerMate terminal's IP address.
        Terminal wmt = PersistenceManager.getObject(Terminal.class, Query.select(Terminal.class)
                .equals(Terminal.Properties.TERMINAL_TYPE, TerminalTypes.WaiterMate)
                .active(Terminal.class)
                .not().equals(Terminal.Properties.ADDRESS, ip)
                .orderBy(Terminal.Properties.ID).limit(1).toString());
        // If every active WaiterMate shares the ServerMate address, the lowest-id active
        // WaiterMate is used. If there are none, the terminal step is skipped.
        if (wmt == null) {
            wmt = PersistenceManager.getObject(Terminal.class, Query.select(Terminal.class)
                    .equals(Terminal.Properties.TERMINAL_TYPE, TerminalTypes.WaiterMate)
                    .active(Terminal.class)
                    .orderBy(Terminal.Properties.ID).limit(1).toString());
        }
        if (wmt != null) {
            wmt.setUnallocatedTableAllowed(true);
            wmt.save();
        }
        // A finance unit labelled with the integration type is created as a web type unit when
        // absent, or set to ACTIVE when it exists in another state.
        FinanceUnit finUnit = PersistenceManager.getObject(FinanceUnit.class, Query.select(FinanceUnit.class)
                .equals(FinanceUnit.Properties.LABEL, type).toString());
        if (finUnit == null) {
            finUnit = new FinanceUnit(type, FinanceUnit.WEB_TYPE, false);
            finUnit.save();
        } else  if (!"ACTIVE".equals(finUnit.getSystemState())){
            finUnit.setSystemState("ACTIVE");
            finUnit.save();
        }
    }

    /**
     * Dialog body with one row per element child of the root: a normalised label, a description
     * and a value field. fieldMap ties each editable field to its element's value attribute node,
     * so save can write text straight into the document.
     */
    class ReqEditorPanel extends JPanel {
        private Map<JTextField, Node> fieldMap = new HashMap<>();

        ReqEditorPanel(Document doc) {
            final Element root = (Element) doc.getChildNodes().item(0);
            // The root carries the store id, so the posted document identifies the store.
            root.setAttribute(STORE_ID, String.valueOf(SystemCurrentInfo.getInstance().getRedbackId()));
            final NodeList nodeList = root.getChildNodes();
            // The grid has 24 columns and one row per child node. The row index i counts text
            // nodes as well, so rows for skipped whitespace stay empty.
            setLayout(new GraphPaperLayout(24, nodeList.getLength()));
            for (int i = 0; i < nodeList.getLength(); i++) {
                if (nodeList.item(i) instanceof Element) {
                    final Element nextNode = (Element) nodeList.item(i);
                    // An element without a value attribute gets one here, because the field below
                    // is bound to that attribute node.
                    if (!nextNode.hasAttribute(VALUE)) {
                        nextNode.setAttribute(VALUE, null);
                    }
                    final NamedNodeMap nodeMap = nextNode.getAttributes();
                    // Label and description attributes are read without a null check. The label is
                    // normalised, for example "Api Key" becomes "api_key", and "Authorised"
                    // becomes "authorised", which still matches AUTHORISED ignoring case.
                    String label = nodeMap.getNamedItem(LABEL).getNodeValue();
                    label = label.replace(" ", "_").toLowerCase();
                    // The label takes columns 1 to 3, the description 4 to 16 and the value field
                    // 17 to 22 of the row.
                    add(new JLabel(label), new Rectangle(1, i, 3, 1));
                    add(new JLabel(nodeMap.getNamedItem(DESCRIPTION).getNodeValue()), new Rectangle(4, i, 13, 1));
                    final JTextField valueField = new JTextField();
                    final Node value = nodeMap.getNamedItem(VALUE);
                    String input = value.getNodeValue();
                    // The Authorised row is read-only: "true" shows "Already Authorised", and any
                    // other value shows "Not yet Authorised".
                    if (AUTHORISED.equalsIgnoreCase(label)) {
                        valueField.setEnabled(false);
                        try {
                            if (Boolean.parseBoolean(input)) {
                                input = "Already Authorised";
                            } else {
                                input = "Not yet Authorised";
                            }
                        } catch (Exception ex) {
                            // Doesn't matter, just leave it
                        }
                    }
                    valueField.setText(input);
                    valueField.setName(label);
                    // The authorised status text is not written back, so its attribute keeps the
                    // value the server sent.
                    if (!AUTHORISED.equalsIgnoreCase(label)) {
                        fieldMap.put(valueField, value);
                    }
                    add(valueField, new Rectangle(17, i, 6, 1));
                }
            }
        }

        /**
         * Writes each editable field's text into its attribute node, changing the document in place before
         * it is posted.
         */
        void save() {
            for (Map.Entry<JTextField, Node> entry : fieldMap.entrySet()) {
                entry.getValue().setNodeValue(entry.getKey().getText());
            }
        }
    }

    /**
     * Parses a response body into a DOM Document. String.getBytes uses the platform default
     * charset. Any failure is logged, and null is returned to the caller.
     */
    static Document getDoc(String entity) {
        try {
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Responses come from a remote server; refuse DTDs and external entities
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            factory.setExpandEntityReferences(false);
            final DocumentBuilder builder = factory.newDocumentBuilder();
            final Document doc = builder.parse(new ByteArrayInputStream(entity.getBytes()));
            return doc;
        } catch (Exception ex) {
            OrderMate.LOG.error("Cannot read Diamondback response", ex);
        }
        return null;
    }

}
