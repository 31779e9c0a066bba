/*
 * Shows a read-only retail price and gross-profit breakdown for a costed, stock-linked item,
 * stacked vertically around a delegated usage-cost panel. updateForStockLinkableObject passes the
 * item to the cost panel first. It then fills the retail, G.P. dollar and G.P. percent spinners
 * from the item's price, the base tax rate and the item's ex-tax ingredient cost. The G.P. dollar
 * spinner then drives the label colour and the application status bar through updateTextColor, so
 * that spinner must be set before the colour check runs.
 */
package norvavex.screens.setup.stock.ingredients;

import au.com.ordermate.application.ApplicationFrame;
import au.com.ordermate.application.GuiApp;
import au.com.ordermate.persistence.PersistentObjectI;
import au.com.ordermate.util.FinanceUtils;
import au.com.ordermate.util.MathsUtils;
import au.com.ordermate.util.Price;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import norvavex.screens.setup.stock.items.UsageCostPanel;

import ordermate.database.finance.CostedItem;
import ordermate.database.misc.SystemProperty;
import ordermate.database.stock.StockLinkable;

/**
 * T must be costed, stock-linkable and persistent at once, because the same object is handed to
 * the cost panel and is also read here for its price and ingredient cost.
 */
public class UsageCostProfitPanel<T extends CostedItem & StockLinkable & PersistentObjectI> extends JPanel implements StockLinkableCostPanel<T> {
    /**
     * Application-wide frame whose status bar receives the unprofitable warning; it is fetched
     * when the panel is constructed.
     */
    private final ApplicationFrame frame = GuiApp.getAppComplex().getApplicationFrame();
    private JPanel retailPanel, profitPanel;
    private JSpinner retailSpinner, gpDollarSpinner,
            profitMarginSpinner;
    private JLabel retailLabel, profitLabel, profitPercentLabel;
    /**
     * Delegate that renders and updates the cost section; this panel places its component between
     * the retail and profit panels and forwards updates and enablement to it.
     */
    private StockLinkableCostPanel<T> costPanel = new UsageCostPanel<>();

