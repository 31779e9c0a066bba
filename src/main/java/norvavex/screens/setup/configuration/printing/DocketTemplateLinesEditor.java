/*
 * Editor for a docket template: it builds a sample docket of the template's type from recent data,
 * shows the rendered result, and lets the user change how each named line is drawn. setObject or
 * any viewer signal ends in refreshView, which asks getDocket for a Groovy docket filled with the
 * params array, generates XML (firstPasse), and passes it through an XMLDocketScanner writing into
 * an HtmlCommander (secondPasse). Lines the docket reports through the collector are added to the
 * template and indexed by name in the lines map. Selecting a name loads that TemplateLine into the
 * viewer, and the attribute handlers write straight back into it. saveObject copies the map into
 * the template before saving.
 */
package norvavex.screens.setup.configuration.printing;

import au.com.ordermate.application.GuiApp;
import au.com.ordermate.dockets.HtmlCommander;
import au.com.ordermate.dockets.XMLDocketScanner;
import au.com.ordermate.oquery.ObjectQuery;
import au.com.ordermate.oquery.Query;
import au.com.ordermate.persistence.PersistenceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import norvavex.NorvaVex;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;
import norvavex.components.AbstractObjectEditor;

import ordermate.database.docket.DocketTemplate;
import ordermate.database.docket.TemplateLine;
import ordermate.database.finance.Shift;
import ordermate.database.finance.giftvoucher.GiftVoucherTransaction;
import ordermate.database.finance.reports.CashDrawerTakingsSummary;
import ordermate.database.finance.reports.RestaurantTakingsSummary;
import ordermate.database.hardware.Terminal;
import ordermate.database.hardware.VirtualPrinter;
import ordermate.database.hardware.physical.CashDrawer;
import ordermate.database.hardware.physical.PhysicalPrinter;
import ordermate.database.hardware.physical.kts.KTSDocketDataSummary;
import ordermate.database.inventory.coupon.PriceAdjustmentCoupon;
import ordermate.database.misc.BusinessInfo;
import ordermate.database.misc.Course;
import ordermate.database.queries.sales.DeliveryQueries;
import ordermate.database.queries.stock.StockRequisitionOrderQueries;
import ordermate.database.sales.Account;
import ordermate.database.sales.Delivery;
import ordermate.database.sales.PhoneAccount;
import ordermate.database.sales.coupon.SalesCoupon;
import ordermate.database.stock.requisition.StockRequisitionOrder;
import ordermate.docketprocessor.DocketProcessor;
import ordermate.docketprocessor.GroovyDocket;
import ordermate.docketprocessor.SimplePrintJob;
import ordermate.dockets.groovy.XmlDocket;

public class DocketTemplateLinesEditor extends AbstractObjectEditor<DocketTemplate> {

	/**
	 * Panel holding the preview, line attribute controls and the printer, terminal and account
	 * choosers whose signals are wired in the constructor.
	 */
	private DocketTemplateLinesViewer viewer = new DocketTemplateLinesViewer();
	private DocketTemplate template;
	/**
	 * Render buffer 48 characters wide until gotPrinterChanged replaces it with one sized to the
	 * chosen printer; the scanner writes into whichever buffer it was built with, so the two are
	 * always replaced together.
	 */
	private HtmlCommander buffer = new HtmlCommander(48);
	private XMLDocketScanner scanner = new XMLDocketScanner(buffer);
	private String receiptXMLFile,prepXMLFile;
	private Account account;
	/**
	 * Every TemplateLine known to the editor, keyed by line name; saveObject writes exactly these
	 * values back to the template.
	 */
	private Map<String,TemplateLine> lines = new HashMap<String,TemplateLine>();
	/**
	 * Arguments passed to the docket, with a slot layout that depends on the docket type; rebuilt
	 * by the matching retrieveParams method on every getDocket call.
	 */
	private Object[] params;
	private TemplateLine templateLine = null;
	/**
	 * Up to 100 accounts of the selected type, highest ID first; accountIndex points at the one
	 * being previewed.
	 */
	private List lastAccounts;
	private int accountIndex;
	/**
	 * Raw XML produced by the docket, and the result of scanning it (or an error message if
	 * scanning failed).
	 */
	private String firstPasse, secondPasse;
	private boolean transfer;
	/**
	 * Filled with TemplateLine objects by the docket while it generates XML, so refreshView can
	 * add them to the template.
	 */
	private List collector =  new ArrayList<TemplateLine>();
		
