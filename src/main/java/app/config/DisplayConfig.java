/*
 * Creates one FuncFlowBean constant per feature key when the class loads, through two factories.
 * free passes a use count of 0, no permission list and a last argument of 32. member passes
 * FREE_TIMES, sets two flags free leaves off, passes 0 as the last argument, and gives a new
 * permission list that holds the camera permission only when asked. No constant is reassigned, and
 * every key string in the table differs from the others, including the sheet_tool and tool pairs.
 */
package app.config;

import android.Manifest;

import com.velritec.pdf.data.bean.FuncFlowBean;

import java.util.ArrayList;

/**
 * The gate of each feature entry (see FileActions.runFuncWithQuota): document actions are free;
 * tools and conversions need sign-in and membership, with FREE_TIMES free uses counted in prefs;
 * camera entries also ask for the camera permission first.
 */
public final class DisplayConfig {
    /**
     * Only member reads this value, copying it into each member bean as the bean is built, so one
     * change here moves every member entry's count together; free entries always pass 0 instead.
     */
    public static final int FREE_TIMES = 3;

    /**
     * The first 21 constants, down to documentFlow, are free entries: each has a zero count, no
     * flags set and no permission list.
     */
    public static final FuncFlowBean OPEN_WITH = free("open_with");
    public static final FuncFlowBean COPY = free("copy");
    public static final FuncFlowBean MOVE = free("move");
    public static final FuncFlowBean SHARE = free("share");
    public static final FuncFlowBean DELETE = free("delete");
    public static final FuncFlowBean DEFAULT = free("default");
    public static final FuncFlowBean STYLE = free("style");
    public static final FuncFlowBean BANNER = free("banner");
    public static final FuncFlowBean EXTRA = free("extra");
    public static final FuncFlowBean LAYOUT = free("layout");
    public static final FuncFlowBean GET_ALL = free("get_all");
    public static final FuncFlowBean SETTINGS = free("settings");
    public static final FuncFlowBean leftPanelConfig = free("leftpanelconfig");
    public static final FuncFlowBean centerPanelConfig = free("centerpanelconfig");
    public static final FuncFlowBean rightPanelConfig = free("rightpanelconfig");
    public static final FuncFlowBean docConfig = free("docconfig");
    public static final FuncFlowBean loginEntry = free("loginentry");
    public static final FuncFlowBean moreEntry = free("moreentry");
    public static final FuncFlowBean openDocFlow = free("opendocflow");
    public static final FuncFlowBean viewerFlow = free("viewerflow");
    public static final FuncFlowBean documentFlow = free("documentflow");
    /**
     * Member entries from here to SCAN pass camera as false, so their permission lists are created
     * but stay empty.
     */
    public static final FuncFlowBean COMPRESS = member("compress", false);
    public static final FuncFlowBean ANY_TO_PDF = member("any_to_pdf", false);
    public static final FuncFlowBean IMAGE_TO_PDF = member("image_to_pdf", false);
    public static final FuncFlowBean EXCEL_TO_PDF = member("excel_to_pdf", false);
    public static final FuncFlowBean PPT_TO_PDF = member("ppt_to_pdf", false);
    public static final FuncFlowBean TEXT_TO_PDF = member("text_to_pdf", false);
    public static final FuncFlowBean CONVERT = member("convert", false);
    public static final FuncFlowBean MERGE = member("merge", false);
    public static final FuncFlowBean JSON_TO_EXCEL = member("json_to_excel", false);
    public static final FuncFlowBean SECOND_TOOL = member("second_tool", false);
    public static final FuncFlowBean THIRD_TOOL = member("third_tool", false);
    public static final FuncFlowBean IMAGE19 = member("image19", false);
    public static final FuncFlowBean funcFlow = member("funcflow", false);
    public static final FuncFlowBean exportImageOption = member("exportimageoption", false);
    public static final FuncFlowBean printOption = member("printoption", false);
    public static final FuncFlowBean openFlow = member("openflow", false);
    public static final FuncFlowBean printFlow = member("printflow", false);
    // The PDF tools sheet's entries count their free uses apart from the Tools panel's TOOL1..TOOL10.
    public static final FuncFlowBean tool1 = member("sheet_tool1", false);
    public static final FuncFlowBean tool2 = member("sheet_tool2", false);
    public static final FuncFlowBean tool3 = member("sheet_tool3", false);
    public static final FuncFlowBean tool4 = member("sheet_tool4", false);
    public static final FuncFlowBean tool5 = member("sheet_tool5", false);
    public static final FuncFlowBean tool6 = member("sheet_tool6", false);
    public static final FuncFlowBean tool7 = member("sheet_tool7", false);
    public static final FuncFlowBean tool8 = member("sheet_tool8", false);
    public static final FuncFlowBean tool9 = member("sheet_tool9", false);
    public static final FuncFlowBean tool10 = member("sheet_tool10", false);
    public static final FuncFlowBean TOOL1 = member("tool1", false);
    public static final FuncFlowBean TOOL2 = member("tool2", false);
    public static final FuncFlowBean TOOL3 = member("tool3", false);
    public static final FuncFlowBean TOOL4 = member("tool4", false);
    public static final FuncFlowBean TOOL5 = member("tool5", false);
    public static final FuncFlowBean TOOL6 = member("tool6", false);
    public static final FuncFlowBean TOOL7 = member("tool7", false);
    public static final FuncFlowBean TOOL8 = member("tool8", false);
    public static final FuncFlowBean TOOL9 = member("tool9", false);
    public static final FuncFlowBean TOOL10 = member("tool10", false);
    public static final FuncFlowBean TOOL11 = member("tool11", false);
    public static final FuncFlowBean TOOL12 = member("tool12", false);
    public static final FuncFlowBean TOOL13 = member("tool13", false);
    public static final FuncFlowBean TOOL14 = member("tool14", false);
    public static final FuncFlowBean TOOL15 = member("tool15", false);
    public static final FuncFlowBean TOOL16 = member("tool16", false);
    public static final FuncFlowBean TOOL17 = member("tool17", false);
    public static final FuncFlowBean TOOL18 = member("tool18", false);
    public static final FuncFlowBean TOOL20 = member("tool20", false);
    public static final FuncFlowBean SCAN = member("scan", false);
    /**
     * Only these two constants pass true, so only their lists hold the camera permission that must
     * be granted before the entry proceeds.
     */
    public static final FuncFlowBean ocrFlow = member("ocrflow", true);
    public static final FuncFlowBean cameraConfig = member("cameraconfig", true);

    private DisplayConfig() {
    }

    /**
     * A free bean gets null where a member bean gets a list, and 32 where a member bean gets 0; a
     * caller reading the permission list of any bean must allow for either case.
     */
    private static FuncFlowBean free(String key) {
        return new FuncFlowBean(key, 0, false, false, false, null, 32);
    }

    /**
     * A fresh list is built on every call, so no two member beans share a permission list, and
     * adding to one never changes another. With camera true, the list holds exactly one entry,
     * Manifest.permission.CAMERA; with false it is empty.
     */
    private static FuncFlowBean member(String key, boolean camera) {
        ArrayList permissions = new ArrayList();
        if (camera) {
            permissions.add(Manifest.permission.CAMERA);
        }
        return new FuncFlowBean(key, FREE_TIMES, true, true, false, permissions, 0);
    }
}
