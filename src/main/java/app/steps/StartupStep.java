package app.steps;

/**
 * What the app asks the user's leave for, shown as numbered steps in the first-run consent dialog
 * (title and sub-items) and as the permission explanations (messages).
 */
public enum StartupStep {
    FIRST("Storage", "Open, import and save your documents and pictures"),
    SECOND("Camera", "Scan paper documents and take pictures for PDFs"),
    THIRD("Network", "Convert documents, recognise text, sign in and check membership");

    public static final StartupStep STORAGE = FIRST;
    public static final StartupStep CAMERA = SECOND;
    public static final StartupStep instance = FIRST;

    public final String title;
    public final String[] subItems;
    public final String[] messages;

    StartupStep(String title, String... subItems) {
        this.title = title;
        this.subItems = subItems;
        this.messages = subItems;
    }
}