    public UsageCostProfitPanel() {
        // A vertical BoxLayout stacks children in the order they are added, so retail, cost and
        // profit appear top to bottom; the BorderLayout.CENTER constraints passed to add below
        // play no part in placement.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        retailSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 9999d, 1d));
        retailSpinner.setName("retailSpinner");
        // All three spinners are display-only: they start disabled and nothing in this class
        // enables them.
        retailSpinner.setEnabled(false);
        gpDollarSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 9999d, 1d));
        gpDollarSpinner.setName("profitSpinner");
        gpDollarSpinner.setEnabled(false);
        profitMarginSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 9999d, 1d));
        profitMarginSpinner.setName("profitMarginSpinner");
        profitMarginSpinner.setEnabled(false);


        retailPanel = new JPanel(new BorderLayout());
        retailPanel.setName("Retail");
        retailPanel.setBorder(BorderFactory.createTitledBorder("Retail"));
        JPanel retailSpinnerPanel = new JPanel(new BorderLayout());
        retailLabel = new JLabel(RETAIL_LABEL);
        retailLabel.setLabelFor(retailSpinner);
        retailSpinnerPanel.add(retailLabel, BorderLayout.WEST);
        retailSpinnerPanel.add(retailSpinner, BorderLayout.CENTER);
        retailPanel.add(retailSpinnerPanel, BorderLayout.WEST);

        profitPanel = new JPanel(new GridLayout(1, 2));
        profitPanel.setName("profitPanel");
        profitPanel.setBorder(BorderFactory.createTitledBorder("Gross Profit"));

        JPanel profitSpinnerPanel = new JPanel();
        profitSpinnerPanel.setLayout(new BoxLayout(profitSpinnerPanel, BoxLayout.X_AXIS));
        profitLabel = new JLabel(GP_DOLLAR_LABEL);
        profitLabel.setLabelFor(gpDollarSpinner);
        JPanel profitDollarPanel = new JPanel(new BorderLayout());
        profitDollarPanel.add(profitLabel, BorderLayout.WEST);
        profitDollarPanel.add(gpDollarSpinner, BorderLayout.CENTER);
        profitSpinnerPanel.add(profitDollarPanel);

        JPanel profitPercentSpinnerPanel = new JPanel();
        profitPercentSpinnerPanel.setLayout(new BoxLayout(profitPercentSpinnerPanel, BoxLayout.X_AXIS));
        profitPercentLabel = new JLabel("G.P. %");
        profitPercentLabel.setLabelFor(profitMarginSpinner);
        JPanel profitMarginPanel = new JPanel(new BorderLayout());
        profitMarginPanel.add(profitPercentLabel, BorderLayout.WEST);
        profitMarginPanel.add(profitMarginSpinner, BorderLayout.CENTER);
        profitPercentSpinnerPanel.add(profitMarginPanel);

        profitPanel.add(profitSpinnerPanel);
        profitPanel.add(profitPercentSpinnerPanel);
        add(retailPanel, BorderLayout.CENTER);
        add(costPanel.getGuiComponent(), BorderLayout.CENTER);
        add(profitPanel, BorderLayout.CENTER);
    }

    private void updateTextColor() {

        // update text color
        double profitInc = StockLinkableCostPanel.Helper.getDoubleFromSpinner(gpDollarSpinner);
        // Only a strictly negative profit counts as unprofitable; a G.P. of exactly zero keeps
        // black labels and clears the status bar.
        boolean unprofitable = profitInc < 0;
        Color labelColor = unprofitable ? Color.red : Color.black;
        profitLabel.setForeground(labelColor);
        profitPercentLabel.setForeground(labelColor);
        // The status bar belongs to the whole application frame, so every update either sets the
        // warning or resets whatever text was showing.
        if (unprofitable) {
            frame.setStatusBarText("UNPROFITABLE ITEM", Color.red);

        } else {
            frame.resetStatusBarText();
        }
    }

    public void updateForStockLinkableObject(T stockLinkable) {
        costPanel.updateForStockLinkableObject(stockLinkable);
        // With a null item the cost panel is still updated, but the three spinners keep their
        // previous values and the colour check below reuses the old G.P. figure.
        if (stockLinkable != null) {
            retailSpinner.setValue(StockLinkableCostPanel.Helper.getDoubleForSpinner(stockLinkable.getPrice()));
            // The tax amount is computed once from the price and the base tax rate and is shared
            // by both profit calculations, so the dollar and percent figures use the same tax
            // value.
            Price taxAmount = FinanceUtils.getTaxValue(stockLinkable.getPrice(), SystemProperty.getInstance().getBaseTaxRate());

            Price gpPerItem = FinanceUtils.calcGrossProfit(stockLinkable.getPrice(), taxAmount, stockLinkable.getIngredientCostExTax());
            gpDollarSpinner.setValue(StockLinkableCostPanel.Helper.getDoubleForSpinner(gpPerItem));

            double gpPerc = FinanceUtils.calcGrossProfitMargin(stockLinkable.getPrice(), taxAmount, stockLinkable.getIngredientCostExTax());
            // The margin is rounded to one decimal place for display, e.g. 33.333 becomes 33.3,
            // while the dollar figure goes through the spinner helper instead.
            profitMarginSpinner.setValue(MathsUtils.roundDoubleToDecPlaces(gpPerc, 1));
        }
        // This runs after the spinners are refreshed because it reads the G.P. dollar spinner, not
        // the item.
        updateTextColor();
        repaint();
    }

    /**
     * Only the cost panel's component is toggled; super.setEnabled is not called, so this panel's
     * own enabled state and the display spinners stay unchanged.
     */
    public void setEnabled(boolean b) {
        costPanel.getGuiComponent().setEnabled(b);
    }

    public JComponent getGuiComponent() {
        return this;
    }
}
