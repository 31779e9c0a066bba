// Stand-in for the POS server's SMS gateway: no SMS service is connected, so nothing is sent and
// the answer is false.
package ordermate.services.messages;

import java.util.List;

import au.com.ordermate.persistence.Executable;

import ordermate.OrderMate;
import ordermate.database.users.User;

public class SendSmsExecutable extends Executable<Boolean> {

    private final List<String> numbers;

    public SendSmsExecutable(List<String> numbers, String message, User sender) {
        this.numbers = numbers;
    }

    @Override
    public Boolean execute() {
        OrderMate.LOG.warn("SMS to " + numbers.size() + " numbers not sent: no SMS service is connected");
        return Boolean.FALSE;
    }
}
