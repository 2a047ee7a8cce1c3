/*
 * A centered, cancelable dialog that asks for one line of text and hands the trimmed, non-empty
 * result to a Callback. Callers register the Callback and then call showInput. showInput shows the
 * dialog, which runs onCreate on the first show so the views exist, then sets the title and hint,
 * clears the field and raises the keyboard after a short delay. Confirm checks the text and
 * reports it, and any dismissal hides the keyboard again.
 */
package com.solravio.taigongexpert.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.utils.ToastUtils;

public class AddSectionDialog extends Dialog {
    /**
     * Read only when confirm is tapped, so it may be set before or after showInput.
     */
    private Callback callback;
    private EditText inputEdit;
    private TextView titleView;
    /**
     * Obtained once from the construction context and used both to show the keyboard in showInput
     * and to hide it on dismiss.
     */
    private final InputMethodManager inputMethodManager;

    public AddSectionDialog(Context context) {
        super(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void showInput(String title, String hint) {
        // show must come first, because onCreate runs on the first show and is what assigns
        // titleView and inputEdit, which the next lines use.
        super.show();

        // An empty or null title leaves the text the layout or an earlier call put there.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if(TextUtils.isEmpty(hint)) {
            hint = "输入1～10个字";
        }
        // Cleared on every call so text from the previous use of this dialog does not carry over.
        inputEdit.setText(null);
        inputEdit.setHint(hint);
        // The focus and keyboard request runs 300 ms after show rather than right away.
        inputEdit.postDelayed(() -> {
            inputEdit.requestFocus();
            inputMethodManager.showSoftInput(inputEdit, 0);
        }, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.add_section_dialog_layout, null);
        setContentView(contentView);

        inputEdit = contentView.findViewById(R.id.input);
        titleView = contentView.findViewById(R.id.action_title);

        Window win = getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is 0.8 of QMUIDisplayHelper.getScreenWidth(getContext()); e.g. 1080 gives 864.
            params.width = (int) (QMUIDisplayHelper.getScreenWidth(getContext()) * 0.8);
            params.gravity = Gravity.CENTER;
            win.setAttributes(params);

            setCancelable(true);
            setCanceledOnTouchOutside(true);

            contentView.findViewById(R.id.cancel)
                    .setOnClickListener(v -> dismiss());

            contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed, so input made only of spaces counts as empty and shows a toast
                    // instead of reaching the callback.
                    String text = inputEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(text)) {
                        ToastUtils.show("输入的内容不能为空");
                    } else {
                        // The callback receives the text before the dialog is dismissed.
                        if (callback != null) {
                            callback.onConfirm(text);
                            dismiss();
                        }
                    }
                }
            });

            // Hides the keyboard on every way the dialog closes: cancel button, back key, touch
            // outside or confirm.
            setOnDismissListener(dialog -> {
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            });
        }
    }

    public interface Callback {
        void onConfirm(String content);
    }
}
