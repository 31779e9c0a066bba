package ordermate.integration.salesexport;

/** Sales export to Tanda (workforce management): the host its sites are reached at unless set otherwise. */
public class TandaExporter {

    public static final String SUBDOMAIN = "my.tanda.co";
}
