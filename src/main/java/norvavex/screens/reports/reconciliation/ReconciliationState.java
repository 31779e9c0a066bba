/*
 * Runs the reconciliation screen: a table of the cashdrawer reconciliations for the shift
 * reconciliation picked in a combo, with panels below it for skims, covers, totals and banking.
 * Picking a shift runs the search's doRefresh. It reacquires that reconciliation, stores it in
 * currentReconciliation and, on the event thread, copies its cashdrawer reconciliations into the
 * object list. The refresh callback then runs postRefresh, which pushes the same reconciliation
 * into the lower panels and sets what may be edited. The New, Signature, Mark Completed and print
 * actions work on currentReconciliation; the denomination report reads the combo's selection
 * instead.
 */
package norvavex.screens.reports.reconciliation;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.gui.ObjectEditor;
import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.persistence.PropertiedObject;
import au.com.ordermate.search.control.RefreshAction;
import au.com.ordermate.search.searchfield.java.ComboSearchField;
import au.com.ordermate.util.image.IconLoader;

import ca.odell.glazedlists.BasicEventList;
import ca.odell.glazedlists.EventList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import norvavex.NorvaVex;
import norvavex.adminkit.NorvaVexAdminGuiUtils;
import norvavex.adminkit.dialogs.Dialogs;
import norvavex.components.EditorDialog;
import norvavex.components.NorvaVexObjectSearch;
import norvavex.components.search.ObjectPropertySearch;
import norvavex.components.table.AbstractTableState;
import norvavex.components.table.TableStateCentralArea;
import norvavex.screens.reports.reconciliation.skims.SkimsTransactionTable;

import ordermate.OrderMate;
import ordermate.database.finance.Shift;
import ordermate.database.finance.reconciliation.CashdrawerReconciliation;
import ordermate.database.finance.reconciliation.ShiftReconciliation;
import ordermate.database.misc.BusinessInfo;
import ordermate.database.misc.SystemProperty;
import ordermate.database.misc.enums.OpenAccountInReconciliationStrategy;
import ordermate.database.reports.finance.CashDrawerDenominationAggregateReportProvider;
import ordermate.database.reports.finance.DenominationReportCompiler;
import ordermate.database.reports.finance.DenominationReportMaker;
import ordermate.database.reports.reconciliation.ReconciliationReportMaker;
import ordermate.database.sales.Account;
import ordermate.database.users.AllPermissions;
import ordermate.gui.binding.ColumnVisibilityHelper;
import ordermate.gui.modify.security.StandardSecurityDecorator;
import ordermate.reports.printing.HeaderSubReport;
import ordermate.reports.printing.PrintUtilities;
import ordermate.scheduler.AutoSender;

import org.jdesktop.swingx.VerticalLayout;

/**
 * <p>Overview: Presents a screen for dealing with Cashdrawer and Shift Reconciliations</p>
 */
@SuppressWarnings("unchecked")
public class ReconciliationState extends AbstractTableState {
	/**
	 * Sub-report for the text header in print action.
	 */
	private static HeaderSubReport subReport = null;
	
	/**
	 * Built in createCentralArea; the visibility checkboxes act on its table.
	 */
	private ShiftReconciliationTable centralArea;
	private TotalsPanel totalsPanel;
	private CoversPanel coversPanel;
	/**
	 * This and the panels around it are created lazily by their getters, so setScreenPanel and
	 * refreshReports always get the same instances.
	 */
	private SkimsTransactionTable skims;
	private BankingPanel bankingPanel;

	/**
	 * One editor instance is reused for every new reconciliation; its dialog is only built in
	 * init.
	 */
	private ObjectEditor editor = new ShiftReconciliationEditPanel();
	private EditorDialog editorDialog;
	
	private ObjectEditor editorSignature = new ShiftReconciliationSignatureEditPanel();
	private EditorDialog editorSignatureDialog;
	
	/**
	 * Assigned in createSearchPanelFactory, so the actions that read its selection depend on that
	 * having run first.
	 */
	private ComboSearchField shiftSelectorCombo;

