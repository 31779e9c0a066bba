package norvavex.adminkit.state.reports.closedaccounts;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import au.com.ordermate.persistence.PersistenceManager;
import au.com.ordermate.search.searchfield.java.MultiSelectComboSearchField;
import au.com.ordermate.search.searchfield.java.SearchGuiField;

import ordermate.database.TestDatabase;
import ordermate.database.reports.ReportFixture;
import ordermate.database.sales.Account;
import ordermate.database.searchers.sales.AccountSearcher;
import ordermate.database.users.User;

import org.junit.Test;

/** The closed accounts report's "Closed Users" field keeps the accounts closed by the ticked users. */
public class AccountPropertySearchTest {

    @Test
    @SuppressWarnings("unchecked")
    public void closedUsersKeepTheAccountsTheyClosed() throws Exception {
        TestDatabase.load();
        long sam = ReportFixture.insert("system_user", "first_name", "Sam", "last_name", "Lee");
        long kim = ReportFixture.insert("system_user", "first_name", "Kim", "last_name", "Ng");
        long closedByKim = ReportFixture.insert("sales_account", "account_type", "tableType", "account_state", "CLOSED", "saved_total", 10.0,
                "creation_time", new Date(), "fk_user_opening", sam, "fk_user_closing", kim);
        ReportFixture.insert("sales_account", "account_type", "tableType", "account_state", "CLOSED", "saved_total", 10.0,
                "creation_time", new Date(), "fk_user_opening", kim, "fk_user_closing", sam);
        AccountSearcher searcher = new AccountSearcher();
        searcher.setAccountOpen(false);
        List<SearchGuiField> fields = new ArrayList<SearchGuiField>();
        new AccountPropertySearch(searcher, null) {
            {
                fields.addAll(searchFields);
            }
        };
        for (SearchGuiField field : fields) {
            if (field.getLabel().startsWith("Closed Users")) {
                ((MultiSelectComboSearchField<User>) field).getRenderer()
                        .setSelectedElements(Arrays.asList(PersistenceManager.getByID(kim, User.class)));
                field.getSearchProperty();
            }
        }

        List<Account> found = searcher.search();
        assertEquals(1, found.size());
        assertEquals(Long.valueOf(closedByKim), found.get(0).getID());
    }
}
