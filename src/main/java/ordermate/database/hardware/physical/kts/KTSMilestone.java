package ordermate.database.hardware.physical.kts;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;
import java.awt.Color;

@Table("config_kts_milestone")
public class KTSMilestone extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_printer") public Property<KTSDocketPrinter> PRINTER;
        public Property<String> NAME;
        public Property<Integer> SECONDS;
        public Property<Color> COLOUR;
        public Property<Integer> LINE_THICKNESS;
        public Property<KTSMilestoneAction> ACTION;
        public Property<KTSMilestoneInclude> INCLUDE;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<KTSDocketPrinter> printer;
    private String name;
    private int seconds;
    private Color colour;
    private int lineThickness = 1;
    private KTSMilestoneAction action;
    private KTSMilestoneInclude include;

    public KTSDocketPrinter getPrinter() {
        return printer == null ? null : printer.resolve();
    }

    public void setPrinter(KTSDocketPrinter v) {
        if (printer == null) {
            printer = new CachedFKReference<KTSDocketPrinter>(KTSDocketPrinter.class);
        }
        printer.set(v);
        markChanged();
    }

    public String getName() {
        return name;
    }

    public void setName(String v) {
        name = v;
        markChanged();
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int v) {
        seconds = v;
        markChanged();
    }

    public Color getColour() {
        return colour;
    }

    public void setColour(Color v) {
        colour = v;
        markChanged();
    }

    public int getLineThickness() {
        return lineThickness;
    }

    public void setLineThickness(int v) {
        lineThickness = v;
        markChanged();
    }

    public KTSMilestoneAction getAction() {
        return action;
    }

    public void setAction(KTSMilestoneAction v) {
        action = v;
        markChanged();
    }

    public KTSMilestoneInclude getInclude() {
        return include;
    }

    public void setInclude(KTSMilestoneInclude v) {
        include = v;
        markChanged();
    }

    public KTSMilestone() {
    }

    public KTSMilestone(KTSDocketPrinter printer) {
        setPrinter(printer);
    }
}
