package base;

/** The common base of the app's data models (app.data); it adds nothing of its own. */
public class BaseModel {
}
