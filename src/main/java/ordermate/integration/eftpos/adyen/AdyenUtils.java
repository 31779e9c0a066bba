package ordermate.integration.eftpos.adyen;

import java.util.UUID;

import au.com.ordermate.xmlintegration.adyen.AdyenMessage;
import au.com.ordermate.xmlintegration.adyen.AdyenMessageHeader;

import ordermate.database.finance.transactions.FinanceUnit;
import ordermate.database.integration.adyen.AdyenIntegrationConfig;
import ordermate.database.users.AllPermissions;
import ordermate.database.users.User;

/** Helpers for the Adyen terminal integration: settings checks and request building. */
public class AdyenUtils {

    public static boolean hasAdyenConfigured() {
        return AdyenIntegrationConfig.getInstance().isConfigured();
    }

    /** Terminal settings, surcharge rate and API key are for god-only users. */
    public static boolean isTerminalSettingsEditAllowed(User user) {
        return user != null && user.hasPermission(AllPermissions.GOD_ONLY);
    }

    /** 1.5 gives "1.50%"; null gives "". */
    public static String makePercentageString(Double value) {
        return value == null ? "" : String.format("%.2f%%", value);
    }

    /** Sets the surcharge of every payment type paid through EFTPOS to the configured rate. */
    public static void revalidateSurchargeAmounts(Double rate) {
        for (FinanceUnit unit : FinanceUnit.getAllUnits()) {
            if (unit.isUsesEftpos() && !rate.equals(unit.getSurcharge())) {
                unit.setSurcharge(rate);
                unit.save();
            }
        }
    }

    /** A new unique id for a terminal request (at most 10 characters, as the protocol allows). */
    public static String createAdyenTransactionId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    public static AdyenMessageHeader createHeader(String protocolVersion, String messageClass, String messageCategory,
            String messageType, String saleId, String serviceId, String poiId) {
        return new AdyenMessageHeader(protocolVersion, messageClass, messageCategory, messageType, saleId, serviceId, poiId);
    }

    public static AdyenMessage.SaleToPOIRequest createDiagnosisPOIRequest(AdyenMessageHeader header) {
        return new AdyenMessage.SaleToPOIRequest(header);
    }

    /** The terminal API address from the Adyen settings (the same for test terminals: there is only one setting). */
    public static String getAdyenTerminalIP(boolean testing) {
        return AdyenIntegrationConfig.getInstance().getLiveEndpoint();
    }
}
