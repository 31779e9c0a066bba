/*
 * Permits building only when the base condition holds and stock control is enabled; because &=
 * does not short-circuit, the stock-control flag is read even after a false base result.
 */
package norvavex.adminkit.state.statebuilder.statebuildcondition;

import ordermate.database.stock.StockControlProperty;

public class StockControlStateBuildCondition extends DefaultStateBuildCondition {
    
	public boolean checkBuildCondition() {
		boolean conditionMet =  super.checkBuildCondition();
		
			conditionMet &=StockControlProperty.getInstance().isStockControlEnabled();
		
		return conditionMet;
	}

}
