package unnamed;

/** Where reports go: the report API and the mailbox it files them under. */
public final class ReportDestination {
    public static final String endpoint = "https://api.nova-labs.example/report";
    public static final String recipient = "reports@nova-labs.example";

    private ReportDestination() {}
}
