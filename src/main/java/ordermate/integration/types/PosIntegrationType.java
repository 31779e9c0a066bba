package ordermate.integration.types;

/** The kinds of cloud integration a site can have. */
public enum PosIntegrationType {
    OnlineOrders, Vouchers
}
