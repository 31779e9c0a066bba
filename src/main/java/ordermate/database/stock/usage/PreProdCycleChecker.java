package ordermate.database.stock.usage;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;
import ordermate.database.stock.StockItem;
import ordermate.database.stock.usagelink.StockItemIngredientLink;

/** Finds stock items that would end up being made from themselves (a pre-production service check, so callers handle RemoteException). */
public class PreProdCycleChecker {

    /**
     * Checks the ingredients {@code links} proposed for {@code item}; returns the chain of items leading back
     * to {@code item} (empty when there is no loop).
     */
    public Stack<StockItem> checkCycles(StockItem item, Collection<? extends StockItemIngredientLink> links) throws RemoteException {
        Stack<StockItem> path = new Stack<>();
        path.push(item);
        for (StockItemIngredientLink link : links) {
            if (reaches(link.getStockItem(), item, path, new HashSet<>())) {
                return path;
            }
        }
        return new Stack<>();
    }

    private boolean reaches(StockItem from, StockItem target, Stack<StockItem> path, Set<StockItem> seen) {
        if (from == null || !seen.add(from)) {
            return false;
        }
        path.push(from);
        if (from.equals(target)) {
            return true;
        }
        for (StockItemIngredientLink link : from.getStockLinks()) {
            if (reaches(link.getStockItem(), target, path, seen)) {
                return true;
            }
        }
        path.pop();
        return false;
    }
}
