package ordermate.database.hardware.eftpos;

public class EftposRequest implements java.io.Serializable {

    private static final long serialVersionUID = 1L;
}
