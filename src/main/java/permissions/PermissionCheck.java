package permissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list of permissions a screen asks about, built from the names it gives.
 */
public final class PermissionCheck {
    private PermissionCheck() {
    }

    /** The given permission names as a list, in their order. */
    public static List<String> of(String[] permissions) {
        return new ArrayList<>(Arrays.asList(permissions));
    }
}
