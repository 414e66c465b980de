package app.ext;

import android.view.View;

import com.velritec.pdf.data.bean.FuncFlowBean;

import app.contracts.ValueTransformer;
import app.files.ClickActionListener;

/**
 * Binds a click on a view to the feature flow of a FuncFlowBean: a click runs the flow's checks
 * (permissions, sign-in, membership, free uses) in the view's lifecycle scope, then the block.
 */
public final class MenuItemBinder {
    public static void bind(View view, FuncFlowBean funcFlow, ValueTransformer block) {
        view.setOnClickListener(new ClickActionListener(view, funcFlow, block));
    }

    public static void bindItem(View view, FuncFlowBean funcFlow, ValueTransformer block) {
        bind(view, funcFlow, block);
    }

    public static void bindClick(View view, FuncFlowBean funcFlow, ValueTransformer block) {
        bind(view, funcFlow, block);
    }
}
