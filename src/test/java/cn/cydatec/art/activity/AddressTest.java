package cn.cydatec.art.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.cydatec.art.AppCase;
import cn.cydatec.art.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: the address list of LocationActivity (no type) and the add form AddressActivity. */
public class AddressTest extends AppCase {
    /**
     * Token of the logged-in user, set by each test and used by address().
     */
    private String token;

    @Test
    public void addsAnAddressWithTheRegionPicker() throws Exception {
        token = login("zhang");
        // The controller is kept so that the list can be paused and resumed after the form closes,
        // as when the user comes back to it.
        ActivityController<LocationActivity> list = Robolectric.buildActivity(LocationActivity.class).setup();
        LocationActivity addresses = list.get();
        waitForText(addresses, "浙江省杭州市西湖区 文三路1号");
        withText(addresses, "收货地址管理");
        click(addresses.findViewById(R.id.ll_add));
        // The click only records the started intent; the form is opened from it by hand below.
        Intent intent = started();
        assertEquals(AddressActivity.class.getName(), intent.getComponent().getClassName());

        // The user taps, so the form opens in touch mode, where Android focuses no view by itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        AddressActivity form = open(AddressActivity.class, intent);
        // The region is picked before anything is typed: the layout focuses the form's first field as it
        // opens, and the host reports that focus (Robolectric only when told).
        shadowOf(form).setCurrentFocus(form.getWindow().getDecorView().findFocus());
        click(form.findViewById(R.id.address).findViewById(R.id.tv_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The third wheel found is the one the test treats as the district; with the seed data,
        // value 4 leads to 浙江省杭州市西湖区 being shown.
        NumberPicker district = wheels(picker.getWindow().getDecorView())[2];
        district.setValue(4);
        click(withTextIn(picker.getWindow().getDecorView(), "确定"));
        withText(form, "浙江省杭州市西湖区");

        input(form, R.id.name).setText("王小二");
        input(form, R.id.phone).setText("13811112222");
        click(form.findViewById(R.id.btn_save));
        // Name and phone are set but the street row is empty, so the save is refused and the form
        // stays open.
        assertEquals("请输入完整的信息", toast());
        assertFalse(form.isFinishing());
        input(form, R.id.row).setText("文一路2号");
        click(form.findViewById(R.id.btn_save));
        waitForToast("添加成功");
        assertTrue(form.isFinishing());
        // Pausing and resuming stands for returning from the form; the new address is then
        // expected in the list.
        list.pause().resume();
        waitForText(addresses, "浙江省杭州市西湖区 文一路2号");
        withText(addresses, "王小二 ( 13811112222 )");
        JsonArray data = post("user/address_list", "token", token).getAsJsonArray("data");
        // Three: the two seeded addresses plus the one just added.
        assertEquals(3, data.size());
    }

    @Test
    public void setsTheDefaultAddressAndDeletesOne() throws Exception {
        token = login("zhang");
        LocationActivity addresses = open(LocationActivity.class);
        final ListView rows = (ListView) addresses.findViewById(R.id.lv_location);
        waitForText(addresses, "上海市上海市浦东新区 世纪大道100号");

        // Row 1 holds the 上海 address at first; tapping its rl_select makes it the default.
        click(rows.getChildAt(1).findViewById(R.id.rl_select));
        waitForToast("设置成功");
        // Once it is the default, the 上海 address moves to row 0.
        waitFor("the 上海 address first", new Check() {
            public boolean ok() {
                return texts(rows.getChildAt(0)).contains("世纪大道100号");
            }
        });
        // The server agrees: address 2 comes first with status 1.
        assertEquals(2, address(0).get("address_id").getAsInt());
        assertEquals(1, address(0).get("status").getAsInt());

        // Row 1 now holds the 浙江 address, which its iv_setting button deletes.
        click(rows.getChildAt(1).findViewById(R.id.iv_setting));
        waitForToast("删除成功");
        waitFor("one address left", new Check() {
            public boolean ok() {
                return rows.getChildCount() == 1;
            }
        });
        withText(addresses, "上海市上海市浦东新区 世纪大道100号");
        JsonArray data = post("user/address_list", "token", token).getAsJsonArray("data");
        assertEquals(1, data.size());
        assertEquals(2, data.get(0).getAsJsonObject().get("address_id").getAsInt());
    }

    /**
     * Fetches the list from the server on each call and returns entry i in the server's order.
     */
    private JsonObject address(int i) throws Exception {
        return post("user/address_list", "token", token).getAsJsonArray("data").get(i).getAsJsonObject();
    }

    /**
     * Each form row has its own ed_input, so the field is looked up inside the row's view.
     */
    private static EditText input(AddressActivity form, int row) {
        return (EditText) form.findViewById(row).findViewById(R.id.ed_input);
    }

    /**
     * Depth-first search, so the wheels come back in layout order.
     */
    private static NumberPicker[] wheels(View root) {
        java.util.List<NumberPicker> found = new java.util.ArrayList<NumberPicker>();
        collectWheels(root, found);
        return found.toArray(new NumberPicker[0]);
    }

    private static void collectWheels(View view, java.util.List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /**
     * Unlike withText, this skips the visibility check and searches any view tree, here the
     * dialog's window.
     */
    private static View withTextIn(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withTextIn(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
