// Stand-in for FlowLayout (com.zhy.view.flowlayout, hongyangAndroid's flowlayout-lib), which no registry serves:
// a FlowLayout of tags from a TagAdapter; a tap toggles a tag's checked state (up to a maximum
// count, -1 = no limit) and reports the tap and the selected positions to the listeners.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null && tagAdapter != adapter) {
            tagAdapter.attach(null);
        }
        tagAdapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuildTags();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    /** At most this many tags can be selected; -1 means no limit, 1 makes a single choice. */
    public void setMaxSelectCount(int count) {
        if (count >= 0 && selected.size() > count) {
            selected.clear();
            refreshChecked();
        }
        this.maxSelectCount = count;
    }

    /** The selected tag positions. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    void rebuildTags() {
        removeAllViews();
        selected.clear();
        if (tagAdapter == null) {
            return;
        }
        Set<Integer> preset = tagAdapter.getPreselected();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tag = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // the holder takes the tag's size and margins; the tag fills the holder
            LayoutParams own = tag.getLayoutParams();
            MarginLayoutParams outer = (MarginLayoutParams) (own != null ? generateLayoutParams(own) : generateDefaultLayoutParams());
            tag.setLayoutParams(new FrameLayout.LayoutParams(outer.width, outer.height));
            TagView holder = new TagView(getContext(), tag);
            holder.setLayoutParams(outer);
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped((TagView) v, position);
                }
            });
            addView(holder);
            if (preset.contains(i) && (maxSelectCount < 0 || selected.size() < maxSelectCount)) {
                selected.add(i);
                holder.setChecked(true);
            }
        }
    }

    private void onTagTapped(TagView view, int position) {
        // In this stub the tag click listener is asked first, gets the inner tag view rather than
        // its TagView holder, and a true result stops the selection change, unlike the library,
        // which passes the holder, changes the selection before calling the listener and ignores
        // its result.
        if (onTagClickListener != null && onTagClickListener.onTagClick(view.getTagView(), position, this)) {
            return;
        }
        if (view.isChecked()) {
            view.setChecked(false);
            selected.remove(position);
        } else if (maxSelectCount == 1 && selected.size() == 1) {
            // single choice: the tap moves the selection
            Integer previous = selected.iterator().next();
            View old = getChildAt(previous);
            if (old instanceof TagView) {
                ((TagView) old).setChecked(false);
            }
            selected.clear();
            selected.add(position);
            view.setChecked(true);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            view.setChecked(true);
        } else {
            return;
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
    }

    private void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                ((TagView) child).setChecked(selected.contains(i));
            }
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        /** Return true to consume the tap (the selection then stays as it is). */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** Wraps one tag view: takes its taps and passes its checked state down to it. */
    static final class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private final View tagView;
        private boolean checked;

        TagView(Context context, View tagView) {
            super(context);
            this.tagView = tagView;
            tagView.setDuplicateParentStateEnabled(true);
            addView(tagView);
        }

        View getTagView() {
            return tagView;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // the tag view (often a CheckBox) must not toggle itself
            return true;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                if (tagView instanceof Checkable) {
                    ((Checkable) tagView).setChecked(checked);
                }
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
