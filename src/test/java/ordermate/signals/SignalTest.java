package ordermate.signals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SignalTest
{
    static class Base
    {
        final List<String> got = new ArrayList<String>();

        private void gotPair(int number, String text)
        {
            got.add(number + ":" + text);
        }
    }

    static class Receiver extends Base
    {
        private void gotNothing()
        {
            got.add("nothing");
        }
    }

    @Test
    public void deliversToConnectedMethodsUntilDisconnected()
    {
        Receiver receiver = new Receiver();
        Signal<Integer, String, ?, ?, ?> pair = Signals.createSignal(Integer.class, "number", String.class, "text");
        Signal<?, ?, ?, ?, ?> plain = Signals.createSignal();
        pair.connect(receiver, "gotPair");
        plain.connect(receiver, "gotNothing");
        Signal<?, ?, ?, ?, ?> chained = Signals.createSignal();
        chained.connect(plain);

        pair.emit(7, "seven");
        chained.emit();
        assertTrue(pair.isConnected());

        pair.disconnect(receiver);
        pair.emit(8, "eight");

        assertFalse(pair.isConnected());
        assertEquals(List.of("7:seven", "nothing"), receiver.got);
    }

    @Test
    public void forwardsToAnotherSignalsEmit()
    {
        Receiver receiver = new Receiver();
        Signal<Integer, String, ?, ?, ?> pair = Signals.createSignal(Integer.class, "number", String.class, "text");
        Signal<Integer, String, ?, ?, ?> forwarded = Signals.createSignal(Integer.class, "number", String.class, "text");
        Signal<?, ?, ?, ?, ?> plain = Signals.createSignal();
        Signal<?, ?, ?, ?, ?> plainForwarded = Signals.createSignal();
        forwarded.connect(receiver, "gotPair");
        plainForwarded.connect(receiver, "gotNothing");
        pair.connect(forwarded, "emit");
        plain.connect(plainForwarded, "emit");

        pair.emit(3, "three");
        plain.emit();

        assertEquals(List.of("3:three", "nothing"), receiver.got);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAMethodThatDoesNotExist()
    {
        Signals.createSignal(String.class, "text").connect(new Receiver(), "noSuchSlot");
    }
}
