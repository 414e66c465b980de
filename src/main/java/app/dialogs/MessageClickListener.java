/*
 * Click listener for MessageFragment; both the close button (action 0) and the action layout
 * (action 1) close the fragment.
 */
package app.dialogs;

import android.view.View;

public final class MessageClickListener implements View.OnClickListener{

    public final int action;

    public final MessageFragment owner;
    
    public MessageClickListener(MessageFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Close button: dismiss
                owner.close();
                break;
            default:
                // Other actions also dismiss
               owner.close();
               break;
        }
    }
}
