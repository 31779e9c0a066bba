package ordermate.database.finance.debtors.implementation;

import ordermate.database.finance.debtors.AbstractDebtor;

/** A debtor known by name only; a customer can be linked to it later. */
public class SimpleDebtor extends AbstractDebtor {

    public static class Props extends AbstractDebtor.Props {
    }

    public static final Props Properties = new Props();

    @Override
    public String getType() { return "SIMPLE"; }

    @Override
    public boolean canAddCustomer() { return true; }
}
