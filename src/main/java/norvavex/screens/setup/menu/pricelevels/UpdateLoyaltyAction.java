/*
 * Asks through an OK/Cancel dialog whether to apply the earn and/or redeem loyalty factors to the
 * price levels given to setSelectedPriceLevels, then runs those updates in a progress-dialog task.
 * The two checkboxes are shared state: the dialog sets them and the task reads them while it runs.
 * preActionPerformed fires at the start of every invocation, even when nothing is selected.
 * postActionPerformed fires only after the task has processed every level, so
 * setSelectedPriceLevels must be called before the action is triggered.
 */
package norvavex.screens.setup.menu.pricelevels;

import au.com.ordermate.gui.actions.BasicAction;
import au.com.ordermate.guicore.task.AbstractGuiTask;
import au.com.ordermate.util.image.IconLoader;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import norvavex.adminkit.dialogs.Dialogs;
import norvavex.adminkit.dialogs.OkCancelDialogBuilder;

import ordermate.OrderMate;
import ordermate.database.inventory.PriceLevel;
import ordermate.database.inventory.PriceLevelHelper;
import ordermate.gui.FieldPanelBuilder;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

public class UpdateLoyaltyAction extends BasicAction {
	
	public static final Signal postActionPerformed = Signals.createSignal();
	public static final Signal preActionPerformed = Signals.createSignal();
	
	private JPanel checkEarnRedeemPanel;
	private JCheckBox earnCheckBox;
	private JCheckBox redeemCheckBox;
	
	
	/**
	 * The setter stores the caller's list object itself, so later changes the caller makes to it
	 * are seen by the task.
	 */
	List<PriceLevel> selectedPriceLevels = new ArrayList<PriceLevel>();

	public UpdateLoyaltyAction() {
		super("Update Loyalty", IconLoader.get("/norvavex/images/selectAll.png"),"Apllies earn and redeem loyalty factors to the selected price levels");
		earnCheckBox = new JCheckBox();
		earnCheckBox.setName("earnCheckBox");
		redeemCheckBox = new JCheckBox();
		redeemCheckBox.setName("redeemCheckBox");
		FieldPanelBuilder fieldBuilder = new FieldPanelBuilder();
		fieldBuilder.addRow("Update Loyalty Earnt", earnCheckBox);
		fieldBuilder.addRow("Update Loyalty Redeemed", redeemCheckBox);
		checkEarnRedeemPanel = fieldBuilder.getPanel();
		refreshDialogCheckboxes();
	}
	
	private void refreshDialogCheckboxes() {
		earnCheckBox.setSelected(true);
		redeemCheckBox.setSelected(true);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		preActionPerformed.emit();
		// Both boxes are ticked again on every run, so an untick from an earlier run does not
		// carry over.
		refreshDialogCheckboxes();
		
		OkCancelDialogBuilder checkboxDialog = Dialogs.getOkCancelDialogBuilder(checkEarnRedeemPanel);
		checkboxDialog.setTitle("Update Loyalty").setHtmlHeader("Select which loyalty values to update").doPack();
		// With a null or empty selection the dialog is never shown and no task runs.
		if (selectedPriceLevels != null && !selectedPriceLevels.isEmpty()){
		// The task starts only if doShow returns true and at least one box is ticked.
		if (checkboxDialog.doShow() && (earnCheckBox.isSelected() || redeemCheckBox.isSelected())) {
			Dialogs.showProgressDialog(new UpdateLoyaltyTask());
		}
	
	}
	}

	class UpdateLoyaltyTask extends AbstractGuiTask {

		@Override
		protected void doGuiTask() throws Exception {
			
			for (PriceLevel priceLevel : selectedPriceLevels) {
				if (earnCheckBox.isSelected()){
				PriceLevelHelper.applyEarnFactorToUnitPriceLevels(priceLevel);
				OrderMate.LOG.info("Earn Loyalty Updated for Price Level: " + priceLevel);
				}
				// Progress is emitted twice per level whether or not each box is ticked, to match
				// getTotalSubTasks. For example, 3 levels give 6 steps.
				emitProgress();
				
				if (redeemCheckBox.isSelected()){
				PriceLevelHelper.applyRedeemFactorToUnitPriceLevels(priceLevel);
				OrderMate.LOG.info("Redeem Loyalty Updated for Price Level: " + priceLevel);
				}
				emitProgress();
			}
			// If a helper call throws, this signal is not emitted.
			postActionPerformed.emit();
		}

		@Override
		public String getName() {
			return "Updating Loyalty Values...";
		}

		@Override
		protected int getTotalSubTasks() {
			return selectedPriceLevels.size() * 2;
		}

	}

	public void setSelectedPriceLevels(List<PriceLevel> plDataHandler) {
		selectedPriceLevels = plDataHandler;

	}

}