	/**
	 * Backing list of the shift combo: filled by reaquireSearchOptions, entries are replaced after
	 * a reacquire, and new reconciliations go in at index 0.
	 */
	private final EventList<ShiftReconciliation> shiftReconciliationList = new BasicEventList<>();
	/**
	 * Written from doRefresh, createNewReconciliation and the cancel path of New; volatile so a
	 * write from one thread is seen by reads on another.
	 */
	private volatile ShiftReconciliation currentReconciliation;
	/**
	 * Kept as a field so postRefresh can disable it once the reconciliation is completed.
	 */
	private final MarkCompletedAction completedAction;

	/**
	 * Cleared when the print header cannot be generated; after that, printing sends the bare
	 * screen panel.
	 */
	private boolean addHead = true;
	
	/**
	 * Registers the screen's actions in order: New, Signature, Mark as Completed, then the inline
	 * Denomination Report action.
	 */
	public ReconciliationState() {
		super("Reconciliation",AllPermissions.MYTILLS_RECONCILIATION,"Reconcile money received.");
		addAction(new NewAction());
        addAction(new SignatureAction());

		completedAction = new MarkCompletedAction();
		addAction(completedAction);

		addAction(new BasicAction("Denomination Report", IconLoader.get("/ordermate/images/view_report.png"),
				  "Produces a report breaking down this reconciliation by denomination for each cashdrawer") {
			public void actionPerformed(ActionEvent e) {
				doDenominationReport();
			}
		});
	}

	/**
	 * Wraps the table with a search bar: the shift search in the centre and three
	 * column-visibility checkboxes on the east. The variance and system total checkboxes go
	 * through a VIEW_TAKINGS security decorator; the users checkbox is added bare, so anyone can
	 * toggle it.
	 */
	@Override
	public TableStateCentralArea createCentralArea() {
		centralArea = new ShiftReconciliationTable(this,getObjectList());
		JPanel northPanel = new JPanel();
		JPanel searchPanel = getSearchFactory().getSearchPanel();
		JPanel controlPanel = new JPanel();
		ColumnVisibilityHelper varianceCheckHelper = new ColumnVisibilityHelper(CashdrawerReconciliation.VARIANCE_PROPERTIES,new JCheckBox("Show Variance"),centralArea.getTable());
        ColumnVisibilityHelper systemCheckHelper = new ColumnVisibilityHelper(CashdrawerReconciliation.SYSTEM_TOTAL_PROPERTIES,new JCheckBox("Show System Totals"),centralArea.getTable());
        ColumnVisibilityHelper userCheckHelper = new ColumnVisibilityHelper(new PropertiedObject.Property[]{CashdrawerReconciliation.Properties.USERS},new JCheckBox("Show Users"),centralArea.getTable());
        //only users with permission to view takings can see variance / system totals.
        JComponent decoratedVariance = new StandardSecurityDecorator(varianceCheckHelper.getCheckBox(),AllPermissions.VIEW_TAKINGS);
		controlPanel.add(decoratedVariance);
        JComponent decoratedSystemTotals = new StandardSecurityDecorator(systemCheckHelper.getCheckBox(),AllPermissions.VIEW_TAKINGS);
        controlPanel.add(decoratedSystemTotals);
        controlPanel.add(userCheckHelper.getCheckBox());
		northPanel.setLayout(new BorderLayout());
		northPanel.add(searchPanel,BorderLayout.CENTER);
		northPanel.add(controlPanel,BorderLayout.EAST);
		
		centralArea.setSearchBar(northPanel);
		return centralArea;
	}

	@Override
	protected void init() {
		// Guard makes init idempotent, so each editor dialog is built only once.
		if(initCalled)return;
		super.init();
		editorDialog = new EditorDialog("Shift Reconciliation", editor);
		editorSignatureDialog = new EditorDialog("Shift Reconciliation", editorSignature);
	}