	public DocketTemplateLinesEditor(){
		this.setLayout(new BorderLayout());
		adjustSize();
		this.add(viewer, BorderLayout.CENTER);
		getModelAccount();
		
		// Handlers are connected by method name, so each string here must match a method of this
		// class exactly.
		viewer.nameSelected.connect(this,"gotNameSelected");
		viewer.alignChanged.connect(this,"gotAlignChanged");
		viewer.colorChanged.connect(this,"gotColorChanged");
		viewer.visibleChanged.connect(this,"gotVisibleChanged");
		viewer.weightChanged.connect(this,"gotWeightChanged");
		viewer.underlineChanged.connect(this, "gotUnderlineChanged");
		viewer.invertedChanged.connect(this, "gotInvertedChanged");
		viewer.replaceText.connect(this,"gotReplaceText");
		viewer.mustRefresh.connect(this,"gotRefresh");
		viewer.printPreviewDocket.connect(this,"printPreviewDocket");
		viewer.showNotVisibleChanged.connect(this,"gotShowNotVisibleChanged");
		viewer.hourFormatChanged.connect(this,"gotHourFormatChanged");
		viewer.accountTypeChanged.connect(this,"gotAccountTypeChanged");
		viewer.printerChanged.connect(this,"gotPrinterChanged");
		viewer.terminalChanged.connect(this,"gotTerminalChanged");
		viewer.previous.connect(this,"gotPrevious");
		viewer.next.connect(this,"gotNext");
		viewer.displayXmlResult.connect(this,"gotDisplayXmlResult");
		viewer.transferChanged.connect(this,"gotTransferChanged");
		
		// Seeds the viewer with the stored docket hour format; changes go back to BusinessInfo
		// through gotHourFormatChanged.
		viewer.setViewHourFormat(BusinessInfo.getInstance().getDocketHourFormat());
	}	
	
	/**
	 * @see norvavex.components.AbstractObjectEditor#setObject(java.lang.Object)
	 */
	public void setObject(DocketTemplate toEdit) {
		super.setObject(toEdit);
		template = getObject();
		DocketTemplate.DocketType type = template.getType();
		// Builds the initial params for the template type; an unsupported type fails here with
		// IllegalArgumentException before any preview is attempted.
		if(type.equals(DocketTemplate.DocketType.PREP_DOCKET)){
			retrieveParamsForPrepDocket();
		}else if(type.equals(DocketTemplate.DocketType.TAKINGS_DOCKET)){
			retrieveParamsForTakingsDocket();
		}else if(type.equals(DocketTemplate.DocketType.RECEIPT)){
			retrieveParamsForReceipt();
		}else if(type.equals(DocketTemplate.DocketType.TAKINGS_ALL_CASHDRAWER_DOCKET)){
			retrieveParamsForTakingsDocket();
		}else if(type.equals(DocketTemplate.DocketType.DRIVER_SUMMARY)){
			retrieveParamsForDriverSummary();
		}else if(type.equals(DocketTemplate.DocketType.KTS_REPORT_DOCKET)){
			retrieveParamsForKTSSummary();
		}else if(type.equals(DocketTemplate.DocketType.COURSE_DOCKET)){
			retrieveParamsForCourseDocket();
		}else if(type.equals(DocketTemplate.DocketType.LABOUR_REPORT_DOCKET) ||
			type.equals(DocketTemplate.DocketType.ACCOUNT_SALES_REPORT_DOCKET)){
			retrieveParamsForWMSummary();
		}else if(type.equals(DocketTemplate.DocketType.STOCK_REQ_TEMPLATE)){
			retrieveParamsForStockReqDocket();
		}else if(type.equals(DocketTemplate.DocketType.VOUCHER_DOCKET)){
			retrieveParamsForVoucher();
		}else if(type.equals(DocketTemplate.DocketType.COUPON_DOCKET)){
			retrieveParamsForCoupon();
		}else{
			throw new IllegalArgumentException("Unknown type of docket : "+template.getType());
		}
		
		// Reloads accounts for the selected type and puts the first one into params slot 0, then
		// renders.
		getModelAccount();
		refreshView();//refresh the view right at the beginning ...		
	}
	
