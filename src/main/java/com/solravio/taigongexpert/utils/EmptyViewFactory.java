package com.solravio.taigongexpert.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solravio.taigongexpert.R;

public class EmptyViewFactory {
    public static View createEmptyView(Context context, String message) {
        // Inflated without a parent, so the root's layout_ attributes have no effect until the
        // view is added to one.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_message)).setText(message);
        return emptyView;
    }
}
