/*
 * Provides the debtors screen: a searchable, editable table of debtor accounts, plus actions that
 * post discount, surcharge and payment transactions against the selected debtors. Selected rows
 * drive most actions through the central area, while edits, additions and removals write to the
 * shared event list under its write lock. Money actions build one DebtorPaymentAgent per debtor,
 * attach finance transactions to it, then call pay. Room-account debtors also get a force
 * check-out, and when the property integration is the Piggy service, a reservation lookup through
 * that service.
 */
package norvavex.screens.debtor.debtors;

import au.com.ordermate.application.ApplicationNavigator;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.gui.actions.PermissibleAction;
import au.com.ordermate.util.Price;
import au.com.ordermate.util.image.IconLoader;
import au.com.ordermate.xmlintegration.piggy.GuestSuggestion;

import ca.odell.glazedlists.EventList;
import ca.odell.glazedlists.GlazedLists;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JPanel;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.state.login.LoginState;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.actions.AbstractActions;
import norvavex.components.search.objectsearch.DebtorSearchState;
import norvavex.components.table.AbstractEditableTableState;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.debtor.debtorsales.DebtorSalesState;

import ordermate.OrderMate;
import ordermate.database.Payable;
import ordermate.database.finance.FinanceSurchargeCalculator;
import ordermate.database.finance.debtors.AbstractDebtor;
import ordermate.database.finance.debtors.DebtorPaymentAgent;
import ordermate.database.finance.debtors.implementation.RoomAccount;
import ordermate.database.finance.debtors.implementation.SimpleDebtor;
import ordermate.database.finance.transactions.CashTransaction;
import ordermate.database.finance.transactions.DebtorAdjustmentTransaction;
import ordermate.database.finance.transactions.FinanceTransaction;
import ordermate.database.finance.transactions.FinanceTransactionContext;
import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.integration.piggy.PiggyConfig;
import ordermate.database.misc.SystemCurrentInfo;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.PropertyIntegrationType;
import ordermate.database.users.AllPermissions;
import ordermate.integration.piggy.PiggyResult;
import ordermate.integration.piggy.PiggyService;
import ordermate.integration.piggy.PiggyServiceBuilder;
import ordermate.integration.piggy.PiggyServiceProvider;
import ordermate.reports.printing.DebtorsSummaryReport;
import ordermate.reports.table.AbstractColumnFormat;
import ordermate.reports.table.ColumnFormat;
import ordermate.reports.table.PropertyColumnFormat;
import ordermate.services.finance.transactions.FinanceTransactionFactory;
import ordermate.signals.Signal;

import org.jdesktop.swingx.JXTable;

/**
 * Table state for AbstractDebtor rows; the inherited editor, search and save strategy are
 * specialised through the overrides below, and the private helpers build transactions for the bulk
 * money actions.
 */
public class DebtorsState extends AbstractEditableTableState<AbstractDebtor> {

    /**
     * Set by createCentralArea; the discount, surcharge and payment actions read selections from
     * it directly, so they assume the central area has already been created.
     */
    private DebtorListPanel centralArea;
    private Action editAction;
    private Action deleteAction;
    private Action newAction;
    private Action printAction;
    /**
     * Assigned only in initPiggyService, so it stays null unless init saw the Piggy integration
     * type.
     */
    private PiggyService piggyService;
    private String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Formats reservation arrival and departure dates as date plus time, using the pattern in
     * dateFormat.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
    /**
     * Read once when the state is built; it decides whether the room number column is shown.
     */
    private PiggyConfig piggyConfig = PiggyConfig.getConfig();
    /**
     * Builds credit, debit and web payment transactions for addPaymentTransaction.
     */
    private FinanceTransactionFactory transactionFactory = new FinanceTransactionFactory();

    public DebtorsState() {
        super("Debtors", AllPermissions.DEBTOR_EDIT_DETAILS, "View and edit debtors");
    }

    @Override
    public void init() {
        // Guards against running init twice, which would register every action a second time.
        if(initCalled) return;
        super.init();
        addAction(getPrintAction());
        addSelectionDependentAction(new ReportAction());
        addAction(new PrintStatementsAction(getSearchFactory().getObjectList()));
        addSelectionDependentAction(new ForceCheckOutAction());
        addSelectionDependentAction(new DebtorsDiscountAction());
        addSelectionDependentAction(new DebtorsSurchargeAction());
        addSelectionDependentAction(new BulkPayOffDebtorsAction());
        // The reservation action and the Piggy service are only set up for the Piggy integration
        // type; the room number column is controlled separately by piggyConfig.
        if(SystemProperty.getInstance().getPropertyIntegration().equals(PropertyIntegrationType.PIGGY)){
            addSelectionDependentAction(new DisplayReservationDetailAction());
            initPiggyService();
        }
    }

