package unnamed;

/** Which prompt, dialog or notice the home screen shows. */
public final class DialogState {
    public final MutableStateRef<Boolean> timedPromptVisible = new MutableStateRef<>(false);
    /** The timed ad prompt under the name its continue and cancel modes use. */
    public final MutableStateRef<Boolean> adPromptVisible = timedPromptVisible;
    public final MutableStateRef<Boolean> infoVisible = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> consentDialogVisible = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> consentRetryVisible = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> noticeVisible = new MutableStateRef<>(false);
    public final MutableStateRef<Boolean> expanded = new MutableStateRef<>(false);
    public final MutableStateRef<String> shownDialog = new MutableStateRef<>(null);
    public final MutableStateRef<String> shownNotice = new MutableStateRef<>(null);
    public final MutableStateRef<String> shownMessage = new MutableStateRef<>(null);
}
