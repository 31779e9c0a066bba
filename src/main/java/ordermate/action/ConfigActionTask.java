package ordermate.action;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import au.com.ordermate.guicore.task.AbstractTask;

import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.misc.action.ActionPushType;
import ordermate.database.misc.action.ConfigAction;

/**
 * Fires one configured action: its payload is sent to its URL with its push type (GET, POST or
 * PUT). An answer other than 2xx is a failure.
 */
public class ConfigActionTask extends AbstractTask
{
    static final int TIMEOUT_MS = 15000;

    private final ConfigAction action;
    private final boolean reportResult;
    private int responseCode = -1;

    /**
     * @param context      the trigger's context; the payload is sent as configured
     * @param reportResult whether the user is told the outcome
     */
    public ConfigActionTask(ConfigAction action, TriggerActivationContext context, boolean reportResult)
    {
        this.action = action;
        this.reportResult = reportResult;
    }

    public boolean isReportResult()
    {
        return reportResult;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    @Override
    public String getName()
    {
        return "Firing action " + action;
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws IOException
    {
        if (action.getUrl() == null || action.getUrl().trim().isEmpty()) {
            throw new IOException("The action has no URL");
        }
        ActionPushType type = action.getPushType() == null ? ActionPushType.POST : action.getPushType();
        HttpURLConnection connection = (HttpURLConnection) new URL(action.getUrl().trim()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(type.name());
            String payload = action.getPayload();
            if (type != ActionPushType.GET && payload != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload.getBytes(StandardCharsets.UTF_8));
                }
            }
            responseCode = connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
        if (responseCode < 200 || responseCode >= 300) {
            throw new IOException("The action's URL answered " + responseCode);
        }
        emitProgress();
    }
}
