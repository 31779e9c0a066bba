/*
 * Adds to the column editor a 30-wide text field bound to the derived column's operation, plus a
 * label explaining the syntax of that operation. The label's HTML is built at setup time, and its
 * operator names come from a fresh NumericOperatorFactory, so the list shown follows that factory.
 */
package norvavex.screens.setup.configuration.report.custom;

import au.com.ordermate.operator.numeric.NumericOperatorFactory;

import javax.swing.JLabel;

import ordermate.database.reports.config.custom.column.derived.DerivedReportColumn;
import ordermate.gui.FieldPanelBuilder;

class DerivedColumnEditor extends CustomReportColumnEditor
{
    @Override
    protected void addChildComponents(final FieldPanelBuilder builder)
    {
        // Operation
        builder.addRow("Operation", setupTextField(DerivedReportColumn.Properties.OPERATION, 30));
        // The text begins with "<html>", so Swing renders the bold tags and line breaks inside the
        // label.
        JLabel label = new JLabel(makeInstructions());
        builder.addRow("Instructions", label);
    }

    private String makeInstructions()
    {
        StringBuilder SB = new StringBuilder("<html>");
        
        SB.append("<b>Usage: </b>OP(SUBOP1(Operand1, Operand2...), SUBOP2)")
            .append("<br><b>Ops: </b>");

        NumericOperatorFactory factory = new NumericOperatorFactory();
        for (String op : factory.getOperators())
        {
            // Operator names are separated by single spaces, with one trailing space left after
            // the last name.
            SB.append(op).append(" ");
        }

        SB.append("<br><b>#</b> denotes an existing direct column.")
          .append("<br><b>Example:</b> SUM(#002, MULT(#004, #005))")
        .append("</html>");

        return SB.toString();
    }
}
