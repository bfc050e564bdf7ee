/*
 * Shows the more_setting layout as a plain screen and adds no behavior beyond inflating it.
 */
package com.quavoto.note.ui.moreSetting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quavoto.note.R;
import com.quavoto.note.base.BaseActivity;

public class MoreSetting extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_setting);
    }
}
