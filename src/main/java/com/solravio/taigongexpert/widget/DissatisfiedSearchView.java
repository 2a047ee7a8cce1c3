/*
 * Shows a panel with a cancel button and an ask-question button. Cancel, and also any call to
 * setQuizCallback, plays an exit animation and hides the panel.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.solravio.taigongexpert.R;

public class DissatisfiedSearchView extends LinearLayout {

    private View contentView;

    public DissatisfiedSearchView(Context context) {
        this(context, null);
    }

    public DissatisfiedSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DissatisfiedSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // inflate with a root attaches the layout and returns that root, so contentView is this
        // view itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.dissatisfied_search_dialog_layout, this);

        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void hide() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out);
        contentView.setAnimation(animation);
        // The exit animation is started and the view is then set to GONE in the same call.
        contentView.startAnimation(animation);
        contentView.setVisibility(GONE);
    }

    public void setQuizCallback(OnClickListener listener) {
        // The panel is hidden before the listener is attached, so setting the callback also
        // dismisses it.
        hide();
        contentView.findViewById(R.id.ask_question).setOnClickListener(listener);
    }

}
