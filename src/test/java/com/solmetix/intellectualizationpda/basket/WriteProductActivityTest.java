/*
 * Builds WriteProductActivity with Robolectric and checks how its product list is wired. The
 * second test gives the list its own adapter and forces a layout, so the row views exist and can
 * be read.
 */
package com.solmetix.intellectualizationpda.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmetix.intellectualizationpda.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The write-product screen sets its own layout (layout id 0 through the base class) and shows
 * its basket product list through BasketProductAdapter.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteProductActivityTest {

    @Test
    public void opensWithItsOwnLayoutAndAnEmptyProductList() {
        WriteProductActivity activity = Robolectric.buildActivity(WriteProductActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.product_list);
        // The same instance shows that the bound field points at the view with this id.
        assertTrue(list == activity.productListRv);
        assertTrue(list.getLayoutManager() instanceof LinearLayoutManager);
        assertTrue(list.getAdapter() instanceof BasketProductAdapter);
        // The screen opens with an empty adapter and adds no rows of its own.
        assertEquals(0, list.getAdapter().getItemCount());
        // The presenter is created during setup, so a non-null mPresenter shows the screen built
        // it.
        assertNotNull(activity.mPresenter);
    }

    @Test
    public void rowsShowCodeAndNameAndMarkOnlyTheSelectedRow() {
        WriteProductActivity activity = Robolectric.buildActivity(WriteProductActivity.class).setup().get();
        List<BasketProduct> products = new ArrayList<>();
        products.add(product("P1001", "白条猪肉"));
        products.add(product("P1002", "猪排骨"));
        BasketProductAdapter adapter = new BasketProductAdapter(products);
        // Sets the field directly, so only row 1 should get the selected mark.
        adapter.selectPositon = 1;
        RecyclerView list = activity.productListRv;
        list.setAdapter(adapter);
        // Measuring and laying out the list makes RecyclerView create row views off-screen.
        // Measuring with 0, 0 means no size limit, and 480 by 800 is room enough for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getChildCount());
        // A row shows the product code and name joined by one space.
        assertEquals("P1001 白条猪肉", ((TextView) list.getChildAt(0).findViewById(R.id.item_product_name)).getText().toString());
        assertEquals(R.mipmap.product_normal, markOf(list, 0));
        assertEquals(R.mipmap.product_selected, markOf(list, 1));
    }

    private static int markOf(RecyclerView list, int row) {
        ImageView mark = list.getChildAt(row).findViewById(R.id.item_product_mark);
        // The drawable's source resource id tells which mark the adapter set on that row.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds a product with only a code and a name, the only fields the row text uses.
     */
    private static BasketProduct product(String code, String name) {
        BasketProduct product = new BasketProduct();
        product.setFProductCode(code);
        product.setFProductName(name);
        return product;
    }
}
