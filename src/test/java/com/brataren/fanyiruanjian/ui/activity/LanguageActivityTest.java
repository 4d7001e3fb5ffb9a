/*
 * Starts language pickers through HomeActivity's launch helpers and starts the picker class named
 * in each captured intent. It then taps a row and checks what the picker hands back for the
 * request code. The list is measured and laid out explicitly so that view holders exist before a
 * row is tapped.
 */
package com.brataren.fanyiruanjian.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.AppTest;
import com.brataren.fanyiruanjian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The language picker hands the tapped language back for the caller's request code. */
public class LanguageActivityTest extends AppTest {

    private RecyclerView pick(Intent request) {
        // The picker is chosen by the trailing 2 in the class name; the declared type accepts
        // LanguageActivity2, so that class extends LanguageActivity.
        Class<? extends LanguageActivity> cls = request.getComponent().getClassName().endsWith("2")
                ? LanguageActivity2.class : LanguageActivity.class;
        LanguageActivity picker = start(cls, request);
        RecyclerView list = picker.findViewById(R.id.rv_language);
        list.measure(0, 0);
        // The tall bounds give the rows tapped here room to be bound to view holders.
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void pickedLanguageGoesBackForTheRequestCode() {
        HomeActivity home = start(HomeActivity.class);
        home.launchForResult(3);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        RecyclerView list = pick(request.intent);
        assertEquals(15, list.getAdapter().getItemCount());
        // Row 2 of the full list must come back as code en with its name, then the picker closes
        // with RESULT_OK.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Activity picker = (Activity) list.getContext();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("en", shadowOf(picker).getResultIntent().getStringExtra("code"));
        assertEquals("英语", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void ocrListsOnlyOcrLanguagesAndSecondPickerIsTheSame() {
        HomeActivity home = start(HomeActivity.class);
        // Passing true asks for the OCR list, which has 10 entries against the full 15; the second
        // picker, reached through launchForResult2, shows the full 15.
        home.launchForResult(4, true);
        RecyclerView ocr = pick(shadowOf(home).getNextStartedActivityForResult().intent);
        assertEquals(10, ocr.getAdapter().getItemCount());

        home.launchForResult2(5);
        ShadowActivity.IntentForResult second = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LanguageActivity2.class.getName(), second.intent.getComponent().getClassName());
        assertEquals(15, pick(second.intent).getAdapter().getItemCount());
    }
}