    /**
     * Registers a builder carrying this store's id with the provider before asking it for the
     * service, so the service obtained afterwards is built with that id.
     */
    private void initPiggyService(){
        PiggyServiceBuilder piggyServiceBuilder = new PiggyServiceBuilder()
                .setStoreId(SystemCurrentInfo.getInstance().getRedbackId());
        PiggyServiceProvider.setPiggyServiceBuilder(piggyServiceBuilder);
        piggyService = PiggyServiceProvider.getPiggyService();
    }

    @Override
    public Action getPrintAction() {
        // Created lazily and reused, so init and any other caller get the same print action
        // instance.
        if(printAction == null){
            printAction = new PrintSummaryAction(getSearchFactory().getObjectList());
        }
        return printAction;
    }

    @Override
    public Class<AbstractDebtor> getDisplayingType() {
        return AbstractDebtor.class;
    }

    @Override
    public ObjectEditor<AbstractDebtor> createObjectEditor() {
        return new DebtorEditPanel();
    }

    @Override
    public String getTypeName() {
        return "Debtor";
    }

    @Override
    public TableStateCentralArea createCentralArea() {
        List<ColumnFormat> columnFormat = new ArrayList<>();
        columnFormat.add(new PropertyColumnFormat("Name", AbstractDebtor.Properties.LABEL));
        columnFormat.add(new PropertyColumnFormat(AbstractDebtor.Properties.GROUP));
        // The room column only appears when the Piggy configuration is enabled, which can differ
        // from the integration type checked in init.
        if(piggyConfig.isEnabled()){
            columnFormat.add(new AbstractColumnFormat("Room #", String.class){
                @Override
                public Object resolveColumnValue(Object o) {
                    // Only room accounts have a room number; every other debtor type shows an
                    // empty cell instead of null.
                    if(o instanceof RoomAccount) {
                        RoomAccount roomAccount = (RoomAccount) o;
                        return roomAccount.getRoomNumber();
                    }
                    return "";
                }
            });
        }
        columnFormat.add(new PropertyColumnFormat("<HTML>Amount<BR>Outstanding</HTML>", AbstractDebtor.Properties.AMOUNT_OUTSTANDING));
        columnFormat.add(new PropertyColumnFormat("<HTML>Credit<BR>Limit</HTML>", AbstractDebtor.Properties.CREDIT_LIMIT));
        columnFormat.add(new PropertyColumnFormat("<HTML>Earliest<BR>Due Date</HTML>", AbstractDebtor.Properties.EARLIEST_DUE_DATE));
        columnFormat.add(new PropertyColumnFormat("<HTML>Last<BR>Activity Date</HTML>", AbstractDebtor.Properties.LAST_ACTIVITY_DATE));
        // The search panel from the search factory is placed in the list panel's search bar, so
        // searching filters the same object list the table shows.
        centralArea = new DebtorListPanel(getObjectList(), columnFormat);
        JPanel searcher = getSearchFactory().getSearchPanel();
        centralArea.setSearchBar(searcher);
        return centralArea;
    }

    @Override
    public NorvaVexObjectSearch<AbstractDebtor> createSearchPanelFactory() {
        return new DebtorSearchState();
    }

    @Override
    protected AbstractDebtor createNewObject() {
        return new SimpleDebtor();
    }

    @Override
    protected String getObjectLabel(AbstractDebtor debtor) {
        return debtor.getLabel();
    }

    @Override
    protected boolean isDeleteAllowed(List<AbstractDebtor> toDelete) {
        // One debtor with an outstanding amount blocks the whole batch; the error is shown once
        // and nothing is deleted.
        for(AbstractDebtor debtor :toDelete){
            if(debtor.hasAmount()){
                Dialogs.showErrorDialog("Cannot delete debtor", "You cannot delete debtors without first settling them.  Please settle the debtors outstanding payments");
                return false;
            }
        }
        // Only when no debtor owes anything do the inherited delete checks run.
        return super.isDeleteAllowed(toDelete);
    }

