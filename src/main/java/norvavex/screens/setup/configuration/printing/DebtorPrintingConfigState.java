/*
 * Runs the debtor printing screen. The panel is built on the first start only, while each start
 * loads the current DebtorConfig and shows it. Signals from the panel make this state save the
 * config or clear it back to defaults.
 */
package norvavex.screens.setup.configuration.printing;

import au.com.ordermate.util.image.IconLoader;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.finance.debtors.DebtorConfig;
import ordermate.database.users.AllPermissions;

public class DebtorPrintingConfigState extends BasicNorvaVexState
{
	private DebtorConfig instance;

	private DebtorPrintingConfigPanel panel;

	public DebtorPrintingConfigState()
	{
		super("Debtor print options", AllPermissions.PRINTING_OPTIONS,"Debtor statement and invoice printing configuration");
		setSmallIcon(IconLoader.get("/ordermate/images/users.png"));
	}

	@Override
	protected void init()
	{
		panel = new DebtorPrintingConfigPanel();
		setScreenPanel(panel);

		// The handlers are linked by method name, so gotChanged and gotReset must keep these exact
		// names.
		panel.changed.connect(this, "gotChanged");
		panel.reset.connect(this, "gotReset");
	}

	@Override
	protected void onStart()
	{
		// init has to run before setObject, because the panel does not exist until init creates
		// it.
		if(isFirstRun()) init();
		instance = DebtorConfig.getInstance();
		panel.setObject(instance);
	}

	public void gotChanged()
	{
		instance.save();
	}

	/**
	 * All eight settings are set to null and saved. The same object is then passed back to the
	 * panel, so its fields show the cleared values.
	 */
	public void gotReset()
	{
		//Reset all fields
		instance.setStatementReportLocation(null);
		instance.setSummaryReportLocation(null);
		instance.setStmtColTitleCharges(null);
		instance.setStmtColTitlePayments(null);
		instance.setStmtColTitleBalance(null);
		instance.setStmtColTitleInvoiceNum(null);
		instance.setStmtColTitleSaleDate(null);
		instance.setStmtColTitleDescription(null);

		//Save
		instance.save();

		//Reset the panel
		panel.setObject(instance);
	}
}