	private void retrieveParamsForDriverSummary(){
		// Looks at the 100 most recently created active deliveries; because the loop keeps
		// overwriting, the delivery chosen is the last one in that list with accounts, that is the
		// oldest of those.
		List<Delivery> deliveries = PersistenceManager.getObjectList(Delivery.class, Query.select(Delivery.class).active(Delivery.class).orderByDesc(Delivery.Properties.TIME_CREATED).limit(100).toString(),null);
		Delivery foundDeliveryWithAccounts = null;
		for(Delivery del:deliveries){
			if(del.getAccounts().size()>0){
				foundDeliveryWithAccounts = del;
			}
		}
		// With no suitable delivery, params keeps whatever it held before.
		if(foundDeliveryWithAccounts==null){
			return;
		}
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(foundDeliveryWithAccounts.getDriver());
		// Start and end are both the shift of the delivery's first account, so the query below
		// covers that single shift.
		Shift start = ((PhoneAccount)foundDeliveryWithAccounts.getAccounts().get(0)).getShift();
		Shift end = ((PhoneAccount)foundDeliveryWithAccounts.getAccounts().get(0)).getShift();
		paramList.add(start);
		paramList.add(end);
		paramList.add(PersistenceManager.getObjectList(Delivery.class,DeliveryQueries.getDeliveriesForShift(foundDeliveryWithAccounts.getDriver(), start, end).toString()));
		params = paramList.toArray();
	}
	
	/**
	 * A null name clears the selection; a name seen for the first time gets a new TemplateLine
	 * stored in the map, so it is saved even if never edited.
	 */
	void gotNameSelected(String name){
		if(name!=null){
			templateLine = lines.get(name);
			if(templateLine==null){
				templateLine = new TemplateLine(name);
				lines.put(name,templateLine);
			}			
			setViewAttributeAlign(templateLine.getAlign());
			setViewAttributeColor(templateLine.getColor());
			setViewAttributeVisible(templateLine.getVisible());
			setViewAttributeWeight(templateLine.getWeight());
			setViewAttributeUnderline(templateLine.getUnderline());
			setViewAttributeInverted(templateLine.getInverted());
			setViewAttributeReplace(templateLine.getReplace());
		}else{
			templateLine = null;
		}
	}
	
	/**
	 * These handlers assume a line name is selected; templateLine is null otherwise.
	 */
	void gotAlignChanged(String align){
		templateLine.setAlign(align);
	}
	
	void gotColorChanged(String color){
		templateLine.setColor(color);
	}	
		
	void gotVisibleChanged(String visible){
		templateLine.setVisible(visible);
	}	
		
	void gotUnderlineChanged(String option){
		templateLine.setUnderline(option);
	}
	
	void gotInvertedChanged(Boolean option){
		// Stored as the string "true" or "false"; setViewAttributeInverted reads it back by
		// comparing with "true".
		templateLine.setInverted(String.valueOf(option));
	}
		
	void gotWeightChanged(String weight){
		templateLine.setWeight(weight);
	}	
		
	void gotReplaceText(){
		ReplaceTextPanel panel = new ReplaceTextPanel();
		panel.setText(templateLine.getReplace());
		OkCancelDialogBuilder builder = new OkCancelDialogBuilder(panel);
		// The replacement text is changed only when the dialog is confirmed.
		if(builder.doShow()){
			templateLine.setReplace(panel.getText());
		}
	}
	