	@Override
	public void setScreenPanel(JComponent panel) {
		// The top half of the screen holds the reconciliation table and the bottom half a 2x2
		// grid. GridLayout places children in the order they are added: skims top left, covers top
		// right, totals bottom left, banking bottom right.
		JPanel screenPanel = new JPanel(new GridLayout(2, 1));
		screenPanel.add(panel);
		JPanel southPanel = new JPanel();
		southPanel.setBorder(new EmptyBorder(5,5,5,5));
		southPanel.setLayout(new GridLayout(2,2));

		JPanel skimsPanel = new JPanel();
		skimsPanel.setLayout(new BorderLayout());
		skimsPanel.add(new JLabel("<HTML><B>SKIMS</B></HTML>"),BorderLayout.NORTH);
		skimsPanel.add(getSkimsTable(),BorderLayout.CENTER);
		skimsPanel.setBorder(new EmptyBorder(5,5,5,5));
		southPanel.add(skimsPanel,new Rectangle(0,0,1,1));

		//create security decorators around the covers, totals and banking panels.
		JComponent coversSecurity = new StandardSecurityDecorator(getCoversPanel(),AllPermissions.VIEW_TAKINGS);
		southPanel.add(coversSecurity ,new Rectangle(1,0,1,1));
		JComponent totalSecurity = new StandardSecurityDecorator(getTotalsPanel(),AllPermissions.VIEW_TAKINGS);
		southPanel.add(totalSecurity  ,new Rectangle(0,1,1,1));
		JComponent bankingSecurity = new StandardSecurityDecorator(getBankingPanel(),AllPermissions.VIEW_TAKINGS);
		southPanel.add(bankingSecurity,new Rectangle(1,1,1,1));

		screenPanel.add(southPanel);
		super.setScreenPanel(screenPanel);
		// Validated after the parent has installed the screen panel, so the grid is laid out with
		// its real size.
		southPanel.validate();
	}

	@Override
	public Class<CashdrawerReconciliation> getDisplayingType() {
        //the ObjectPropertySearch works on the CashdrawerReconciliations of a ShiftReconciliation
        //instead of ShiftReconciliation objects.
		return CashdrawerReconciliation.class;
	}

