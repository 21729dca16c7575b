/*
 * An edit command that clears the whole buffer by replacing its full text range with an empty
 * string; all instances compare equal and share one hash code.
 */
package unnamed;

public final class DeleteAllCommand implements EditCommand {
    @Override
    public final void apply(EditingBuffer buffer) {
        int length = buffer.text.length();
        buffer.replace("", 0, length);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof DeleteAllCommand;
    }

    @Override
    public final int hashCode() {
        return ClassRefs.of(DeleteAllCommand.class).hashCode();
    }

    public final String toString() {
        return "DeleteAllCommand()";
    }
}
