/*
 * Shows a modal dialog with confirm and cancel buttons and reports only confirmation back to the
 * caller. The dialog is not cancelable, so neither the back key nor a touch outside closes it, and
 * one of the two buttons must be tapped. Confirm calls the listener first and then dismisses;
 * cancel only dismisses.
 */
package ad.sdk.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syrirel.api.ad.R;

public class MinistryInfoDialog {
    public static void show(Context context, ConfirmListener listener) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.brilerio_dialog_ministry_industry, null);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; confirm then only closes the dialog.
                if (listener != null)
                    listener.onConfirm();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The width and height are applied after the content view is set and before show, so the
        // dialog first appears at full width with its height fitted to the content.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.show();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