    @Override
    public void gotObjectDoubleClicked(AbstractDebtor toEdit) {
        traverseToDebtorSalesState();
    }

    /**
     * Uses the table's current selection rather than a passed object, so double-click and the View
     * Sales action behave the same; with nothing selected it does nothing.
     */
    private void traverseToDebtorSalesState() {
        Object selected = getCentralArea().getSelectedObject();
        if(selected != null){
            ApplicationNavigator nav = GuiApp.getAppComplex().getApplicationNavigator();
            // Navigates first, then looks up the sales state by class name and hands it the
            // selected debtor.
            nav.navigateTo(DebtorSalesState.class.getName());
            ((DebtorSalesState)nav.getState(DebtorSalesState.class.getName())).setDebtor((AbstractDebtor)selected);
        }
    }

    @Override
    protected boolean doEdit(AbstractDebtor toEdit) {
        // Opens the editor dialog on the debtor; the list is only changed if the user confirmed
        // with OK.
        super.doDialog(toEdit);
        if(super.gotOkClicked()){
            EventList<AbstractDebtor> objectList = getObjectList();
            objectList.getReadWriteLock().writeLock().lock();
            try{
                AbstractDebtor editedDebtor = getObjectEditor().getObject();
                // The edited debtor takes the original's position in the list, so the row stays
                // where it was in model order.
                int index = objectList.indexOf(toEdit);
                objectList.set(index, editedDebtor);
                if(!toEdit.equals(editedDebtor)){
                    objectList.remove(toEdit);
                }
            }finally{
                objectList.getReadWriteLock().writeLock().unlock();
            }
            return true;
        }
        return false;
    }

    /**
     * Filters the passed list in place: every non-room debtor is reported in one error dialog and
     * removed, so the caller's list then holds only room accounts.
     */
    private boolean isForceCheckOutAllowed(List<AbstractDebtor> debtorList) {
		/*Only Enable Force CheckOut if the debtor is a Room Account Debtor*/
        List<AbstractDebtor> nonRoomAccountDebtors = new ArrayList<AbstractDebtor>();
        for (AbstractDebtor debtor : debtorList) {
            if (!((Object) debtor instanceof RoomAccount)) {
                nonRoomAccountDebtors.add(debtor);
            }
        }
        if (!nonRoomAccountDebtors.isEmpty()) {
            StringBuilder sb = new StringBuilder(
                    "The following debtors are not room debtors and will not be deleted:\n");

            for (AbstractDebtor debtor : nonRoomAccountDebtors) {
                sb.append("\n").append(debtor.getLabel());
            }
            Dialogs.showErrorDialog("Cannot Force Checkout Debtors", sb.toString());
            // Removing the non-room debtors here is what lets the caller later cast each remaining
            // entry to RoomAccount.
            debtorList.removeAll(nonRoomAccountDebtors);

        }
        // False when no room accounts remain. It calls the inherited delete check directly, so the
        // outstanding-amount check in this class's isDeleteAllowed does not apply to force
        // check-out.
        return !debtorList.isEmpty() && super.isDeleteAllowed(debtorList);
    }

    /**
     * Selection-dependent action that opens the debtor sales screen for the selected debtor, the
     * same path as a double-click.
     */
    protected class ReportAction extends BasicAction {
        public ReportAction() {
            super("View Sales", IconLoader.get("/ordermate/images/view_report.png"), "View Debtor's Sales");

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            traverseToDebtorSalesState();
        }
    }

    @Override
    public Action getNewAction() {
        if(newAction == null){
            newAction = new NewAction();
        }
        return newAction;
    }

    @Override
    public Action getEditAction() {
        if(editAction == null){
            editAction = new EditAction();
        }
        return editAction;
    }

    @Override
    public Action getDeleteAction() {
        if(deleteAction == null){
            deleteAction = new DeleteAction();
        }
        return deleteAction;
    }

    /**
     * Edit is gated by the debtor edit permission and tied to the login signal and the current
     * user; it edits the single selected debtor.
     */
    protected class EditAction extends PermissibleAction {
        public EditAction() {
            super("Edit", AllPermissions.DEBTOR_EDIT_DETAILS, (Signal) LoginState.getInstance().login,
                    IconLoader.get("/ordermate/images/edit_icon22.png"), "Edit", GuiApp.getAppComplex().getApplicationSecurity().getUser());

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            AbstractDebtor editObj = getCentralArea().getSelectedObject();
            doEdit(editObj);
        }
    }

