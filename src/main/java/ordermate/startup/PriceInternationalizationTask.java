package ordermate.startup;

import java.util.Locale;

import au.com.ordermate.configuration.Config;
import au.com.ordermate.guicore.task.AbstractTask;
import au.com.ordermate.util.Price;

import ordermate.OrderMate;

/**
 * Sets the locale prices are shown in from the locale setting (for example en_AU); without it
 * Price keeps its default (the computer's locale).
 */
public class PriceInternationalizationTask extends AbstractTask
{
    @Override
    public String getName()
    {
        return "Setting up currency";
    }

    @Override
    protected int getTotalSubTasks()
    {
        return 1;
    }

    @Override
    protected void performTask() throws Exception
    {
        String setting = Config.getStringValue("locale");
        if (setting != null && !setting.isEmpty()) {
            Price.setLocale(Locale.forLanguageTag(setting.replace('_', '-')));
        }
        OrderMate.LOG.info("Prices shown as " + Price.ZERO_DOLLAR);
        emitProgress();
    }
}
