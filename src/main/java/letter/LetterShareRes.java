package letter;

/**
 * The operational icon and title of the personal-letter share entry. Zero keeps the entry's
 * default icon and title.
 */
public final class LetterShareRes {

    public static int iconRes = 0;

    public static int nameRes = 0;

    private LetterShareRes() {
    }
}