    /**
     * Delete shares the edit permission and passes every selected debtor to doDelete, which goes
     * through isDeleteAllowed.
     */
    protected class DeleteAction extends PermissibleAction {
        public DeleteAction() {
            super("Delete", AllPermissions.DEBTOR_EDIT_DETAILS, (Signal) LoginState.getInstance().login,
                    IconLoader.get("/ordermate/images/delete_icon22.png"), "Delete", GuiApp.getAppComplex().getApplicationSecurity().getUser());

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<AbstractDebtor> selected = getCentralArea().getAllSelectedObjects();
            doDelete(selected);
        }
    }

    /**
     * New needs the separate create permission; a fresh SimpleDebtor is only added to the list if
     * the dialog is confirmed.
     */
    protected class NewAction extends PermissibleAction {
        public NewAction() {
            super("New", AllPermissions.DEBTOR_CREATE_NEW, (Signal) LoginState.getInstance().login, IconLoader.get("/ordermate/images/new_icon22.png"), "Create New", GuiApp.getAppComplex().getApplicationSecurity().getUser());

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            AbstractDebtor newObj = createNewObject();
            if(doDialog(newObj)){
                EventList<AbstractDebtor> objectList = getObjectList();
                objectList.getReadWriteLock().writeLock().lock();
                try{
                    objectList.add(newObj);
                }finally{
                    objectList.getReadWriteLock().writeLock().unlock();
                }
            }
        }
    }

    /**
     * Prints a summary of the debtors in the order the table currently shows them, then displays
     * the generated report in an 800 by 600 dialog.
     */
    private class PrintSummaryAction extends BasicAction{
        private final EventList<AbstractDebtor> debtors;
        private EventList<AbstractDebtor> filteredDebtors;

        public PrintSummaryAction(EventList<AbstractDebtor> debtorList){
            super("Print", IconLoader.get("/ordermate/images/print_icon22.png"), "Print Debtor Summary");
            debtors = debtorList;
        }

        /**
         * Copies the debtors and places each one at its table view position. For example, if model
         * row 0 is sorted to view row 2, debtors.get(0) ends up at index 2 of the copy.
         */
        private void filterDebtorList() {
            JXTable jxTable = getCentralArea().getTable();
            ArrayList<AbstractDebtor> newList = new ArrayList<AbstractDebtor>(debtors);
            int size = newList.size();
            for (int i=0;i<size;i++){
                newList.set(jxTable.convertRowIndexToView(i), debtors.get(i));
            }
            filteredDebtors  = GlazedLists.eventList(newList);

        }

        @Override
        public void actionPerformed(ActionEvent e){
            filterDebtorList();
            // The write lock is held only while the report is built from the list, not while it is
            // generated or shown.
            filteredDebtors.getReadWriteLock().writeLock().lock();
            DebtorsSummaryReport report = new DebtorsSummaryReport("/ordermate/reports/printing/DebtorsSummaryReport.jrxml", filteredDebtors);
            filteredDebtors.getReadWriteLock().writeLock().unlock();
            // A failure in generating or showing the report is logged and no dialog is shown.
            try {
                report.generate();
                JDialog reportDisplay = new JDialog();
                reportDisplay.setContentPane(report.getReportViewer());
                reportDisplay.setSize(800, 600);
                reportDisplay.setVisible(true);
            } catch (Exception e1) {
                NorvaVex.LOG.error("Error trying to debtor summary report", e1);
            }
        }
    }


    /**
     * Applies the same discount, entered once, to every selected debtor, each as its own paid
     * transaction.
     */
    private class DebtorsDiscountAction extends BasicAction {
        public DebtorsDiscountAction() {
            super("Discount", IconLoader.get("/ordermate/images/group22.png"), "Discount");

        }
        @Override
        public void actionPerformed(ActionEvent e) {
            try{
                DiscountDebtorsPanel discountDetorsPanel = new DiscountDebtorsPanel();
                // Nothing is posted unless the dialog is confirmed with OK.
                boolean ok = Dialogs.getOkCancelDialogBuilder(discountDetorsPanel).setTitle("Debtors Discount").doPack().doShow();
                if(ok){
                    List<AbstractDebtor> debtors = centralArea.getAllSelectedObjects();
                    for(AbstractDebtor debtor: debtors){
                        String discountType = discountDetorsPanel.getDiscountType();
                        BigDecimal discountValue = discountDetorsPanel.getDiscountValue();
                        // A new payment agent per debtor keeps each debtor's transactions
                        // separate; pay is called once per debtor after its transaction is added.
                        DebtorPaymentAgent payable = new DebtorPaymentAgent(debtor);
                        addDiscountTransaction(discountType, discountValue, payable);
                        payable.pay();
                    }
                }
            }catch (Exception e1){
                NorvaVex.LOG.error("Error trying to debtor summary report", e1);
            }
        }
    }

