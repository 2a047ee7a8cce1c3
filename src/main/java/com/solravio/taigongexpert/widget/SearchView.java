/*
 * Inflates search_view_layout into itself and forwards the back button, the search button, the
 * keyboard's search key and every text change to one ActionListener. Search reports the trimmed
 * text, while text changes report the raw text. With no listener set, all events are ignored.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

/**
 * Search bar with a back button, an input and a search button. The search button and the
 * keyboard's search action both report the trimmed input to the ActionListener.
 */
public class SearchView extends LinearLayout {
    private EditText editText;
    /**
     * When this is null, every event is dropped.
     */
    private ActionListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.search_view_layout, this, true);
        editText = view.findViewById(R.id.search_edit);
        view.findViewById(R.id.search_back).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBack();
            }
        });
        // This reports even an empty string when the input is blank.
        view.findViewById(R.id.search_submit).setOnClickListener(v -> search());
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the IME's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This reports the untrimmed text on every edit, including the edits made through
                // setSearchContent.
                if (listener != null) {
                    listener.onTextChanged(s.toString());
                }
            }
        });
    }

    private void search() {
        if (listener != null) {
            listener.onSearch(getSearchContent());
        }
    }

    /**
     * This replaces any earlier listener, and null stops all reports.
     */
    public void setActionEvent(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * This exposes the input for direct setup such as hints or focus.
     */
    public EditText getEditText() {
        return editText;
    }

    public String getSearchContent() {
        // For example, "  tea " gives "tea".
        return editText.getText().toString().trim();
    }

    /**
     * Fills the input (which also reaches onTextChanged) and puts the cursor after the text.
     */
    public void setSearchContent(String content) {
        editText.setText(content);
        // Putting the cursor after the text lets typing continue at the end. Null content leaves
        // an empty input and a cursor at 0.
        editText.setSelection(editText.getText().length());
    }

    /**
     * onTextChanged has an empty body, so subclasses must supply only onBack and onSearch.
     */
    public abstract static class ActionListener {
        public abstract void onBack();

        public abstract void onSearch(String key);

        public void onTextChanged(String text) {
        }
    }
}
