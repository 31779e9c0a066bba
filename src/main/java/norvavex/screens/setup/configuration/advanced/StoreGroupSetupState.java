/*
 * Screen state for store group setup. On start it loads the StoreGroup instance into the panel,
 * and it saves the instance whenever the panel reports a change. On reset it writes default
 * values, saves them and reloads the panel. gotChanged and gotReset rely on onStart having set
 * instance first.
 */
package norvavex.screens.setup.configuration.advanced;

import au.com.ordermate.util.image.IconLoader;

import norvavex.adminkit.state.BasicNorvaVexState;

import ordermate.database.misc.StoreGroup;

public class StoreGroupSetupState extends BasicNorvaVexState {

    private StoreGroup instance;
    private StoreGroupSetupPanel panel;

    public StoreGroupSetupState() {
        super("Group setup", null, "Store Group configuration");

        setSmallIcon(IconLoader.get("/norvavex/images/download_manager.png"));

        panel = new StoreGroupSetupPanel();
        setScreenPanel(panel);

        // These strings name the handler methods below and must match them exactly.
        panel.changed.connect(this, "gotChanged");
        panel.reset.connect(this, "gotReset");
    }

    @Override
    protected void onStart() {
        instance = StoreGroup.getInstance();
        panel.setObject(instance);
    }

    public void gotChanged() {
        instance.save();
    }

    public void gotReset() {
        instance.setAppServer(null);
        instance.setStoreNumber("");
        instance.setStoreName("");
        instance.setEmailAddress("");
        instance.setOutputDir("/group_result");

        instance.save();
        // Reloading pushes the new defaults back into the visible fields.
        panel.setObject(instance);
    }
}
