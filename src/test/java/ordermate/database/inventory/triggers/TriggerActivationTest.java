package ordermate.database.inventory.triggers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

import ordermate.database.EventContext;
import ordermate.database.inventory.triggers.activation.TriggerActivationContext;
import ordermate.database.inventory.triggers.activation.TriggerActivationStrategy;

/** When triggers fire, alone and together. */
public class TriggerActivationTest {

    private static final TriggerActivationContext NOW = new TriggerActivationContext(new EventContext(null, null), null);

    /** A time trigger for every day and month, active from {@code fromMinutes} to {@code toMinutes} away from now. */
    private static TimeTrigger window(int fromMinutes, int toMinutes) {
        TimeTrigger trigger = new TimeTrigger();
        trigger.setMonday(true);
        trigger.setTuesday(true);
        trigger.setWednesday(true);
        trigger.setThursday(true);
        trigger.setFriday(true);
        trigger.setSaturday(true);
        trigger.setSunday(true);
        trigger.setJanuary(true);
        trigger.setFebuary(true);
        trigger.setMarch(true);
        trigger.setApril(true);
        trigger.setMay(true);
        trigger.setJune(true);
        trigger.setJuly(true);
        trigger.setAugust(true);
        trigger.setSeptember(true);
        trigger.setOctober(true);
        trigger.setNovember(true);
        trigger.setDecember(true);
        trigger.setStartTime(minutesFromNow(fromMinutes));
        trigger.setEndTime(minutesFromNow(toMinutes));
        return trigger;
    }

    private static Date minutesFromNow(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c.getTime();
    }

    @Test
    public void timeWindowsDaysNegationAndStrategies() {
        assertTrue(window(-60, 60).isActive(NOW));
        assertFalse(window(60, 120).isActive(NOW));
        // a window ending before it starts runs past midnight: it covers now unless now lies in the gap
        assertTrue(window(-60, -120).isActive(NOW));
        assertFalse(window(60, -60).isActive(NOW));

        TimeTrigger notThisMonth = window(-60, 60);
        switch (Calendar.getInstance().get(Calendar.MONTH)) {
            case Calendar.JANUARY: notThisMonth.setJanuary(false); break;
            case Calendar.FEBRUARY: notThisMonth.setFebuary(false); break;
            case Calendar.MARCH: notThisMonth.setMarch(false); break;
            case Calendar.APRIL: notThisMonth.setApril(false); break;
            case Calendar.MAY: notThisMonth.setMay(false); break;
            case Calendar.JUNE: notThisMonth.setJune(false); break;
            case Calendar.JULY: notThisMonth.setJuly(false); break;
            case Calendar.AUGUST: notThisMonth.setAugust(false); break;
            case Calendar.SEPTEMBER: notThisMonth.setSeptember(false); break;
            case Calendar.OCTOBER: notThisMonth.setOctober(false); break;
            case Calendar.NOVEMBER: notThisMonth.setNovember(false); break;
            default: notThisMonth.setDecember(false); break;
        }
        assertFalse(notThisMonth.isActive(NOW));
        notThisMonth.setNegate(true);
        assertTrue(notThisMonth.isActive(NOW));

        RandomTrigger never = new RandomTrigger();
        never.setProbability(0);
        DefaultTrigger always = new DefaultTrigger();
        assertTrue(TriggerActivationStrategy.ANY_TRIGGERS.isActive(Arrays.asList(never, always), NOW));
        assertFalse(TriggerActivationStrategy.ALL_TRIGGERS.isActive(Arrays.asList(never, always), NOW));
        assertFalse(TriggerActivationStrategy.ANY_TRIGGERS.isActive(Arrays.<AbstractTrigger>asList(), NOW));

        CompositeTrigger both = new CompositeTrigger();
        both.setCompositeType(TriggerActivationStrategy.ALL_TRIGGERS);
        both.setTriggers(Arrays.asList(always, window(-60, 60)));
        assertTrue(both.isActive(NOW));
    }
}
