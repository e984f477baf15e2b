/*
 * Cursor over a string with a mutable position, used to step through text by Unicode code point.
 * kind records which constructor ran: the one-argument form starts at 0 and prints as its
 * remaining text, while the two-argument form uses Object's toString.
 */
package app.ads;

public final class TextCursor {

    public int position;
    public final String text;
    public final int kind;

    public TextCursor(String text, int position) {
        this.kind=0;
        this.position = position;
        this.text = text;
    }

    public TextCursor(String text) {
        this.kind=1;
        this.position = 0;
        this.text = text;
    }

    /**
     * Returns text from i up to but not including the current position; it throws if i is greater
     * than position.
     */
    public final String sliceFrom(int i) {
        return text.substring(i, position);
    }

    /**
     * Throws StringIndexOutOfBoundsException at the end of the text, so callers check hasMore
     * first.
     */
    public final boolean currentCharIs(char c) {
        return text.charAt(position) == c;
    }

    public final boolean remainingStartsWith(String str) {
        return remaining().startsWith(str);
    }

    public final boolean hasMore() {
        return position < text.length();
    }

    public final int peekCodePoint() {
        return text.codePointAt(position);
    }

    public final int nextCodePoint() {
        int codePointAt = text.codePointAt(position);
        // Advances by the code point's char count: a supplementary character such as U+1F600 is a
        // surrogate pair, so position moves by 2.
        position = Character.charCount(codePointAt) + position;
        return codePointAt;
    }

    public final String remaining() {
        return text.substring(position);
    }

    /**
     * Not bounds-checked: advancing past the end makes hasMore false, and remaining then throws.
     */
    public final void advance(int i) {
        position += i;
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (kind) {
            case 1:
                return remaining();
            default:
                return super.toString();
        }
    }
}
