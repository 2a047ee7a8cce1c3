/*
 * A dialog that shows a rules text filled with a percentage and closes when its agree button is
 * tapped. The layout is inflated in the constructor, so showAmountTip can set the text right after
 * show. onCreate attaches that prebuilt view and wires the button.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class ProjectCreateRulesDialog extends AppCompatDialog {
    private final View contentView;
    private TextView rulesText;

    public ProjectCreateRulesDialog(Context context) {
        super(context);

        contentView = LayoutInflater.from(getContext()).
                inflate(R.layout.dialog_project_create_quiz_rules, null);

        rulesText = contentView.findViewById(R.id.tvRules);
    }

    public void showAmountTip(int lovePercent) {
        super.show();
        // lovePercent is passed as the format argument of the create_project_tip_amount string
        // resource.
        rulesText.setText(getContext().getString(R.string.create_project_tip_amount, lovePercent));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        contentView.findViewById(R.id.btnReadAndAgree).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }
        );
    }
}
