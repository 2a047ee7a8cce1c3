/*
 * Floating button that toggles between a collapsed and an expanded menu using paired animations,
 * and reports taps on three menu entries as positions. A tap on the toggle area starts one of two
 * rotation animators on the icon, chosen by the current state. Each rotation's start callback
 * launches the matching circle animation on the container. Its end callback records the new state,
 * swaps the handle label and notifies the state listener. Both listeners are optional and are
 * checked for null before each call.
 */
package com.solravio.taigongexpert.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class ExtensibleFloatingBtn extends LinearLayout implements View.OnClickListener {

    /**
     * SHRINK is the initial state.
     */
    public enum State {
        SHRINK,
        EXTEND
    }

    public interface OnMenuClickListener {

        /**
         * pos is 0 for the article entry, 1 for ask_question and 2 for idea.
         */
        void onItemClick(int pos);
    }

    public interface OnStateChangeListener {

        /**
         * Called after a rotation finishes, with the state it has just entered.
         */
        void onStateChanged(State state);
    }

    /**
     * This changes only in the rotation end callbacks, never at the moment of a tap.
     */
    private State state = State.SHRINK;
    private View menuContainer;
    private RelativeLayout circleContainer;
    private ImageView subscribeIcon;
    private TextView handleText;
    private TextView ideaText;
    /**
     * All four animators are loaded once and reused, and initView binds each one to its target
     * view.
     */
    private Animator clockwiseAnimator;
    private Animator anticlockwiseAnimator;
    private Animator circleShrinkAnimator;
    private Animator circleExtendAnimator;

    private OnMenuClickListener menuClickListener;
    private OnStateChangeListener stateChangeListener;

    public ExtensibleFloatingBtn(Context context) {
        this(context, null);
    }

    public ExtensibleFloatingBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtensibleFloatingBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View extensibleFloatingMenu = LayoutInflater.from(context).inflate(
                R.layout.extensible_floating_btn_layout, this, true);

        menuContainer = extensibleFloatingMenu.findViewById(R.id.menu_container);
        circleContainer = (RelativeLayout) extensibleFloatingMenu.findViewById(R.id.circle_container);
        subscribeIcon = (ImageView) extensibleFloatingMenu.findViewById(R.id.subscribe);
        handleText = (TextView) extensibleFloatingMenu.findViewById(R.id.handle);
        ideaText = (TextView) extensibleFloatingMenu.findViewById(R.id.idea);

        anticlockwiseAnimator = AnimatorInflater.loadAnimator(context, R.animator.anticlockwise_rotation);
        clockwiseAnimator = AnimatorInflater.loadAnimator(context, R.animator.clockwise_rotation);
        circleShrinkAnimator = AnimatorInflater.loadAnimator(context, R.animator.circle_shrink);
        circleExtendAnimator = AnimatorInflater.loadAnimator(context, R.animator.circle_extend);

        // The rotations turn the icon while the circle animations act on the container. Targets
        // must be set before any start call.
        anticlockwiseAnimator.setTarget(subscribeIcon);
        clockwiseAnimator.setTarget(subscribeIcon);
        circleShrinkAnimator.setTarget(circleContainer);
        circleExtendAnimator.setTarget(circleContainer);

        // The view itself handles all four clicks and tells them apart by id in onClick.
        extensibleFloatingMenu.findViewById(R.id.subscribe_container).setOnClickListener(this);
        extensibleFloatingMenu.findViewById(R.id.article).setOnClickListener(this);
        extensibleFloatingMenu.findViewById(R.id.ask_question).setOnClickListener(this);
        extensibleFloatingMenu.findViewById(R.id.idea).setOnClickListener(this);

        anticlockwiseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Starting the extend animation from the rotation's start callback runs the circle
                // change alongside the icon turn.
                circleExtendAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // State flips only when the rotation ends, so a second tap during the animation
                // still reads SHRINK and starts the anticlockwise rotation again.
                state = State.EXTEND;
                handleText.setText("取消");
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChanged(state);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        clockwiseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                circleShrinkAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // This mirrors the expand path: it sets the collapsed state, shows the other label
                // and sends the same notification.
                state = State.SHRINK;
                handleText.setText("发布");
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChanged(state);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Returns the same idea TextView that is clickable as menu item 2, so callers can change its
     * text.
     */
    public TextView getIntelligence() {
        return ideaText;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.subscribe_container:
                // SHRINK expands through the anticlockwise rotation, and EXTEND collapses through
                // the clockwise one.
                switch (state) {
                    case SHRINK:
                        anticlockwiseAnimator.start();
                        break;
                    case EXTEND:
                        clockwiseAnimator.start();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.article:
                if (menuClickListener != null) {
                    // Taps on the entries are ignored until a menu listener is registered.
                    menuClickListener.onItemClick(0);
                }
                break;
            case R.id.ask_question:
                if (menuClickListener != null) {
                    menuClickListener.onItemClick(1);
                }
                break;
            case R.id.idea:
                if (menuClickListener != null) {
                    menuClickListener.onItemClick(2);
                }
                break;
        }
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.menuClickListener = onMenuClickListener;
    }

    public void setStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }
}
