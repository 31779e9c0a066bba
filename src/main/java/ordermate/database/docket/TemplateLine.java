package ordermate.database.docket;

import au.com.ordermate.persistence.Column;
import au.com.ordermate.persistence.PersistentObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.SaveableChild;
import au.com.ordermate.persistence.Table;
import au.com.ordermate.persistence.cache.CachedFKReference;

@Table("config_docket_template_line")
public class TemplateLine extends PersistentObject implements SaveableChild {

    public static class Props extends PersistentObject.Props {
        @Column("fk_template") public Property<DocketTemplate> TEMPLATE;
        public Property<Integer> SEQUENCE;
        public Property<String> LINE_NAME;
        public Property<String> ALIGN;
        public Property<String> COLOR;
        public Property<String> INVERTED;
        @Column("replace_text") public Property<String> REPLACE;
        public Property<String> UNDERLINE;
        public Property<String> VISIBLE;
        public Property<String> WEIGHT;
    }

    public static final Props Properties = new Props();

    private CachedFKReference<DocketTemplate> template;
    private int sequence;
    private String lineName;
    private String align;
    private String color;
    private String inverted;
    private String replace;
    private String underline;
    private String visible;
    private String weight;

    public DocketTemplate getTemplate() {
        return template == null ? null : template.resolve();
    }

    public void setTemplate(DocketTemplate v) {
        if (template == null) {
            template = new CachedFKReference<DocketTemplate>(DocketTemplate.class);
        }
        template.set(v);
        markChanged();
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int v) {
        sequence = v;
        markChanged();
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String v) {
        lineName = v;
        markChanged();
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String v) {
        align = v;
        markChanged();
    }

    public String getColor() {
        return color;
    }

    public void setColor(String v) {
        color = v;
        markChanged();
    }

    public String getInverted() {
        return inverted;
    }

    public void setInverted(String v) {
        inverted = v;
        markChanged();
    }

    public String getReplace() {
        return replace;
    }

    public void setReplace(String v) {
        replace = v;
        markChanged();
    }

    public String getUnderline() {
        return underline;
    }

    public void setUnderline(String v) {
        underline = v;
        markChanged();
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String v) {
        visible = v;
        markChanged();
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String v) {
        weight = v;
        markChanged();
    }

    public TemplateLine() {
    }

    public TemplateLine(String lineName) {
        this.lineName = lineName;
    }
}