	/**
	 * Builds the search that drives the screen. The worker queries, off the event thread, up to 30
	 * shifts linked to a reconciliation, newest id first. The combo's options come from
	 * reaquireSearchOptions, called just below before the combo is made.
	 */
	@Override
	public NorvaVexObjectSearch createSearchPanelFactory() {
		//kick off a search in the background to load shift objects.
		new SwingWorker<Object,Object>(){
			@Override
			protected Object doInBackground() throws Exception {
				return PersistenceManager.getObjectList(Shift.class,
						Query.select(Shift.class).linkUsing(ShiftReconciliation.Properties.SHIFT)
								.limit(30).orderByDesc(Shift.Properties.ID).toString());
			}
		}.execute();
		ObjectPropertySearch state = new ObjectPropertySearch<CashdrawerReconciliation>(getDisplayingType()) {
			@SuppressWarnings("unchecked")
			@Override
			public void reaquireSearchOptions() {
				//this is used to initially populate the shift search combo.
				NorvaVexAdminGuiUtils.getInstance().refreshList(
						shiftReconciliationList,
						ShiftReconciliation.Reports.getShiftReconciliations()
				);
			}
			@Override
			public void doRefresh() {
				// Clearing first means that with no shift selected the table ends up empty.
				clearObjectList();
				ShiftReconciliation selectedRecon = (ShiftReconciliation)shiftSelectorCombo.getSelectedObject();
				if(selectedRecon!=null){
					//work on a freshly reacquired copy of the selected reconciliation.
					selectedRecon = PersistenceManager.reacquire(selectedRecon);

					// Here this is the anonymous search object, so this lock differs from the one
					// getCurrentShiftReconciliation takes on the screen; cross-thread visibility
					// comes from the volatile field.
					synchronized(this) {
						currentReconciliation = selectedRecon;
					}
					// Final copy so the Runnable can capture the reacquired instance.
					final ShiftReconciliation theSelectedRecon = selectedRecon;
					// The EventList and object list are changed on the event thread because Swing
					// components listen to them.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// The reacquired copy must match an entry already in the combo list
							// through equals; otherwise indexOf gives -1 and set throws.
							int index = shiftReconciliationList.indexOf(theSelectedRecon);
							//make sure the EventList clears out and updates with the result of the search.
							shiftReconciliationList.set(index,theSelectedRecon);
							//copying into the object list after this ensures you update the column bindings for the recon table
							copyIntoObjectList(theSelectedRecon.getCashDrawerReconciliations());
						}
					});
				}
			}
			// Passes postRefresh as the completion callback, so the lower panels and enabled
			// states update only after the search finishes.
			@Override
			public void refresh() {
				super.refresh(new Runnable() {
					public void run() {
						postRefresh();
					}
				});
			}
		};
		//populate the options, then create the combo.
		state.reaquireSearchOptions();
		// The RefreshAction makes a change in the combo re-run this search's refresh.
		RefreshAction action = new RefreshAction(state);
		shiftSelectorCombo = new ComboSearchField("Shift :", CashdrawerReconciliation.Properties.PARENT, false, action,shiftReconciliationList);
		state.addSearchField(shiftSelectorCombo);
		return state;
	}
	
	/**
	 * Pairs the most recent shift that has no reconciliation with the logged-in user. It
	 * overwrites currentReconciliation before the editor opens, so a caller that cancels must put
	 * back the previous value.
	 */
	protected ShiftReconciliation createNewReconciliation(){
        synchronized(this) {
            currentReconciliation = new ShiftReconciliation(ShiftReconciliation.Reports.getRecentShiftWithoutReconciliation(),
                       GuiApp.getAppComplex().getApplicationSecurity().getUser());
        }
		return currentReconciliation;
	}


    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * A null reconciliation counts as not completed, so Mark as Completed stays enabled and
     * reports "select a shift" itself. Example: for a completed reconciliation and a user without
     * EDIT_COMPLETED_RECONCILIATIONS, both the action and the table are disabled; with that
     * permission, only the action is.
     */
    @Override
	protected void postRefresh() {
		super.postRefresh();
		refreshReports();
		boolean completed = (getCurrentShiftReconciliation() != null ? getCurrentShiftReconciliation().isCompleted() : false);
		completedAction.setEnabled(!completed);
		getCentralArea().getTable().setEnabled(!completed || GuiApp.getAppComplex().getApplicationSecurity().
                getUser().hasPermission(AllPermissions.EDIT_COMPLETED_RECONCILIATIONS));
	}
	
	/**
	 * Feeds the same reconciliation to every lower panel; a null reconciliation gives the skims
	 * table a null shift, which empties all four.
	 */
	private void refreshReports(){
		ShiftReconciliation shiftReconciliation = getCurrentShiftReconciliation();

		getTotalsPanel().setShiftReconciliation(shiftReconciliation);
		getCoversPanel().setShiftReconciliation(shiftReconciliation);
		if(shiftReconciliation!=null){
			getSkimsTable().setShift(shiftReconciliation.getShift());
		}else{
			getSkimsTable().setShift(null);
		}
		getBankingPanel().setShiftReconciliation(shiftReconciliation);
	}
	private synchronized ShiftReconciliation getCurrentShiftReconciliation(){
		return this.currentReconciliation;
	}
	
	/**
	 * This and the three getters below create their panel on first use and return that same
	 * instance afterwards.
	 */
	protected TotalsPanel getTotalsPanel() {
		if(totalsPanel==null){
			totalsPanel = new TotalsPanel();
		}
		return totalsPanel;
	}

	protected CoversPanel getCoversPanel() {
		if(coversPanel==null){
			coversPanel = new CoversPanel();
		}
		return coversPanel;
	}
	
	protected SkimsTransactionTable getSkimsTable() {
		if(skims==null){
			skims = new SkimsTransactionTable();
		}
		return skims;
	}
	protected BankingPanel getBankingPanel() {
		if(bankingPanel==null){
			bankingPanel = new BankingPanel();
		}
		return bankingPanel;
	}

	public String getTypeName() {
		return "Shift reconciliation";
	}

	/**
	 * Checks for open accounts first; a true result from that check stops the creation.
	 */
	private class NewAction extends BasicAction {
		public NewAction() {
			super("New",IconLoader.get("/ordermate/images/new_icon22.png"), "Create New");
		}

		public void actionPerformed(ActionEvent e) {
            if(isOpenAccountsHandled()){
                return;
            }
			createNewReconciliationAction();
		}
	}

    /**
     * Chooses singular or plural wording. With 1 account the result is "Sorry! There is 1 account
     * already open."; with 3 it is "Sorry! There are 3 accounts already open."
     */
    private String getErrorMessageForOpenAccountsHandled(int openAccountsCount){
        return String.format("Sorry! There %s %d account%s already open.",
                             openAccountsCount == 1 ? "is": "are",
                             openAccountsCount,
                             openAccountsCount == 1 ? "": "s");
    }
    private String getWarningMessageForOpenAccountsHandled(int openAccountsCount){
        return String.format("There %s %d account%s open. Would you like to proceed ?",
                             openAccountsCount == 1 ? "is": "are",
                             openAccountsCount,
                             openAccountsCount == 1 ? "": "s");
    }
    // This checks if open accounts exist and handles them according to the
    // configured system property.
    //
    // Returning true means the reconciliation action should be aborted.
    private boolean isOpenAccountsHandled(){
        JFrame currentFrame = GuiApp.getAppComplex().getApplicationFrame().getFrame();
        List<Account> openAccounts = Account.getAllOpenAccounts();
        // A null list from the account lookup counts as zero open accounts.
        int openAccountsCount = (openAccounts == null ? 0 : openAccounts.size());

        // Both messages are built before the zero check, although only one of them is ever shown.
        String warningMessage = getWarningMessageForOpenAccountsHandled(openAccountsCount);
        String errorMessage = getErrorMessageForOpenAccountsHandled(openAccountsCount);

        // if no open accounts exist exit early
        if(openAccountsCount <= 0){
            return false;
        }

        OpenAccountInReconciliationStrategy strategy =
            SystemProperty.getInstance().getOpenAccountInReconciliationStrategy();

        // execute according to strategy
        if(OpenAccountInReconciliationStrategy.IGNORE.equals(strategy)){
            return false;
        } else if(OpenAccountInReconciliationStrategy.WARN.equals(strategy)){
            // Any answer other than Yes, including closing the dialog, aborts the action.
            int userOption = JOptionPane.showConfirmDialog(currentFrame,warningMessage,"Warning"
                , JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if(userOption == JOptionPane.YES_OPTION){
                return false;
            } else {
                return true;
            }
        } else if(OpenAccountInReconciliationStrategy.PREVENT.equals(strategy)){
            // PREVENT always aborts after showing the error.
            Dialogs.showErrorDialog("Error", errorMessage);
            return true;
        }

        // any other strategy is ignored
        return false;
    }

	/**
	 * Opens the editor on a fresh reconciliation. On OK it saves the reconciliation and selects it
	 * in the combo. On cancel it restores the reconciliation that was current before.
	 */
	private void createNewReconciliationAction(){
		ShiftReconciliation previousRecon = getCurrentShiftReconciliation();
		ShiftReconciliation newRecon = createNewReconciliation();
		editor.setObject(newRecon);
		if(editorDialog.doModal()){
			editor.saveObject();
			newRecon.save();
			// Put at the top of the combo list so the new reconciliation can be selected straight
			// away.
			shiftReconciliationList.add(0,newRecon);
			// Cleared so later Reports queries, such as those for shifts without a reconciliation,
			// see the new record.
			ShiftReconciliation.Reports.clearLocalListCaches();
			// Selecting before refresh makes doRefresh load the new reconciliation into the table.
			shiftSelectorCombo.setSelectedObject(newRecon);
			refresh();
		}else{
			// Undoes the overwrite made by createNewReconciliation.
			synchronized(this) {
				currentReconciliation = previousRecon;
			}
		}
	}

	/**
	 * A Swing component has only one parent, so the screen panel is detached and placed under a
	 * header panel for printing. The finally block reattaches it and refreshes the screen, whether
	 * or not printing failed.
	 */
	@Override
	public void doPrintAction() {
		//create an A4 panel with the reconciliation in it.
		this.prepareReport();
		Component component = getScreenPanel();
		Container parent = component.getParent();
		parent.remove(component);
		try{
			if(this.addHead) {
				JPanel panel = new JPanel(new BorderLayout());
				final JPanel reportPanel = generateJPanel(subReport);
				reportPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
				panel.add(reportPanel,BorderLayout.NORTH);
				panel.add(component,BorderLayout.CENTER);
				// 1000 by 1414 is about 1 to 1.414, the proportion of an A4 page.
				panel.setPreferredSize(new Dimension(1000,1414));
				panel.validate();
				// Packing the dialog, which is never shown, lays the panel out at its preferred
				// sizes before it is printed.
				JDialog previewDlg = new JDialog(GuiApp.getAppComplex().getApplicationFrame().getFrame());
				previewDlg.add(panel);
				previewDlg.pack();
				PrintUtilities.printComponent(panel);
				// Removed from the print panel before the finally block adds it back to its
				// original parent.
				panel.remove(component);
			} else {
				PrintUtilities.printComponent(component);
			}
		}catch(Exception e1){
			OrderMate.LOG.error("Error printing",e1);
			Dialogs.showErrorDialog("Error printing", "An error occured while printing");
		}
		finally{
			parent.add(component);
			parent.invalidate();
			refresh();
		}
	}


	/**
	 * Builds the print header: the business logo on the west and an HTML block on the east with
	 * name, business number, address lines and phone. A logo taller than 200 pixels is scaled to
	 * 200 high, and width -1 keeps its proportions; for example 600 by 400 becomes 300 by 200.
	 */
	private JPanel generateJPanel (HeaderSubReport report) {
		BusinessInfo info = BusinessInfo.getInstance();
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBackground(Color.WHITE);
		Image logo = report.getLogo();
		if(logo != null) {
			JLabel logoLabel;
			logoLabel = new JLabel(new ImageIcon(logo));
			ImageIcon icon = new ImageIcon(report.getLogo());
			// getHeight returns -1 while the image is not yet loaded, and then the logo is left
			// unscaled.
			if (logo.getHeight(logoLabel) > 200) {
				logoLabel = new JLabel(new ImageIcon(logo.getScaledInstance(-1, 200, Image.SCALE_SMOOTH)));
			}
			panel.add(logoLabel, BorderLayout.WEST);
		}
		// Phone stays empty when it is null or blank, so no phone text is printed.
		String phoneString = "";
		if (info.getPhone() != null && !info.getPhone().equalsIgnoreCase("")) {
			phoneString = info.getPhone();
		}
		JPanel eastPanel = new JPanel(new VerticalLayout());
		eastPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
		eastPanel.setBackground(Color.WHITE);
		eastPanel.add(new JLabel("<HTML><H2>" +
				info.getName() + "</H2>" +
				info.getBusinessNumberType() + ": " + info.getAbn() +
				"<P>" +
				BusinessInfo.getInstance().getAddress1()
				+ "<BR>" +
				BusinessInfo.getInstance().getAddress2()
				+ "<P><P>" +
				phoneString +
				"</HTML>"));

		panel.add(eastPanel, BorderLayout.EAST);
		return panel;
	}

	/**
	 * The header sub-report is static and built at most once, then shared by every instance; a
	 * failure turns off the header only for this screen.
	 */
	private void prepareReport () {
		if (addHead && subReport == null) {
			try {
				subReport = new HeaderSubReport();
				subReport.generate();
			}catch (Exception ex) {
				addHead = false;
				(NorvaVex.LOG).error("Could not initialize report header.", ex);
			}
		}
	}

	@Override
	public boolean supportsPrint() {
		return true;
	}
    
    /**
     * Edits the banked-by, approved-by and date-banked values of the current reconciliation; they
     * are saved only when the dialog returns OK.
     */
    private class SignatureAction extends BasicAction {
        public SignatureAction() {
            super("Signature",IconLoader.get("/ordermate/images/keys.png"), "Set the signatures");
        }

        public void actionPerformed(ActionEvent e) {
            ShiftReconciliation shift = getCurrentShiftReconciliation();
            if(shift == null) {
                Dialogs.showInfoDialog("No Shift", "Please select a shift first");
                return;
            }
            editorSignature.setObject(shift);
            if(editorSignatureDialog.doModal()) {
                editorSignature.saveObject();
                shift.save();
                refresh();
            }
        }
    }
    
	/**
	 * Checks open accounts, then for a selection, then asks for confirmation. A confirmed
	 * reconciliation is saved as completed and both reconciliation and denomination reports are
	 * emailed. The refresh that follows disables this action through postRefresh.
	 */
	private class MarkCompletedAction extends BasicAction{
		public MarkCompletedAction() {
			super("Mark as Completed",IconLoader.get("/ordermate/images/button_ok.png"), "Marks this reconciliation as completed");
		}

		public void actionPerformed(ActionEvent e) {
            if(isOpenAccountsHandled()){
                return;
            }

			ShiftReconciliation shift = getCurrentShiftReconciliation();
			if(shift == null) {
				Dialogs.showInfoDialog("No Shift", "Please select a shift first");
				return;
			}
			if(Dialogs.showChoiceDialog("Mark Reconciliation Completed",
                    "<html>You may be unable to edit this Reconciliation once its marked completed." +
                    "<br><br>Are you sure you want to mark this Reconciliation as completed ?</html>")) {
				shift.setCompleted(true);
				shift.save();
				AutoSender.getInstance().emailReport(ReconciliationReportMaker.class);
                AutoSender.getInstance().emailReport(DenominationReportMaker.class);
				refresh();
			}
		}
	}

	/**
	 * Uses the combo's selection rather than currentReconciliation and builds a one-step progress
	 * task. The task filters the denomination compiler to that shift and opens the report in a
	 * viewer; passing false means closing the viewer does not exit the application.
	 */
	private void doDenominationReport() {

		ShiftReconciliation selectedRecon = (ShiftReconciliation) shiftSelectorCombo.getSelectedObject();
		// Final so the anonymous task can capture it; a missing reconciliation and a
		// reconciliation without a shift are both rejected below.
		final Shift shift = selectedRecon == null ? null : selectedRecon.getShift();

		if(shift == null) {
			Dialogs.showInfoDialog("No Shift", "Please select a shift first");
			return;
		}

		Dialogs.showProgressDialog(new AbstractTask() {

			protected int getTotalSubTasks() { return 1; }

			protected void performTask() throws Exception {

				DenominationReportCompiler compiler = new DenominationReportCompiler();
				CashDrawerDenominationAggregateReportProvider provider =
					new CashDrawerDenominationAggregateReportProvider(compiler);

				compiler.getSearcher().getShiftFilter().setSearchValue(shift);

				try {
					JasperPrint print = provider.getReportPrint();
					// A null print is skipped silently, with no viewer opened.
					if(print != null) {
						JasperViewer.viewReport(print, false);
					}
				} catch(Exception ex) {
					OrderMate.LOG.error("cannot view denominations report",ex);
					Dialogs.showErrorDialog("Cannot view report","The Denominations report for this shift cannot be viewed. " +
								"Please contact OrderMate.");
				}
			}

			public String getName() {
				return "Denominations Report";
			}
		});
	}
}
