/*
 * Holds a transfer's source and destination areas. The source reuses the inherited stock area
 * field and the destination has its own field. Both setters return this so calls can be chained.
 */
package norvavex.screens.maintainstock.transfer;

import norvavex.screens.maintainstock.EditorData;

import ordermate.database.stock.StockArea;

public class TransferData extends EditorData{

    private StockArea toArea;
    
    public TransferData setTransferTo(StockArea lastArea) {
        this.toArea = lastArea;
        return this;
    }
    
    public StockArea getTransferTo() {
        return this.toArea;
    }

    public StockArea getTransferFrom() {
        return getStockArea();
    }

    public TransferData setTransferFrom(StockArea area) {
        setStockArea(area);
        return this;
    }

}
