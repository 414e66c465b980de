package support;

import java.util.Collections;
import java.util.List;

/**
 * One entry of the camera mode selector: the task id it starts, its label and hint strings, an
 * optional icon and optional sub-options.
 */
public final class ItemSpec {
    public final int id;
    public final int titleRes;
    public final int descRes;
    public final int iconRes;
    public final List<ItemSpec> children;

    public ItemSpec(int id, int titleRes, int descRes, int iconRes, List<ItemSpec> children) {
        this.id = id;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.iconRes = iconRes;
        this.children = children == null ? Collections.emptyList() : children;
    }

    /**
     * Kotlin's default-arguments form: bit 3 of mask leaves iconRes at 0 and bit 4 leaves
     * children empty.
     */
    public ItemSpec(int id, int titleRes, int descRes, int iconRes, List<ItemSpec> children, int mask) {
        this(id, titleRes, descRes, (mask & 8) != 0 ? 0 : iconRes, (mask & 16) != 0 ? null : children);
    }
}