    /**
     * Mirrors the discount action but posts a surcharge transaction for each selected debtor.
     */
    private class DebtorsSurchargeAction extends BasicAction {
        public DebtorsSurchargeAction() {
            super("Surcharge", IconLoader.get("/ordermate/images/group22.png"), "Surcharge");

        }
        @Override
        public void actionPerformed(ActionEvent e) {
            try{
                SurchargeDebtorsPanel surchargeDetorsPanel = new SurchargeDebtorsPanel();
                boolean ok = Dialogs.getOkCancelDialogBuilder(surchargeDetorsPanel).setTitle("Debtors Surcharge").doPack().doShow();
                if(ok){
                    List<AbstractDebtor> debtors = centralArea.getAllSelectedObjects();
                    for(AbstractDebtor debtor: debtors){
                        String surchargeType = surchargeDetorsPanel.getSurchargeType();
                        BigDecimal surchargeValue = surchargeDetorsPanel.getSurchargeValue();
                        DebtorPaymentAgent payable = new DebtorPaymentAgent(debtor);
                        addSurchargeTransaction(surchargeType, surchargeValue, payable);
                        payable.pay();
                    }
                }
            }catch (Exception e1){
                NorvaVex.LOG.error("Error trying to debtor summary report", e1);
            }
        }
    }

    /**
     * Records one payment, entered once in the dialog, against every selected debtor, together
     * with any surcharge that the chosen payment sub-type adds.
     */
    private class BulkPayOffDebtorsAction extends BasicAction {
        public BulkPayOffDebtorsAction() {
            super("Payment", IconLoader.get("/ordermate/images/group22.png"), "Payment");

        }
        @Override
        public void actionPerformed(ActionEvent e) {
            try{
                List<AbstractDebtor> debtors = centralArea.getAllSelectedObjects();
                PayoffDebtorsPanel payoffDetorsPanel = new PayoffDebtorsPanel();
                // With exactly one debtor selected the dialog is prefilled with that debtor's
                // amount due; with several it starts without a default.
                if(debtors.size() == 1){
                    AbstractDebtor debtor = debtors.get(0);
                    DebtorPaymentAgent payable = new DebtorPaymentAgent(debtor);
                    payoffDetorsPanel.setDefaultAmount(payable.getDue());
                }
                boolean ok = Dialogs.getOkCancelDialogBuilder(payoffDetorsPanel).setTitle("Debtors Payment").doPack().doShow();
                if(ok){
                    for(AbstractDebtor debtor: debtors){
                        String paymentMethod = payoffDetorsPanel.getPaymentMethod();
                        FinanceUnit subType = payoffDetorsPanel.getSubType();
                        Price paidAmt = payoffDetorsPanel.getPaidAmt();
                        DebtorPaymentAgent payable = new DebtorPaymentAgent(debtor);
                        // The card surcharge is added before the payment itself, and both are on
                        // the same agent before pay is called.
                        addCreditSurchargeTransaction(payable, subType, paidAmt);
                        addPaymentTransaction( payable, paymentMethod, subType, paidAmt);
                        // Each debtor is paid in turn, so a failure part-way leaves earlier
                        // debtors paid and later ones untouched.
                        payable.pay();
                    }
                }
            }catch (Exception e1){
                NorvaVex.LOG.error("Error trying to debtor summary report", e1);
                Dialogs.showErrorDialog("Debtors Payment Failed", "The payment could not be completed. Some of the selected debtors may not have been paid; please check their balances.");
            }
        }
    }

    /**
     * Adds a surcharge for the payment sub-type worked out from the paid amount; a zero payment or
     * a zero computed surcharge adds nothing.
     */
    private void addCreditSurchargeTransaction(DebtorPaymentAgent payable, FinanceUnit subType, Price paidAmt){
        if (Price.ZERO_DOLLAR.equals(paidAmt)) {
            return;
        }
        Price surcharge = FinanceSurchargeCalculator.calculateSurcharge(paidAmt, Price.ZERO_DOLLAR, subType);
        if (!surcharge.equals(Price.ZERO_DOLLAR)) {
            FinanceTransaction surchargeTransaction = DebtorAdjustmentTransaction.createDebtorSurchargeTransaction(
                    new FinanceTransactionContext(NorvaVex.getInstance().getEventContext()), surcharge);
            payable.addFinanceTransaction(surchargeTransaction);
        }
    }

