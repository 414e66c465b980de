/*
 * Holds a tools screen's views under two field sets, filled only by the caller with no lookup by
 * id. The constructor that takes recentList forwards eleven of its views into the other
 * constructor's final fields and passes null for six. It then also keeps eight views in the public
 * non-final fields. The other constructor fills only the final fields and leaves the non-final
 * ones null.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velritec.pdf.ui.widget.ToolsView;

import app.ui.LayoutHolder;

import provider.ContextProvider;

import app.binding.SmsCodeCallback;

import databinding.ToolsPanelBinding;

import binding.BindingHolder;

public final class ToolsScreenBinding implements BindingHolder {
	public final LayoutHolder adContainer;
	
	public final ToolsView compressTool;
	public final ToolsView convertTool;
	public final ToolsView editTool;
	
	public final TextView titleText;
	public final LinearLayout root;
	public final ImageView banner;
	
	public final ConstraintLayout menuLayout;
	
	public final LinearPanelsBinding panels;
	
	public final SmsCodeCallback bannerView;
	public final ContextProvider headerPanel;
	public final ToolsView mergeTool;
	public final RecyclerView toolList;
	public final ToolsView rotateTool;
	public final ToolsView scanTool;
	
	public final ToolsView settingsTool;
	public final ToolsView splitTool;
	
	// The home screen's binding (fragment_home_tools, HomeFragment): the fields its constructor
	// below sets; the others above stay null there.
	public RecyclerView recentList;
	public SmsCodeCallback featurePanel;
	public ToolsView moreTools;
	public ToolsPanelBinding toolsPanel;
	public ToolsView jsonToExcel;
	public ContextProvider layout;
	public ToolsView getAllTool;
	public LinearPanelsBinding extraPanel;
	
	public ToolsScreenBinding(LinearLayout root, TextView titleText, ToolsView compressTool, RecyclerView recentList, ToolsView settingsTool, SmsCodeCallback featurePanel, ToolsView moreTools, ToolsPanelBinding toolsPanel, ToolsView convertTool, ToolsView jsonToExcel, ToolsView mergeTool, ContextProvider layout, ToolsView getAllTool, LinearPanelsBinding extraPanel, ConstraintLayout menuLayout, ImageView banner, ToolsView scanTool) {
		// Arguments follow the other constructor's parameter order: recentList lands in toolList
		// and extraPanel in panels. rotateTool, bannerView, splitTool, editTool, headerPanel and
		// adContainer become null.
		this(root, titleText, null, recentList, mergeTool, null, null, extraPanel, compressTool, convertTool, null, (ContextProvider) null, scanTool, (LayoutHolder) null, menuLayout, banner, settingsTool);
		// recentList and toolList, like extraPanel and panels set below, end up pointing at the
		// same object.
		this.recentList = recentList;
		this.featurePanel = featurePanel;
		this.moreTools = moreTools;
		this.toolsPanel = toolsPanel;
		this.jsonToExcel = jsonToExcel;
		this.layout = layout;
		this.getAllTool = getAllTool;
		this.extraPanel = extraPanel;
	}
	
	public ToolsScreenBinding(LinearLayout LinearLayout, TextView titleText, ToolsView rotateTool, RecyclerView toolList, ToolsView mergeTool, SmsCodeCallback bannerView, ToolsView splitTool, LinearPanelsBinding panels, ToolsView compressTool, ToolsView convertTool, ToolsView editTool, ContextProvider headerPanel, ToolsView scanTool, LayoutHolder adContainer, ConstraintLayout menuLayout, ImageView banner, ToolsView settingsTool) {
		this.root = LinearLayout;
		this.titleText = titleText;
		this.rotateTool = rotateTool;
		this.toolList = toolList;
		this.mergeTool = mergeTool;
		this.bannerView = bannerView;
		this.splitTool = splitTool;
		this.panels = panels;
		this.compressTool = compressTool;
		this.convertTool = convertTool;
		this.editTool = editTool;
		this.headerPanel = headerPanel;
		this.scanTool = scanTool;
		this.adContainer = adContainer;
		this.menuLayout = menuLayout;
		this.banner = banner;
		this.settingsTool = settingsTool;
	}
}
