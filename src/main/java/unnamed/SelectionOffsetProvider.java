/*
 * Resolves which offset a selection handle should snap to when it moves within a word. It takes
 * the word around offset, clamps both ends to the line held in stateValue, and returns the anchor
 * for one end of the clamped word.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.foundation.text.selection.CrossStatus;

public final class SelectionOffsetProvider implements Function0 {
    public final SelectableInfo layout;
    public final int offset;
    public final int target;
    public final SelectionLayoutState selectionState;
    public final ValueState stateValue;

    public SelectionOffsetProvider(SelectableInfo layout, int offset, int target, SelectionLayoutState selectionState, ValueState stateValue) {
        this.layout = layout;
        this.offset = offset;
        this.target = target;
        this.selectionState = selectionState;
        this.stateValue = stateValue;
    }

    @Override
    public final Object getOffset() {
        SelectableInfo layout = this.layout;
        TextLayoutData layoutResult = (TextLayoutData) layout.layoutResult;
        int lineIndex = ((Number) this.stateValue.getValue()).intValue();
        SelectionLayoutState selectionState = this.selectionState;
        boolean isStartHandle = selectionState.isStartHandle;
        boolean crossed = selectionState.getCrossStatus() == CrossStatus.CROSSED;
        int offset = this.offset;
        // The word boundary packs the start in the high 32 bits and the end in the low 32 bits.
        long wordBoundary = layoutResult.getWordBoundary(offset);
        ParagraphSet paragraphs = layoutResult.paragraphs;
        int rangeBase = TextRangeValues.base;
        // Clamp both ends of the word to the current line
        int start = (int) (wordBoundary >> 32);
        int lineCount = paragraphs.lineCount;
        if (paragraphs.getLineForOffset(start) != lineIndex) {
            if (lineIndex >= lineCount) {
                start = layoutResult.getLineStart(lineCount - 1);
            } else {
                start = layoutResult.getLineStart(lineIndex);
            }
        }
        int end = (int) (wordBoundary & 4294967295L);
        if (paragraphs.getLineForOffset(end) != lineIndex) {
            if (lineIndex >= lineCount) {
                end = paragraphs.getLineEnd(lineCount - 1, false);
            } else {
                end = paragraphs.getLineEnd(lineIndex, false);
            }
        }
        int target = this.target;
        // If one end already sits at target, the other end is returned so the handle always moves.
        if (start == target) {
            return layout.anchorFor(end);
        }
        if (end == target) {
            return layout.anchorFor(start);
        }
        // Decides which end to use. For word 4..9 and offset 6, an uncrossed start handle tests 6
        // > 9 and takes 4, while an uncrossed end handle tests 6 >= 4 and takes 9; crossing swaps
        // the two tests.
        return layout.anchorFor((isStartHandle ^ crossed ? offset > end : offset >= start) ? end : start);
    }
}
