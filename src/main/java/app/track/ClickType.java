package app.track;

import com.velritec.pdf.data.bean.FuncFlowBean;

/** Gates of the buttons that start a purchase: free to press, with no sign-in or membership asked first. */
public final class ClickType {
    public static final FuncFlowBean BUY = new FuncFlowBean("buy", 0, false, false, false, null, 32);

    private ClickType() {
    }
}
