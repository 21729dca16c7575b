package unnamed;

/** Another name the crash handler gives ReportSender. */
public final class IssueReporter extends ReportSender {
}
