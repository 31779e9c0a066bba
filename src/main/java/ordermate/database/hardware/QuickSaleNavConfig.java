package ordermate.database.hardware;

import au.com.ordermate.persistence.Children;
import au.com.ordermate.persistence.NotPersisted;
import au.com.ordermate.persistence.PersistentDisplayableObject;
import au.com.ordermate.persistence.PropertiedObject.Property;
import au.com.ordermate.persistence.Saveable;
import au.com.ordermate.persistence.Table;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import ordermate.database.io.PersistHelper;

@Table("config_quick_sale_nav")
public class QuickSaleNavConfig extends PersistentDisplayableObject implements Saveable {

    public static class Props extends PersistentDisplayableObject.Props {
        public Property<ButtonWidth> BUTTON_WIDTH;
        public Property<Integer> NUM_PAGES;
        public Property<Integer> ROWS_PER_PAGE;
        @NotPersisted public Property<List<Terminal>> TERMINALS;
        @Children(type = QuickSaleNavInfo.class, parent = "navConfig") public Property<List<QuickSaleNavInfo>> NAV_BUTTONS;
    }

    public static final Props Properties = new Props();

    private ButtonWidth buttonWidth;
    private int numPages = 1;
    private int rowsPerPage = 1;
    private List<Terminal> terminals;
    private List<QuickSaleNavInfo> navButtons;

    public ButtonWidth getButtonWidth() {
        return buttonWidth;
    }

    public void setButtonWidth(ButtonWidth v) {
        buttonWidth = v;
        markChanged();
    }

    public int getNumPages() {
        return numPages;
    }

    public void setNumPages(int v) {
        numPages = v;
        markChanged();
    }

    public int getRowsPerPage() {
        return rowsPerPage;
    }

    public void setRowsPerPage(int v) {
        rowsPerPage = v;
        markChanged();
    }

    public List<Terminal> getTerminals() {
        if (terminals == null) {
            terminals = PersistHelper.links(this, "config_quick_sale_nav_terminal_link", Terminal.class);
        }
        return terminals;
    }

    public void setTerminals(List<Terminal> v) {
        terminals = v == null ? null : new ArrayList<Terminal>(v);
        markChanged();
    }

    public List<QuickSaleNavInfo> getNavButtons() {
        if (navButtons == null) {
            navButtons = PersistHelper.children(this, QuickSaleNavInfo.class, QuickSaleNavInfo.Properties.NAV_CONFIG);
        }
        return navButtons;
    }

    public void setNavButtons(List<QuickSaleNavInfo> v) {
        navButtons = v == null ? null : new ArrayList<QuickSaleNavInfo>(v);
        markChanged();
    }

    @Override
    public void save() {
        PersistHelper.save(this);
        PersistHelper.saveLinks(this, "config_quick_sale_nav_terminal_link", terminals);
        PersistHelper.saveChildren(this, navButtons, QuickSaleNavInfo.class, QuickSaleNavInfo.Properties.NAV_CONFIG);
    }

    public static QuickSaleNavConfig create() {
        QuickSaleNavConfig c = new QuickSaleNavConfig();
        c.setLabel("New Quick Sale Navigation");
        return c;
    }

    public void addTerminal(Terminal t) {
        if (!getTerminals().contains(t)) {
            getTerminals().add(t);
        }
    }

    public void removeTerminal(Terminal t) {
        getTerminals().remove(t);
    }

    /** Drops buttons on pages past the page count (each page is one row of buttons). */
    public void checkPriceLevelButtons() {
        int pages = numPages;
        for (Iterator<QuickSaleNavInfo> it = getNavButtons().iterator(); it.hasNext();) {
            if (it.next().getPageNumber() > pages) {
                it.remove();
            }
        }
    }
}
