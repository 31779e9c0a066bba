// Stand-in data: a message of the Adyen payment terminal/management protocol (the remote side is not part of this project).
package au.com.ordermate.xmlintegration.adyen;

public class AdyenGratuities {
}
