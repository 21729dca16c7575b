package unnamed;

/** Another name the code gives ReportSender (its shared instance, ReportSender.settings). */
public final class SenderSettings extends ReportSender {
}
