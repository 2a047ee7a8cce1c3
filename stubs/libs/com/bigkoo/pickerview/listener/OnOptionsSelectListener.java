// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry serves here.
// Written from this app's calls: receives the picked index of each of up to three levels.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
