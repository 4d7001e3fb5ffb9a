/*
 * Binds each list adapter to a RecyclerView and reads the bound rows. show sets the adapter and
 * keeps the list in a field. row forces a fresh measure and layout, so rows reflect the latest
 * data, selection or edit mode. drawable reports which resource a row's icon or background came
 * from. show must run before row, which reads the field.
 */
package com.brataren.fanyiruanjian.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.fanyiruanjian.AppTest;
import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.db.bean.LocalFileBean;
import com.brataren.fanyiruanjian.db.bean.LocalTextBean;
import com.brataren.fanyiruanjian.entity.bean.common.DocumentBean;
import com.brataren.fanyiruanjian.pay.entity.ProductBean;
import com.brataren.fanyiruanjian.ui.activity.HomeActivity;
import com.brataren.fanyiruanjian.utils.GsonUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The list rows. */
public class AdaptersTest extends AppTest {
    private RecyclerView list;

    /**
     * HomeActivity only supplies a themed context for inflating rows; the list is never added to
     * its window.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        list = new RecyclerView(start(HomeActivity.class));
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    private View row(int position) {
        // The tall exact height is there so the tests' rows, four at most, get laid out. A
        // position that isn't laid out has no view holder, and the next line would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int drawable(View view) {
        // Robolectric's shadow gives the resource id the drawable was created from. That lets
        // tests compare an image's drawable, or any other view's background, against R ids.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void textHistoryShowsLanguageNamesAndEditMode() {
        HIstoryTextAdapter adapter = new HIstoryTextAdapter(new ArrayList<>(List.of(
                new LocalTextBean("今天天气很好，我们一起去公园散步吧，好吗", "Hello", "zh", "en", true))));
        show(adapter);
        // The zh and en codes are expected to show as the Chinese names of Chinese and English.
        assertEquals("中文", text(row(0), R.id.tv_form_type));
        assertEquals("英语", text(row(0), R.id.tv_to_type));
        // The 20-character source text is cut to its first 16 characters plus "...".
        assertEquals("今天天气很好，我们一起去公园散步...", text(row(0), R.id.tv_form_text));
        assertEquals("Hello", text(row(0), R.id.tv_to_text));
        assertNotEquals(View.VISIBLE, row(0).findViewById(R.id.iv_text_check).getVisibility());
        // Edit mode shows the check mark, and the row built with true comes out selected.
        adapter.setEdit(true);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_text_check).getVisibility());
        assertTrue(row(0).findViewById(R.id.iv_text_check).isSelected());
    }

    @Test
    public void documentHistoryShowsTypeIconsAndEditMode() {
        HIstoryDocuAdapter adapter = new HIstoryDocuAdapter(new ArrayList<>(List.of(
                new LocalFileBean("二零二六年度财务报表汇总.xlsx", "xlsx", true), new LocalFileBean("报告.docx", "docx", false),
                new LocalFileBean("a.pdf", "pdf", false), new LocalFileBean("b.pptx", "pptx", false))));
        show(adapter);
        // The long .xlsx name keeps its first 7 characters plus "...", while the 7-character
        // 报告.docx is shown whole.
        assertEquals("二零二六年度财...", text(row(0), R.id.tv_file_title));
        assertEquals("报告.docx", text(row(1), R.id.tv_file_title));
        // In row order, xlsx, docx, pdf and pptx map to the xls, word, pdf and ppt icons.
        int[] icons = {R.mipmap.ic_xls, R.mipmap.ic_word, R.mipmap.ic_pdf, R.mipmap.ic_ppt};
        for (int i = 0; i < icons.length; i++) {
            assertEquals(icons[i], drawable(row(i).findViewById(R.id.iv_file_type)));
        }
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.tv_file_success).getVisibility());
        adapter.setEdit(true);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.iv_file_check).getVisibility());
        // In edit mode the check mark takes the place of the success mark.
        assertNotEquals(View.VISIBLE, row(0).findViewById(R.id.tv_file_success).getVisibility());
        assertTrue(row(0).findViewById(R.id.iv_file_check).isSelected());
        assertFalse(row(1).findViewById(R.id.iv_file_check).isSelected());
    }

    @Test
    public void documentsMarkTheSelectedRow() {
        DocumentAdapter adapter = new DocumentAdapter(new ArrayList<>(List.of(new DocumentBean("a.pdf", "pdf"), new DocumentBean("b.doc", "doc"))));
        show(adapter);
        // A .doc file shares the Word icon with .docx.
        assertEquals(R.mipmap.ic_word, drawable(row(1).findViewById(R.id.iv_file_type)));
        // setPos marks only the given row, so row 0 stays unselected.
        adapter.setPos(1);
        assertTrue(row(1).findViewById(R.id.iv_file_check).isSelected());
        assertFalse(row(0).findViewById(R.id.iv_file_check).isSelected());
    }

    @Test
    public void translationAndCardRows() {
        HistoryFanYiAdapter history = new HistoryFanYiAdapter(R.layout.item_lsfy);
        show(history);
        // setList is called after show, so the rows come from the new list.
        history.setList(List.of(new LocalTextBean("你好", "Hello", "zh", "en", false)));
        assertEquals("你好", text(row(0), R.id.tv_yuanwen));
        assertEquals("Hello", text(row(0), R.id.tv_yiwen));

        ProductBean products = GsonUtils.formJson("{\"result\":[{\"name\":\"翻译卡10张\",\"price\":15,\"discountPrice\":9.9},"
                + "{\"name\":\"翻译卡50张\",\"price\":60,\"discountPrice\":39.9}]}", ProductBean.class);
        VipAdapter cards = new VipAdapter(products.getResult());
        show(cards);
        // The price 15 is expected as ¥15.0, and the discountPrice 9.9 as ¥9.9.
        assertEquals("¥15.0", text(row(0), R.id.tv_price_2));
        assertEquals("¥9.9", text(row(0), R.id.tv_price_1));
        // Row 0 starts with the selected shape. setPo(1) moves shape_vip_t to row 1 and gives row
        // 0 shape_vip_f.
        assertEquals(R.drawable.shape_vip_t, drawable(row(0).findViewById(R.id.vip_layout)));
        cards.setPo(1);
        assertEquals(R.drawable.shape_vip_f, drawable(row(0).findViewById(R.id.vip_layout)));
        assertEquals(R.drawable.shape_vip_t, drawable(row(1).findViewById(R.id.vip_layout)));
    }
}
