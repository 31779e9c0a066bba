/*
 * Turns rows of the Item GP query into table cells and totals-row values. Money columns are
 * wrapped as Price values, while gross profit and its percent are worked out per row from the unit
 * ID, price and ex-tax cost through FinanceUtils. Totals for the money columns are wrapped as
 * Price, and the GP percent total is recomputed from the price and cost totals rather than summed.
 */
package norvavex.screens.reports.itemgp;

import au.com.ordermate.sql.queries.SelectQuery;
import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import java.sql.ResultSet;
import java.sql.SQLException;

import norvavex.adminkit.table.QueryTableModel;

import ordermate.database.DBConnectionInterface;

class ItemGPTableModel extends QueryTableModel {
    public ItemGPTableModel(SelectQuery selQuery, DBConnectionInterface dc,
                            String idField, String[] colNames, String[] colDisplayNames) {
        super(selQuery, dc, idField, colNames, colDisplayNames);
    }

    protected Object getTableValue( int row, int col, String colName, int dbColIndex, ResultSet rs ) throws SQLException {
        if (colName.equals("Cost")) {
            return new Price(rs.getDouble(colName), 0.01);
        }
        else if (colName.equals("inventory_unit_price_level_link.Price")) {
            return new Price(rs.getDouble(colName), 0.01);
        }
        else if( colName.equals( "GPPercent" ) ){
            Price grossProfit = new Price(
                    FinanceUtils.getGrossProfit(rs.getLong("inventory_item_unit.ID"),
                            rs.getDouble("inventory_unit_price_level_link.Price"),
                            rs.getDouble("CostEx")), 0.0);
            Price totalSales = new Price(rs.getDouble("inventory_unit_price_level_link.Price"), 0.0);
            // Zero profit or a zero price yields 0.0, which also avoids dividing by a zero price.
            if(grossProfit.isZero() || totalSales.isZero())
                return 0.0;
            else {
                double gPPercent = grossProfit.doubleValue() /
                        (totalSales.doubleValue() -
                                FinanceUtils.getUnitSalesTax(rs.getLong("inventory_item_unit.ID"), rs.getDouble("inventory_unit_price_level_link.Price")).doubleValue()) * 100.0;
                return new Double(MathsUtils.roundDoubleToDecPlaces( gPPercent, 1 ));
            }
        }
        else if( colName.equals("GPValue") ) {
            return new Price(FinanceUtils.getGrossProfit(rs.getLong("inventory_item_unit.ID"),
                            rs.getDouble("inventory_unit_price_level_link.Price"),
                            rs.getDouble("CostEx")).doubleValue(), 0.01);
        } else if(colName.equals("CostEx")) {
            return new Price(rs.getDouble(colName), 0.01);
        }
        return super.getTableValue( row, col, colName, dbColIndex, rs );
    }

    protected Number getTotalValue( int column, double rawValue, String colName, int dbColIndex ) {
        if( colName.equals("Cost") || colName.equals("inventory_unit_price_level_link.Price") || colName.equals("GPValue") || colName.equals("CostEx")) {
            return new Price(rawValue, 0.01);
        } else if( colName.equals("GPPercent") ) {
            double sales = getTotal("inventory_unit_price_level_link.Price").doubleValue();
            double cost = getTotal("Cost").doubleValue();
            if( sales == 0.0 )
                return Double.NaN;
            double percent = 100 * (sales - cost) / sales;
            return new Double(MathsUtils.roundDoubleToDecPlaces( percent, 1 ));
        } else
            return super.getTotalValue( column, rawValue, colName, dbColIndex );
    }
}