    /**
     * Maps the dialog's payment method name to a transaction with the paid amount and zero for the
     * other amounts. A method name with no case adds no transaction, and a null name makes the
     * string switch throw NullPointerException, which the payment action catches.
     */
    private void addPaymentTransaction(DebtorPaymentAgent payable, String paymentMethod, FinanceUnit subType, Price paidAmt){
        if (Price.ZERO_DOLLAR.equals(paidAmt)) {
            return;
        }
        Object o = null;
        switch (paymentMethod) {
            case "Cash":
                o = new CashTransaction(new FinanceTransactionContext(NorvaVex.getInstance().getEventContext()), paidAmt);
                break;
            case "Credit":
                o = transactionFactory.createCreditTransaction(new FinanceTransactionContext(NorvaVex.getInstance().getEventContext()), paidAmt, Price.ZERO_DOLLAR, subType);
                break;
            case "Debit":
                o = transactionFactory.createDebitTransaction(new FinanceTransactionContext(NorvaVex.getInstance().getEventContext()), paidAmt, Price.ZERO_DOLLAR, Price.ZERO_DOLLAR, subType);
                break;
            case "Web":
                o = transactionFactory.createWebTransaction(new FinanceTransactionContext(NorvaVex.getInstance().getEventContext()), paidAmt, Price.ZERO_DOLLAR, subType);
                break;
        }
        if (o != null) {
            payable.addFinanceTransaction((FinanceTransaction) o);
        }
    }


    /**
     * The discount is a fixed amount when the type is "Amount"; any other type value is treated as
     * a percentage of the payable's total.
     */
    private void addDiscountTransaction(String discountType, BigDecimal discountValue, Payable payable) {
        Price adjustmentAmount;
        if("Amount".equals(discountType)){
            adjustmentAmount = new Price(discountValue, 0.0D);
        } else {
            // Percentage case worked through: a total of 200 with a value of 10 gives 200 * 10 /
            // 100 = 20.
            adjustmentAmount = new Price((payable.getTotal().doubleValue() * discountValue.doubleValue()) / 100.0, 0.0D);
        }
        if (!adjustmentAmount.equals(Price.ZERO_DOLLAR)) {
            // The sign is dropped, so a negative entry gives the same discount as a positive one;
            // the transaction kind alone sets whether it reduces the balance.
            adjustmentAmount = adjustmentAmount.abs();
            FinanceTransaction transaction = DebtorAdjustmentTransaction.createDebtorDiscountTransaction(
                    new FinanceTransactionContext(NorvaVex.getInstance().getEventContext()), adjustmentAmount);
            payable.addFinanceTransaction(transaction);
        }
    }

    /**
     * Same rules as addDiscountTransaction: "Amount" is a fixed sum, anything else a percentage of
     * the total, sign dropped, zero skipped, but it posts a debtor surcharge transaction.
     */
    private void addSurchargeTransaction(String surchargeType, BigDecimal surchargeValue, Payable payable) {
        Price adjustmentAmount;
        if("Amount".equals(surchargeType)){
            adjustmentAmount = new Price(surchargeValue, 0.0D);
        } else {
            adjustmentAmount = new Price((payable.getTotal().doubleValue() * surchargeValue.doubleValue()) / 100.0, 0.0D);
        }
        if (!adjustmentAmount.equals(Price.ZERO_DOLLAR)) {
            adjustmentAmount = adjustmentAmount.abs();
            FinanceTransaction transaction = DebtorAdjustmentTransaction.createDebtorSurchargeTransaction(
                    new FinanceTransactionContext(NorvaVex.getInstance().getEventContext()), adjustmentAmount);
            payable.addFinanceTransaction(transaction);
        }
    }


    /**
     * Removes the selected room-account debtors from the screen and marks them for deletion by the
     * save strategy.
     */
    private class ForceCheckOutAction extends AbstractActions {

