/*
 * Defines the columns of the scales table: one column per scale property, shown in the order
 * added, from label and host through the serial settings of port type, parity, flow control, data
 * bits and stop bits.
 */
package norvavex.screens.setup.devices.scales;

import norvavex.components.tableformat.ColumnTableFormat;

import ordermate.database.hardware.physical.scales.Scales;
import ordermate.reports.table.PropertyColumnFormat;

class ScalesColumnFormat extends ColumnTableFormat {
	/**
	 * Columns appear left to right in the order they are added, so reordering these calls reorders
	 * the table.
	 */
	public ScalesColumnFormat() {
		addColumn(new PropertyColumnFormat(Scales.Properties.LABEL));
		addColumn(new PropertyColumnFormat(Scales.Properties.HOST));
		addColumn(new PropertyColumnFormat(Scales.Properties.PORT));
		addColumn(new PropertyColumnFormat(Scales.Properties.PORT_TYPE));
		addColumn(new PropertyColumnFormat(Scales.Properties.PARITY));
		addColumn(new PropertyColumnFormat(Scales.Properties.FLOW_CONTROL));
		addColumn(new PropertyColumnFormat(Scales.Properties.DATA_BITS));
		addColumn(new PropertyColumnFormat(Scales.Properties.STOP_BITS));
	}
}
