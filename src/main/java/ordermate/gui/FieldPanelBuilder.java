package ordermate.gui;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.border.Border;

/**
 * Builds a form: rows of "label : component", full width rows and titled separators, top
 * aligned, with the components stretched to the panel's width.
 */
public class FieldPanelBuilder
{
    private static final int DEFAULT_MARGIN = 5;
    private static final int DEFAULT_ROW_GAP = 3;
    private static final int DEFAULT_COLUMN_GAP = 5;

    private final JPanel panel;
    private final int rowGap;
    private final int columnGap;
    private final Component filler = Box.createVerticalGlue();
    private int row = 0;

    public FieldPanelBuilder()
    {
        this(new JPanel(), DEFAULT_MARGIN, DEFAULT_ROW_GAP, DEFAULT_COLUMN_GAP);
    }

    /**
     * @param margin the empty border around the form
     */
    public FieldPanelBuilder(int margin)
    {
        this(new JPanel(), margin, DEFAULT_ROW_GAP, DEFAULT_COLUMN_GAP);
    }

    public FieldPanelBuilder(int rowGap, int columnGap)
    {
        this(new JPanel(), DEFAULT_MARGIN, rowGap, columnGap);
    }

    /**
     * Lays the rows out in the given panel (its layout is replaced).
     */
    public FieldPanelBuilder(JPanel target)
    {
        this(target, DEFAULT_MARGIN, DEFAULT_ROW_GAP, DEFAULT_COLUMN_GAP);
    }

    private FieldPanelBuilder(JPanel target, int margin, int rowGap, int columnGap)
    {
        this.panel = target;
        this.rowGap = rowGap;
        this.columnGap = columnGap;
        panel.setLayout(new GridBagLayout());
        if (margin > 0) {
            panel.setBorder(BorderFactory.createEmptyBorder(margin, margin, margin, margin));
        }
    }

    public FieldPanelBuilder addRow(String label, Component component)
    {
        return addRow(label, component, null);
    }

    public FieldPanelBuilder addRow(String label, Component component, String toolTip)
    {
        return addRow(new JLabel(label == null ? "" : label), component, toolTip);
    }

    public FieldPanelBuilder addRow(JComponent label, Component component)
    {
        return addRow(label, component, null);
    }

    public FieldPanelBuilder addRow(JComponent label, Component component, String toolTip)
    {
        GridBagConstraints c = constraints(0, 1);
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = new Insets(row == 0 ? 0 : rowGap, 0, 0, columnGap);
        panel.add(label, c);

        c = constraints(1, 1);
        panel.add(component, c);
        if (toolTip != null) {
            label.setToolTipText(toolTip);
            if (component instanceof JComponent) {
                ((JComponent) component).setToolTipText(toolTip);
            }
        }
        row++;
        keepFillerLast();
        return this;
    }

    /**
     * A row across both columns.
     */
    public FieldPanelBuilder addRow(Component fullWidth)
    {
        panel.add(fullWidth, constraints(0, 2));
        row++;
        keepFillerLast();
        return this;
    }

    /**
     * A separator line, with the title before it unless the title is empty.
     */
    public FieldPanelBuilder addSeparator(String title)
    {
        JPanel separator = new JPanel(new GridBagLayout());
        separator.setOpaque(false);
        GridBagConstraints c = new GridBagConstraints();
        if (title != null && !title.isEmpty()) {
            JLabel titleLabel = new JLabel(title);
            titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
            c.insets = new Insets(0, 0, 0, columnGap);
            separator.add(titleLabel, c);
        }
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 0, 0);
        separator.add(new JSeparator(), c);
        GridBagConstraints rowConstraints = constraints(0, 2);
        rowConstraints.insets = new Insets(row == 0 ? 0 : rowGap * 3, 0, rowGap, 0);
        panel.add(separator, rowConstraints);
        row++;
        keepFillerLast();
        return this;
    }

    private GridBagConstraints constraints(int column, int width)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = column;
        c.gridy = row;
        c.gridwidth = width;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = new Insets(row == 0 ? 0 : rowGap, 0, 0, 0);
        return c;
    }

    /**
     * The form, with a filler under the last row so the rows stay at the top.
     */
    public JPanel getPanel()
    {
        panel.remove(filler);
        GridBagConstraints c = constraints(0, 2);
        c.weighty = 1;
        c.fill = GridBagConstraints.VERTICAL;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(filler, c);
        return panel;
    }

    private void keepFillerLast()
    {
        if (filler.getParent() == panel) {
            getPanel();
        }
    }

    public void setBorder(Border border)
    {
        panel.setBorder(border);
    }
}
