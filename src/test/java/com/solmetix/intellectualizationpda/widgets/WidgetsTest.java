/*
 * Exercises small UI and request helpers directly in Robolectric, with a bare Activity hosting the
 * dialogs. TipDialog, MsgDialog and MyWebChromeClient's alert are checked through ShadowDialog's
 * latest dialog, and RxBus through a registered tag. RequestBodyUtils is checked by inspecting the
 * okhttp FormBody and MultipartBody it returns. ItemDivider is checked by laying out a three-item
 * list and recording where it draws. No server is started, so each test stands on its own.
 */
package com.solmetix.intellectualizationpda.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmetix.intellectualizationpda.R;
import com.solmetix.intellectualizationpda.TestSupport;
import com.solmetix.intellectualizationpda.base.api.RequestBodyUtils;
import com.solmetix.intellectualizationpda.base.rxjava.RxBus;
import com.solmetix.intellectualizationpda.widgets.webview.MyWebChromeClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * The dialogs, the event bus, the request bodies, the list divider and the web page alert,
 * called as their signatures offer.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A plain Activity built and set up by Robolectric, used only as the context the dialogs
     * attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tipDialogShowsItsTextsAndConfirmCallsDoselectok() {
        // A one-element array, so the anonymous callback can record that it ran.
        boolean[] ok = new boolean[1];
        new TipDialog.Builder().title("提示").msg("确定解除绑定吗？").NoName("否").build(activity)
                .showDialog(new DialogCallBack() {
                    @Override
                    public void doselectok() {
                        ok[0] = true;
                    }
                });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", text(dialog, R.id.dialog_title));
        // The builder never set the confirm text, so 确认 is the dialog's default. The message
        // becomes the single child of dialog_LL.
        assertEquals("确认", text(dialog, R.id.dialog_call));
        assertEquals("否", text(dialog, R.id.dialog_cancle));
        assertTrue(((ViewGroup) dialog.findViewById(R.id.dialog_LL)).getChildCount() == 1);
        assertEquals("确定解除绑定吗？", ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_LL)).getChildAt(0)).getText().toString());

        // Confirming both runs doselectok and dismisses the dialog.
        dialog.findViewById(R.id.dialog_call).performClick();
        assertTrue(ok[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void msgDialogShowsTitleAndMessageAndItsPromptRefusesBadInput() {
        // show returns the dialog itself, which is then read and closed through yes_btn.
        MsgDialog alert = new MsgDialog(activity).show("提示", "保存成功");
        assertTrue(alert.isShowing());
        assertEquals("提示", text(alert, R.id.dialog_title));
        assertEquals("保存成功", text(alert, R.id.dialog_msg));
        alert.findViewById(R.id.yes_btn).performClick();
        assertFalse(alert.isShowing());

        // TYPE_PROMPT shows the input field. The message passed to show is not checked.
        MsgDialog prompt = new MsgDialog(activity, MsgDialog.TYPE_PROMPT).setPrompt("电话").show("输入", "ignored");
        EditText input = (EditText) prompt.findViewById(R.id.dialog_prompt);
        assertEquals(View.VISIBLE, input.getVisibility());
        // Empty input fails verifyNotNull and puts MSG_ERROR_INPUT_INVALI on the field as its
        // error.
        assertFalse(prompt.verifyNotNull());
        assertEquals(MsgDialog.MSG_ERROR_INPUT_INVALI, String.valueOf(input.getError()));

        prompt.setInput("x010-12345678y");
        // The error is cleared first, so the custom message seen next comes from this verifyInput
        // call.
        input.setError(null);
        assertFalse(prompt.verifyInput(MsgDialog.VALID_PHONE, "电话格式不对"));
        assertEquals("电话格式不对", String.valueOf(input.getError()));
        prompt.setInput("010-12345678");
        // This number passes VALID_PHONE alone but fails once VALID_URL is added, so the added URL
        // check is applied too and fails.
        assertFalse(prompt.verifyInput(MsgDialog.VALID_PHONE | MsgDialog.VALID_URL));
        assertTrue(prompt.verifyInput(MsgDialog.VALID_PHONE));
        prompt.setInput("1234567890123456");
        // Sixteen digits are not accepted under VALID_ID.
        assertFalse(prompt.verifyInput(MsgDialog.VALID_ID));
    }

    @Test
    public void rxBusDeliversPostedEventsToTheRegisteredTagUntilUnregistered() {
        List<Object> received = new ArrayList<>();
        RxBus bus = RxBus.getInstance();
        // register returns the stream for the tag, and OnEvent subscribes received::add to it.
        bus.OnEvent(bus.register("widgets-test"), received::add);

        bus.post("widgets-test", "扫描完成");
        // A post under another tag must not reach this subscriber, which the later size check of 1
        // confirms.
        bus.post("other-tag", "不是这个");
        TestSupport.waitFor(() -> received.size() == 1);
        assertEquals("扫描完成", received.get(0));

        bus.unregister("widgets-test");
        bus.post("widgets-test", "晚了");
        // The always-true waitFor gives a post sent after unregister a chance to arrive before the
        // size is checked.
        TestSupport.waitFor(() -> true);
        assertEquals(1, received.size());
    }

    @Test
    public void requestBodiesCarryFormFieldsAndOneNamedPartPerFile() throws Exception {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("Code", "P1001");
        // A null value still makes a field: the form has two entries, and Remark is sent as an
        // empty string.
        params.put("Remark", null);
        FormBody form = (FormBody) RequestBodyUtils.getRequestBody(params);
        assertEquals(2, form.size());
        // Each index is chosen by name, so the checks hold in whatever order the map yields the
        // fields.
        assertEquals("P1001", form.value(form.name(0).equals("Code") ? 0 : 1));
        assertEquals("", form.value(form.name(0).equals("Remark") ? 0 : 1));

        File photo = folder.newFile("猪 1.PNG");
        File scan = folder.newFile("scan.bmp");
        ArrayMap<String, String> files = new ArrayMap<>();
        files.put("photo", photo.getPath());
        files.put("scan", scan.getPath());
        // The empty remark is sent as an empty part here too.
        MultipartBody multipart = (MultipartBody) RequestBodyUtils.getRequestBody(files, params);
        // Two file parts plus the two form fields make four parts.
        assertEquals(4, multipart.size());
        List<String> parts = new ArrayList<>();
        for (MultipartBody.Part part : multipart.parts()) {
            parts.add(part.headers().get("Content-Disposition") + " " + part.body().contentType());
        }
        // The file name is percent-encoded in the header, with the space as +. The upper-case PNG
        // extension still gives image/png, and bmp gives image/bmp.
        assertTrue(parts.toString(), parts.contains("form-data; name=\"photo\"; filename=\"%E7%8C%AA+1.PNG\" image/png"));
        assertTrue(parts.toString(), parts.contains("form-data; name=\"scan\"; filename=\"scan.bmp\" image/bmp"));
        // Form fields carry no content type, so the Remark part prints null after its header.
        assertTrue(parts.toString(), parts.contains("form-data; name=\"Remark\" null"));
    }

    @Test
    public void itemDividerDrawsItsLineInTheGapItLeavesAfterEveryItem() {
        // HORIZONTAL: lines under the rows of a vertical list
        List<Float> lines = new ArrayList<>();
        // The default ItemDivider leaves a 1-pixel gap after each 40-pixel row. Rows start at 0,
        // 41 and 82, and lines are drawn at tops 40, 81 and 122.
        RecyclerView list = dividedList(new LinearLayoutManager(activity), new ItemDivider(activity), lines, false);
        assertEquals(3, list.getChildCount());
        assertEquals(41, list.getChildAt(1).getTop());
        assertTrue(lines.toString(), lines.contains(40f) && lines.contains(81f) && lines.contains(122f));

        // VERTICAL: lines beside the columns of a horizontal list
        lines.clear();
        list = dividedList(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false),
                new ItemDivider(activity, LinearLayoutManager.VERTICAL, 2, R.color.graylight), lines, true);
        assertEquals(42, list.getChildAt(1).getLeft());
        assertTrue(lines.toString(), lines.contains(40f) && lines.contains(82f) && lines.contains(124f));
    }

    @Test
    public void webPageAlertShowsThePagesMessageAndConfirmingAnswersThePage() {
        boolean[] answered = new boolean[1];
        // The callback sets answered when the JsResult is confirmed or cancelled, so the test can
        // see that the confirm reached the page.
        JsResult result = new JsResult(done -> answered[0] = true);
        // Returning true means the client shows its own dialog in place of the WebView's. The URL
        // plays no part in the checks.
        assertTrue(new MyWebChromeClient(null).onJsAlert(new WebView(activity), "http://127.0.0.1/", "保存成功", result));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The page's message sits as the first child of dialog_LL, the same layout TipDialog uses.
        assertEquals("保存成功", ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_LL)).getChildAt(0)).getText().toString());
        dialog.findViewById(R.id.dialog_call).performClick();
        assertTrue(answered[0]);
    }

    /** Lays out three 40x40 items with the divider; collects the lefts (or tops) of its lines. */
    private RecyclerView dividedList(LinearLayoutManager layout, ItemDivider divider, List<Float> lines, boolean lefts) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layout);
        // Three fixed 40x40 blank rows. Binding does nothing, since only the positions matter.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(40, 40));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        list.addItemDecoration(divider);
        // Measured at exactly 480x800, which is room for all three items in either direction, so
        // none is left unlaid.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only drawRect calls are recorded: the left edge for vertical lines, the top edge for
        // horizontal ones. All other drawing is ignored.
        list.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                lines.add(lefts ? left : top);
            }
        });
        return list;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
