// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry serves here.
// Written from this app's calls: receives the custom layout once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
