/*
 * Shows a fixed layout drawn edge to edge and pads one of its views by the system bar insets.
 */
package com.obtevel.ocrlibs_kt.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public final class TestActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Letting content draw behind the system bars is what makes the inset padding below
        // necessary.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(2131427381);
        View view = findViewById(2131231286);
        // The view is padded by the system bars so its content stays clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }
}