        public ForceCheckOutAction() {
            super("Force Check Out", IconLoader.get("/norvavex/images/checkout22.png"), "Force Check Out");

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // Works on a copy because isForceCheckOutAllowed removes entries, and that must not
            // change the table's own selection list.
            List<AbstractDebtor> deleteList = new ArrayList<AbstractDebtor>(getCentralArea().getAllSelectedObjects());
            if(isForceCheckOutAllowed(deleteList)){
                EventList<AbstractDebtor> objectList = getObjectList();
                objectList.getReadWriteLock().writeLock().lock();
                try{
                    // Removal from the shared list happens under its write lock, before the save
                    // strategy is told, so the rows leave the table at once.
                    objectList.removeAll(deleteList);
                }finally{
                    objectList.getReadWriteLock().writeLock().unlock();
                }
                // Each entry is cast to RoomAccount; this holds because the check above removed
                // every debtor that is not a RoomAccount.
                for(AbstractDebtor debtor : deleteList){
                    RoomAccount account = (RoomAccount) (Object) debtor;
                    OrderMate.LOG.info("Deactivated room account: \nRoom = " + account.getRoomNumber()
                            + "\nFolio = " + account.getFolio() + "\nName = "
                            + account.getLabel());
                    getSaveStrategy().objectNeedsDeleting(debtor);
                }
            }
        }
    }



    /**
     * Looks up the selected room debtor's reservation through the Piggy service and shows the
     * first guest suggestion in an info dialog.
     */
    private class DisplayReservationDetailAction extends AbstractActions{

        public DisplayReservationDetailAction() {
            super("View Reservation Detail", IconLoader.get("/ordermate/images/view_report.png"), "View Debtor's Reservation Detail");

        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The room check uses the debtor's type string, not the RoomAccount class used by
            // force check-out.
            if(isRoomAccount()){
                Object selected = getCentralArea().getSelectedObject();
                RoomAccount debtor = (RoomAccount)selected;
                try {
                    // Without an external id there is nothing to query, so an error dialog is
                    // shown instead.
                    if(debtor.getExtID() != null){
                        PiggyResult piggyResult = piggyService.retrieveReservationDetail(debtor.getExtID());
                        List<GuestSuggestion> guestSuggestionList = piggyResult.getPiggyResponse().getGuestSuggestions();
                        // Only the first guest suggestion is shown; a null or empty list shows no
                        // dialog at all.
                        if(guestSuggestionList != null && guestSuggestionList.size() > 0){
                            GuestSuggestion guestSuggestion = guestSuggestionList.get(0);
                            String result = "Guest Name: " + guestSuggestion.getGuestName() + System.lineSeparator()+
                                    "Room Number: " + guestSuggestion.getRoomNumber() + System.lineSeparator() +
                                    "Arrival Date: " + sdf.format(guestSuggestion.getGuestArrivalDate().toGregorianCalendar().getTime())+ System.lineSeparator() +
                                    "Departure Date: " + sdf.format(guestSuggestion.getGuestDepartureDate().toGregorianCalendar().getTime())+ System.lineSeparator() +
                                    "Balance Amount: " + guestSuggestion.getBalanceAmount()+ System.lineSeparator() +
                                    "Credit Limit: " + guestSuggestion.getCreditLimit()+ System.lineSeparator() +
                                    "Status: " + guestSuggestion.getReservationStatus() + System.lineSeparator();

                            OrderMate.LOG.info(result);
                            // The same text is logged and displayed, each field on its own line
                            // using the platform line separator.
                            Dialogs.showInfoDialog("Reservation Details", result);
                        }
                    } else {
                        StringBuilder sb = new StringBuilder(
                                "The extid of  selected debtor is null");
                        Dialogs.showErrorDialog("Cannot View Reservation Detail", sb.toString());
                    }
                }catch (Exception e1){
                    NorvaVex.LOG.error("Error trying to retrieve reservation detail", e1);
                }
            }else{
                StringBuilder sb = new StringBuilder(
                        "The first selected debtor is not room debtor");
                Dialogs.showErrorDialog("Cannot View Reservation Detail", sb.toString());
            }


        }
    }

    /**
     * Checks the single selected debtor; no selection counts as not a room account.
     */
    private boolean isRoomAccount(){
        Object selected = getCentralArea().getSelectedObject();
        if(selected != null){
            AbstractDebtor debtor = (AbstractDebtor)selected;
            // A room debtor is one whose type string equals "ROOM" exactly.
            return debtor.getType().equals("ROOM");
        }
        return false;
    }


}