	void gotRefresh(){
		refreshView();
	}
	
	
	/**
	 * Copies firstPasse, inserting two big centred warning lines, each followed by a blank line,
	 * right after its first line. If firstPasse is null the StringReader constructor throws, the
	 * trace is printed and an empty string is returned.
	 */
	private String createPrintPreviewDocket(){
		StringBuilder sb = new StringBuilder();
		try{
			StringReader stringReader = new StringReader(firstPasse);
			String lineSeparator = System.getProperty("line.separator");
			String blankLine = "<line />";
			BufferedReader bufferedReader = new BufferedReader(stringReader);
			String line = bufferedReader.readLine();				
			sb.append(line);
			sb.append(lineSeparator);
			sb.append("<line align='center' color='BLACK' weight='big'>NOT TO BE USED</line>");
			sb.append(lineSeparator);
			sb.append(blankLine);
			sb.append(lineSeparator);
			sb.append("<line align='center' color='BLACK' weight='big'>TEST PRINT ONLY</line>");
			sb.append(lineSeparator);
			sb.append(blankLine);
			sb.append(lineSeparator);
			// Remaining lines are copied unchanged, each ending with the platform line separator.
			while ((line = bufferedReader.readLine()) != null){
				sb.append(line);
				sb.append(System.getProperty("line.separator"));
			}									
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Sends the marked preview to the single printer selected in the viewer, through the docket
	 * processor on the server terminal at port 11100.
	 */
	void printPreviewDocket(){
		String docketContent = createPrintPreviewDocket();
		List<VirtualPrinter> singlePrinterList = new ArrayList<VirtualPrinter>();
		VirtualPrinter virtualPrinter = viewer.getSelectedPrinter();
		PhysicalPrinter physicalPrinter = (PhysicalPrinter)virtualPrinter.getPrintDevice();
		singlePrinterList.add(viewer.getSelectedPrinter());
		try{
			DocketProcessor.connect(Terminal.getServerMateTerminal().getAddress(),11100);		
			DocketProcessor.printSimpleDocket(new SimplePrintJob(docketContent,singlePrinterList,true));
		}catch(Exception ioe){
			ioe.printStackTrace();
			JFrame guiFrame = GuiApp.getAppComplex().getApplicationFrame().getFrame();		
			JOptionPane.showMessageDialog(guiFrame,"Problem with the print : "+ioe.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
		}
	}	
	
	void gotShowNotVisibleChanged(Boolean b){
		// Toggles whether the scanner ignores the visible attribute, then re-renders so hidden
		// lines appear or disappear.
		scanner.setIgnoreVisible(b);
		refreshView();
	}
	
	void gotHourFormatChanged(String format){
		// Changes the shared BusinessInfo in memory; it is written out only in saveObject.
		BusinessInfo.getInstance().setDocketHourFormat(format);
	}
	
	void gotAccountTypeChanged(){
		getModelAccount();
		refreshView();
	}
	
	/**
	 * Receipt and prep XML files come from the selected printer, the receipt one depending on the
	 * terminal; getDocket uses them for RECEIPT and PREP_DOCKET types.
	 */
	void gotPrinterChanged(){	
		Terminal selectedTerminal = viewer.getSelectedTerminal();
		receiptXMLFile = viewer.getSelectedPrinter().getReceiptXMLFile(selectedTerminal);
		prepXMLFile = viewer.getSelectedPrinter().getPrepDocketFile();
		// Buffer and scanner are rebuilt so rendering matches the physical printer's width.
		buffer = new HtmlCommander(((PhysicalPrinter)viewer.getSelectedPrinter().getPrintDevice()).getWidth());
		scanner = new XMLDocketScanner(buffer);
		refreshView();
	}
	
	void gotTerminalChanged(){
		refreshView();
	}

	void gotTransferChanged(Boolean selection){
		transfer = selection;
		refreshView();		
	}
	
	/**
	 * Moves toward index 0, the higher account IDs; it re-renders even when already at index 0.
	 */
	void gotNext(){
		if(lastAccounts!=null && accountIndex>0){
			account = (Account)lastAccounts.get(--accountIndex);
		}
		refreshView();		
	}
	
	void gotPrevious(){
		// Moves toward older accounts and re-renders only when a move happened.
		if(lastAccounts!=null && accountIndex<(lastAccounts.size()-1) ){
			account = (Account)lastAccounts.get(++accountIndex);
			refreshView();		
		}		
	}
	
	void gotDisplayXmlResult(String type){
		// The string "xml" shows the raw generated XML; any other value shows the scanned result.
		if(type.equals("xml")){
			viewer.setTextView(firstPasse);
		}else{
			viewer.setTextView(secondPasse);
		}
	}
	
	void refreshView(){
		// With no account of the selected type, an HTML message replaces the preview and nothing
		// is generated.
		if(account==null){
			viewer.setView("<html><body><h1>Cannot find an account for the type "+viewer.getSelectedAccountType()+" in last shift.</h1></body></html>");
		}else{
			// Both are cleared first so output and collected lines from an earlier render don't
			// carry over.
			buffer.clear();
			collector.clear();
			XmlDocket docket = getDocket();
			firstPasse = docket.generateXml();
			
			try{
				// A scanner failure doesn't stop the refresh: its message becomes the displayed
				// result and is logged.
				secondPasse  =scanner.visitDocument(firstPasse,false);
			}catch(Exception ex){				
				secondPasse = ex.getLocalizedMessage();
				NorvaVex.LOG.error(ex);
			}
			viewer.setView(secondPasse);
			
			// Lines the docket reported are added to the template, and then every template line is
			// re-indexed by name so gotNameSelected finds the same instances the docket uses.
			Iterator it = collector.iterator();
			while(it.hasNext()){
				TemplateLine line = (TemplateLine)it.next();
				template.addLine(line);
			}
			it = template.getLines().iterator();
			while(it.hasNext()){
				TemplateLine line = (TemplateLine)it.next();
				lines.put(line.getLineName(),line);
			}			
		}
	}
	
	/**
	 * Groovy dockets are cleared first, then params are rebuilt so each render reflects the
	 * current account, printer, terminal and transfer choice.
	 */
	private XmlDocket getDocket(){
		GroovyDocket.clearGroovyDockets();
		DocketTemplate.DocketType type = template.getType();
		XmlDocket docket;
		if(type.equals(DocketTemplate.DocketType.PREP_DOCKET)){
			retrieveParamsForPrepDocket();
			docket = GroovyDocket.getPrepDocket(prepXMLFile);
		}else if(type.equals(DocketTemplate.DocketType.TAKINGS_DOCKET)){
			retrieveParamsForTakingsDocket();
			docket = GroovyDocket.getTakingsDocket();
		}else if(type.equals(DocketTemplate.DocketType.RECEIPT)){
			retrieveParamsForReceipt();
			docket = GroovyDocket.getReceiptDocket(receiptXMLFile);
		}else if(type.equals(DocketTemplate.DocketType.DRIVER_SUMMARY)){
			retrieveParamsForDriverSummary();
			docket = GroovyDocket.getDriverSummary();
		}else if(type.equals(DocketTemplate.DocketType.TAKINGS_ALL_CASHDRAWER_DOCKET)){
			retrieveParamsForTakingsDocket();
			docket = GroovyDocket.getTakingsAllCashdrawersDocket();
		}else if(type.equals(DocketTemplate.DocketType.KTS_REPORT_DOCKET)){
			retrieveParamsForKTSSummary();
			docket = GroovyDocket.getKtsReportDocket();
		}else if(type.equals(DocketTemplate.DocketType.LABOUR_REPORT_DOCKET)){
			retrieveParamsForWMSummary();
			docket = GroovyDocket.getLabourReportDocket();
		}else if(type.equals(DocketTemplate.DocketType.ACCOUNT_SALES_REPORT_DOCKET)){
			retrieveParamsForWMSummary();
			docket = GroovyDocket.getAccountSalesReportDocket();
		}else if(type.equals(DocketTemplate.DocketType.COURSE_DOCKET)){
			retrieveParamsForCourseDocket();
			docket = GroovyDocket.getCourseDocket(); 
		}else if(type.equals(DocketTemplate.DocketType.STOCK_REQ_TEMPLATE)){
			retrieveParamsForStockReqDocket();
			docket = GroovyDocket.getStockRequisitionDocket(); 
		}else if(type.equals(DocketTemplate.DocketType.VOUCHER_DOCKET)){
			retrieveParamsForVoucher();
			docket = GroovyDocket.getVoucherDocket(); 
		}else if(type.equals(DocketTemplate.DocketType.COUPON_DOCKET)){
			retrieveParamsForCoupon();
			docket = GroovyDocket.getCouponDocket();
		}else{
			throw new IllegalStateException("Unknown docket type : "+template.getType());
		}
		// A null params array reaches the docket as a null list rather than an empty one.
		docket.setParams(params!=null?Arrays.asList(params):null);
		docket.setTemplate(template);
		// The docket fills this shared collector during generateXml, which refreshView reads
		// afterwards.
		docket.setCollector(collector);
		return docket;
	}
	
	private void adjustSize(){
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Fixed width of 500 and a height 150 pixels less than the screen.
		setSize(new Dimension(500,screenSize.height-150));
	}
	
	private void getModelAccount(){
		account = null;
		lastAccounts = null;
		// Accounts of the selected type, newest ID first, capped at 100; an empty result leaves
		// account null, which refreshView reports.
		ObjectQuery accountsSQL = Query.select(Account.class).equals(Account.Properties.ACCOUNT_TYPE,viewer.getSelectedAccountType()).orderByDesc(Account.Properties.ID).limit(100);
		lastAccounts = PersistenceManager.getObjectList(Account.class,accountsSQL.toString(),new Object[0]);
		if(lastAccounts.size()>0){
			accountIndex = 0;
			account = (Account)lastAccounts.get(accountIndex);
		}
		// Writes the new account into slot 0 of whatever params layout is current; in the
		// constructor params is still null, so this is skipped.
		if(params!=null){
			params[0] = account;
		}
	}
	
	
	private void retrieveParamsForReceipt(){
		params = new Object[4];
		params[0] = account;
		// Receipt layout: account, the integer 1, the logged-in user, the selected printer.
		params[1] = new Integer(1);
		params[2] = GuiApp.getAppComplex().getApplicationSecurity().getUser();
		params[3] = viewer.getSelectedPrinter();
	}
	
	private void retrieveParamsForPrepDocket(){
		params = new Object[8];
		params[0] = account;
		params[1] = Boolean.TRUE;
		params[2] = viewer.getSelectedPrinter();
		params[3] = viewer.getSelectedTerminal();
		params[4] = GuiApp.getAppComplex().getApplicationSecurity().getUser();
		// Slot 5 carries the account only while the transfer option is selected, otherwise null.
		params[5] = (transfer)?account:null;
		params[6] = new Integer(999);
		params[7] = Boolean.TRUE;		
	}
	
	private void retrieveParamsForStockReqDocket(){
		params = new Object[2];
		List<StockRequisitionOrder> results = StockRequisitionOrderQueries.getAllRequisitions();
		// When no requisitions are returned, both slots stay null.
		if(results!=null && !results.isEmpty()){
			StockRequisitionOrder order = results.get(0);
			params[0] = order;
			params[1] = order.getRequisitions();
		}		
	}
	
	private void retrieveParamsForTakingsDocket(){
		// Summary for the last shift closed on or before now; its calculation task is run on this
		// thread before the summary is used.
		RestaurantTakingsSummary summary = RestaurantTakingsSummary.getSummary(Shift.getLastShiftClosedOnOrBefore(new Date()));
		summary.getCalculateTask().run();
		
		Terminal terminal = viewer.getSelectedTerminal();
		List<CashDrawerTakingsSummary> cashdrawerSummaries = new ArrayList<CashDrawerTakingsSummary>();
		// One cash drawer summary per logically connected drawer, using the terminal's own shift;
		// with no terminal the list is empty and slot 2 is null.
		if(terminal!=null){
			List cashdrawers = terminal.getAvailableLogicallyConnectedCashDrawers();
			Iterator cashdrawerIt = cashdrawers.iterator();
			while(cashdrawerIt.hasNext()){
				CashDrawer cashdrawer = (CashDrawer)cashdrawerIt.next();
				CashDrawerTakingsSummary cashdrawerSummary = CashDrawerTakingsSummary.getSummary(cashdrawer,terminal.getShift());
				cashdrawerSummaries.add(cashdrawerSummary);
			}
		}
		params = new Object[3];
		params[0] = summary;
		params[1] = cashdrawerSummaries;
		params[2] = terminal;
	}

	private void retrieveParamsForWMSummary(){

		// Same takings summary as above but without cash drawer summaries; used for both labour
		// and account sales reports.
		RestaurantTakingsSummary summary = RestaurantTakingsSummary.getSummary(Shift.getLastShiftClosedOnOrBefore(new Date()));
		summary.getCalculateTask().run();

		Terminal terminal = viewer.getSelectedTerminal();
		params = new Object[2];
		params[0] = summary;
		params[1] = terminal;
	}
	
	private void retrieveParamsForKTSSummary(){
		// Requires a selected terminal; the summary covers that shift's trading day from open to
		// close.
		Shift shift = viewer.getSelectedTerminal().getShift();		
		KTSDocketDataSummary summary = PersistenceManager.getObject(KTSDocketDataSummary.class,KTSDocketDataSummary.getSummaryQuery(shift.getTradingDay().getOpenDateTime(),shift.getTradingDay().getCloseDateTime(),null).toString(),null);
		params = new Object[2];
		params[0] = summary;
		params[1] = shift;
	}
	
	private void retrieveParamsForVoucher(){
		params = new Object[2];
		// With no account there are no transactions. The gift voucher is taken from the first
		// voucher transaction, and slot 0 stays null when there are none.
		List<GiftVoucherTransaction> voucherTxns = account!=null?account.getVoucherTxns():null;
		if(voucherTxns!=null && !voucherTxns.isEmpty()){
			GiftVoucherTransaction voucherTxn  = voucherTxns.get(0);
			params[0] = voucherTxn.getGiftVoucher();
		}
		params[1] = viewer.getSelectedPrinter();
	}
	
	private void retrieveParamsForCoupon(){
		params = new Object[2];
		// Takes one stored sales coupon; when there is none, an unsaved coupon built from a new
		// price adjustment coupon and "0" is used so the preview still renders.
		params[0] = PersistenceManager.getObject(SalesCoupon.class,Query.select(SalesCoupon.class).limit(1).toString());
		if(null == params[0]){
			params[0] = new SalesCoupon(new PriceAdjustmentCoupon(),"0");
		}
		params[1] = viewer.getSelectedPrinter();
	}
	
	private void retrieveParamsForCourseDocket(){
		// Slots 6 and 7 are left null. Course.getCourses() must not be empty, and a terminal
		// must be present.
		params = new Object[8];
		params[0] = account;
		params[1] = Course.getCourses().get(0);
		// True only when the terminal uses seat numbers and the current account exists and also
		// uses them.
		params[2] = viewer.getSelectedTerminal().getSeatNums() && account!=null && account.usesSeatNums();
		params[3] = viewer.getSelectedPrinter();
		params[4] = viewer.getSelectedTerminal();
		params[5] = GuiApp.getAppComplex().getApplicationSecurity().getUser();
	}
	
	/**
	 * Any value other than "center" or "right", including null, shows as left aligned.
	 */
	private void setViewAttributeAlign(String align){
		if(align!=null && align.equals("center")){
			viewer.setViewAlignCenter(true);
			viewer.setViewAlignRight(false);
			viewer.setViewAlignLeft(false);
		}else if(align!=null && align.equals("right")){
			viewer.setViewAlignCenter(false);
			viewer.setViewAlignRight(true);
			viewer.setViewAlignLeft(false);
		}else{
			viewer.setViewAlignCenter(false);
			viewer.setViewAlignRight(false);
			viewer.setViewAlignLeft(true);
		}
	}
	
	private void setViewAttributeColor(String color){
		// Only "red" ticks the red option; any other value or null clears it.
		if(color!=null && color.equals("red")){
			viewer.setViewColorRed(true);
		}else{
			viewer.setViewColorRed(false);		
		}
	}	
		
	private void setViewAttributeVisible(String visible){
		// Only "false" hides the line; null or any other value shows it as visible.
		if(visible!=null && visible.equals("false")){
			viewer.setViewVisible(false);
		}else{
			viewer.setViewVisible(true);		
		}
	}
		
	/**
	 * "big" sets both tall and wide, "tall" or "wide" set one, and anything else, including null,
	 * sets neither.
	 */
	private void setViewAttributeWeight(String weight){
		if(weight!=null && weight.equals("tall")){
			viewer.setViewWeightTall(true);
			viewer.setViewWeightWide(false);
		}else if(weight!=null && weight.equals("wide")){
			viewer.setViewWeightTall(false);
			viewer.setViewWeightWide(true);
		}else if(weight!=null && weight.equals("big")){
			viewer.setViewWeightTall(true);
			viewer.setViewWeightWide(true);
		}else{
			viewer.setViewWeightTall(false);
			viewer.setViewWeightWide(false);		
		}
	}	
	
	private void setViewAttributeUnderline(String underline){
		viewer.setViewUnderline(underline);
	}
	
	private void setViewAttributeInverted(String inverted){
		viewer.setViewInverted(Boolean.TRUE.toString().equals(inverted));
	}	
	
	private void setViewAttributeReplace(String replace){
		viewer.setViewReplace(replace);
	}

	/**
	 * @see norvavex.components.AbstractObjectEditor#saveObject()
	 */
	public void saveObject() {
		// Replaces the template's lines with every line in the map, including names only selected
		// and never changed; the order follows the HashMap, not the docket.
		template.setLines(new ArrayList<TemplateLine>(lines.values()));
		super.saveObject();
		// Also persists BusinessInfo so a changed docket hour format is kept.
		BusinessInfo.getInstance().save();
	}

	/**
	 * @see norvavex.components.AbstractObjectEditor#revertObject()
	 */
	public void revertObject() {
		// Only a template already in the database is reloaded; its stored lines replace the
		// in-memory ones, and a new template is left unchanged.
		if(template!=null && template.isPersistent()){
			template.setLines(PersistenceManager.reacquire(template).getLines());
		}
	}

}
